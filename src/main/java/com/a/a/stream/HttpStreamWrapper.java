/*
 * Wraps another image downloader; for URIs whose scheme is HTTP or HTTPS the delegate's stream is
 * wrapped in a FlushedInputStream, and streams for every other scheme pass through as they are.
 */
package com.a.a.stream;

import java.io.IOException;
import java.io.InputStream;

import com.nostra13.universalimageloader.core.assist.FlushedInputStream;
import com.nostra13.universalimageloader.core.download.ImageDownloader;

public class HttpStreamWrapper implements ImageDownloader {
	private final ImageDownloader delegate;

	public HttpStreamWrapper(ImageDownloader delegate) {
		this.delegate = delegate;
	}

	@Override
	public InputStream getStream(String imageUri, Object extra) throws IOException {
		// The delegate is called before the scheme check, so its exceptions reach the caller
		// unchanged.
		InputStream is = this.delegate.getStream(imageUri, extra);
		switch (Scheme.ofUri(imageUri)) {
			case HTTP:
			case HTTPS:
				return new FlushedInputStream(is);
			default:
				return is;
		}
	}
}
