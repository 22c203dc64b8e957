// A small working replacement for xUtils 2's RequestParams, not the library's code: body parameters only.
package com.lidroid.xutils.http;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class RequestParams {

	private final List<String[]> body = new ArrayList<String[]>();

	public void addBodyParameter(String name, String value) {
		body.add(new String[] { name, value });
	}

	/** name=value&... , UTF-8 URL-encoded (a null value is sent empty) */
	public String encode() throws java.io.UnsupportedEncodingException {
		StringBuilder sb = new StringBuilder();
		for (String[] p : body) {
			if (sb.length() > 0) {
				sb.append('&');
			}
			sb.append(URLEncoder.encode(p[0], "UTF-8")).append('=')
					.append(p[1] == null ? "" : URLEncoder.encode(p[1], "UTF-8"));
		}
		return sb.toString();
	}
}
