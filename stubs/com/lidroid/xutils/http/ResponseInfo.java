// A small working replacement for xUtils 2's ResponseInfo, not the library's code: the response body.
package com.lidroid.xutils.http;

public class ResponseInfo<T> {

	public final T result;

	public ResponseInfo(T result) {
		this.result = result;
	}
}
