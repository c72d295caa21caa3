/*
 * The two HTTP verbs a Request can use; Request defaults to GET.
 */
package com.fentezo.library.request.base;

public enum HttpMethod {
	GET, POST
}
