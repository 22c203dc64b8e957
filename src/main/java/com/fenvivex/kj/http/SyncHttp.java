/*
 * Blocking HttpURLConnection calls that return the response body as UTF-8 text. Both methods open
 * a connection through open, with 15-second connect and read timeouts, and read the result through
 * read, which turns any status outside 200–299 into an IOException. Because they block, they must
 * not run on the main thread, where Android throws NetworkOnMainThreadException.
 */
package com.fenvivex.kj.http;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.List;

import org.apache.commons.io.IOUtils;

/**
 * 同步 HTTP 请求（在调用线程上执行，返回响应正文；失败或非 2xx 时抛出异常）
 */
public class SyncHttp {

	/** GET url?query */
	public String httpGet(String url, String query) throws IOException {
		// query is appended as given, without encoding; a null or empty query requests the bare
		// url.
		HttpURLConnection conn = open(query == null || query.length() == 0 ? url : url + "?" + query);
		return read(conn);
	}

	/** 表单 POST（UTF-8，参数值 URL 编码），params 可为 null */
	public String httpPost(String url, List<Parameter> params) throws IOException {
		StringBuilder body = new StringBuilder();
		if (params != null) {
			for (Parameter p : params) {
				// An ampersand goes only between pairs; for example, a=1 and b="x y" give
				// "a=1&b=x+y".
				if (body.length() > 0) {
					body.append('&');
				}
				body.append(URLEncoder.encode(p.name, "UTF-8")).append('=')
						.append(p.value == null ? "" : URLEncoder.encode(p.value, "UTF-8"));
			}
		}
		HttpURLConnection conn = open(url);
		conn.setRequestMethod("POST");
		conn.setDoOutput(true);
		conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
		// The body is written and the stream closed before read asks for the status.
		try (OutputStream out = conn.getOutputStream()) {
			out.write(body.toString().getBytes("UTF-8"));
		}
		return read(conn);
	}

	private HttpURLConnection open(String url) throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(15000);
		conn.setReadTimeout(15000);
		return conn;
	}

	private String read(HttpURLConnection conn) throws IOException {
		int code = conn.getResponseCode();
		// For example, a 404 closes the connection and throws an IOException whose message is
		// "HTTP 404" followed by the server's reason text.
		if (code < 200 || code > 299) {
			conn.disconnect();
			throw new IOException("HTTP " + code + " " + conn.getResponseMessage());
		}
		try (InputStream in = conn.getInputStream()) {
			return IOUtils.toString(in, "UTF-8");
		}
	}
}
