package com.a.a.stream;

import java.io.IOException;
import java.io.InputStream;

public class NetworkBlockingLoader implements ImageStreamLoader {
	private final ImageStreamLoader delegate;

	public NetworkBlockingLoader(ImageStreamLoader delegate) {
		this.delegate = delegate;
	}

	@Override
	public InputStream openStream(String imageUri, Object extra) throws IOException {
		switch (Scheme.getScheme(imageUri)) {
			case HTTP:
			case HTTPS:
				throw new IllegalStateException();
			default:
				return this.delegate.openStream(imageUri, extra);
		}
	}
}
