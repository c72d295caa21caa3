/*
 * How a reply is read: not at all, as JSON, or as a stream.
 */
package com.fentezo.library.request.base;

public enum ResponseType {
	NONE, JSON, STREAM
}
