// A small working replacement for afinal's FinalHttp (net.tsz.afinal), not the library's code: only
// download(...) as the app calls it. A real GET over HttpURLConnection on a background thread writes the
// file (parent folders made); onStart, onLoading, onSuccess / onFailure run on the main looper. On an
// error or a non-2xx status the partial file is deleted. No proxy is set here (the JVM's settings apply).
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import net.tsz.afinal.http.AjaxCallBack;

public class FinalHttp {

	public void download(final String url, final String target, final AjaxCallBack<File> callBack) {
		final Handler main = new Handler(Looper.getMainLooper());
		main.post(() -> callBack.onStart());
		new Thread(() -> {
			final File file = new File(target);
			int status = 0;
			boolean writing = false;
			try {
				HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
				c.setConnectTimeout(15000);
				c.setReadTimeout(15000);
				status = c.getResponseCode();
				if (status < 200 || status > 299) {
					c.disconnect();
					throw new IOException(status + " " + c.getResponseMessage());
				}
				if (file.getParentFile() != null) {
					file.getParentFile().mkdirs();
				}
				final long count = c.getContentLengthLong();
				long current = 0;
				writing = true;
				try (InputStream in = c.getInputStream(); OutputStream out = new FileOutputStream(file)) {
					byte[] b = new byte[16384];
					for (int n; (n = in.read(b)) != -1;) {
						out.write(b, 0, n);
						current += n;
						final long now = current;
						main.post(() -> callBack.onLoading(count, now));
					}
				}
				main.post(() -> callBack.onSuccess(file));
			} catch (final Exception e) {
				if (writing) {
					file.delete();
				}
				final int errorNo = status;
				main.post(() -> callBack.onFailure(e, errorNo, String.valueOf(e.getMessage())));
			}
		}).start();
	}
}
