/*
 * Request to any given URL, sent with GET, never cached, with the reply ignored.
 */
package com.fentezo.library.request.base;

public class UrlRequest extends NoBodyRequest {
	
	private String url;
	
	public UrlRequest(String url) {
		this.url = url;
	}
	
	@Override
	public String getUrl() {
		return url;
	}
	
	@Override
	public boolean isCacheable() {
		return false;
	}
	
}
