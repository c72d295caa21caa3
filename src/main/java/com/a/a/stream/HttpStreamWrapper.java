package com.a.a.stream;

import java.io.IOException;
import java.io.InputStream;

import com.imageloader.lib.core.common.BufferedHttpStream;

public class HttpStreamWrapper implements ImageStreamLoader {
	private final ImageStreamLoader delegate;

	public HttpStreamWrapper(ImageStreamLoader delegate) {
		this.delegate = delegate;
	}

	@Override
	public InputStream openStream(String imageUri, Object extra) throws IOException {
		InputStream is = this.delegate.openStream(imageUri, extra);
		switch (Scheme.getScheme(imageUri)) {
			case HTTP:
			case HTTPS:
				return new BufferedHttpStream(is);
			default:
				return is;
		}
	}
}
