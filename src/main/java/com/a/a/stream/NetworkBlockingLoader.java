/*
 * Wraps another image downloader and refuses network loads: an HTTP or HTTPS URI makes getStream
 * throw IllegalStateException without calling the delegate, while every other scheme is passed
 * straight to the delegate.
 */
package com.a.a.stream;

import com.nostra13.universalimageloader.core.download.ImageDownloader;

import java.io.IOException;
import java.io.InputStream;

public class NetworkBlockingLoader implements ImageDownloader {
	private final ImageDownloader delegate;

	public NetworkBlockingLoader(ImageDownloader delegate) {
		this.delegate = delegate;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra) throws IOException {
		switch (Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				throw new IllegalStateException();
			default:
				return this.delegate.getStream(imageUri, extra);
		}
	}
}
