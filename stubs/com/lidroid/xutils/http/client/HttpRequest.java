// A small working replacement for xUtils 2's HttpRequest, not the library's code: only its HttpMethod enum.
package com.lidroid.xutils.http.client;

public class HttpRequest {

	public enum HttpMethod {
		GET, POST
	}
}
