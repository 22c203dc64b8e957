// A small working replacement for xUtils 2's HttpUtils (com.lidroid.xutils), not the library's code:
// only send(...) as the app calls it. Real HTTP over HttpURLConnection on a background thread; the body
// is form-encoded UTF-8; callbacks run on the main looper (onSuccess on 2xx, onFailure otherwise).
// No proxy is set here: the JVM's http.proxyHost/http.proxyPort settings route the request.
package com.lidroid.xutils;

import android.os.Handler;
import android.os.Looper;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import org.apache.commons.io.IOUtils;

public class HttpUtils {

	@SuppressWarnings("unchecked")
	public <T> void send(final HttpRequest.HttpMethod method, final String url, final RequestParams params,
			final RequestCallBack<T> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		new Thread(() -> {
			try {
				String body = params == null ? "" : params.encode();
				boolean get = method == HttpRequest.HttpMethod.GET;
				String target = get && body.length() > 0 ? url + (url.contains("?") ? "&" : "?") + body : url;
				HttpURLConnection c = (HttpURLConnection) new URL(target).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				c.setRequestMethod(method.name());
				if (!get) {
					c.setDoOutput(true);
					c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
					try (OutputStream out = c.getOutputStream()) {
						out.write(body.getBytes("UTF-8"));
					}
				}
				int code = c.getResponseCode();
				if (code < 200 || code > 299) {
					c.disconnect();
					fail(main, callBack, new HttpException(code + " " + c.getResponseMessage(), null));
					return;
				}
				String reply;
				try (InputStream in = c.getInputStream()) {
					reply = IOUtils.toString(in, "UTF-8");
				}
				final ResponseInfo<T> info = new ResponseInfo<T>((T) reply);
				main.post(() -> callBack.onSuccess(info));
			} catch (Exception e) {
				fail(main, callBack, new HttpException(String.valueOf(e), e));
			}
		}).start();
	}

	private static void fail(Handler main, final RequestCallBack<?> callBack, final HttpException e) {
		main.post(() -> callBack.onFailure(e, e.getMessage()));
	}
}
