package com.fenvivex.xiaoyuan_st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.xiaoyuanstu.activity.BanjiChengYuanActivity;
import com.example.xiaoyuanstu.activity.LoginActivity;
import com.example.xiaoyuanstu.activity.MainActivity;
import com.example.xiaoyuanstu.activity.XueyuanXiangqingActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import com.sun.net.httpserver.HttpServer;

import stubserver.StubServer;

/** Base of the app's tests: the stub server in this JVM, reached as the JVM's HTTP proxy. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	protected StubServer server;
	private HttpServer page;
	/** AsyncTasks handed in and not yet through doInBackground, where the screens change their lists and flags. */
	private final AtomicInteger inBackground = new AtomicInteger();
	private final ConcurrentLinkedQueue<Runnable> handedIn = new ConcurrentLinkedQueue<Runnable>();

	@Before
	public void startServer() throws Exception {
		ShadowPausedAsyncTask.overrideExecutor(task -> {
			inBackground.incrementAndGet();
			handedIn.add(() -> {
				try {
					task.run();
				} finally {
					inBackground.decrementAndGet();
				}
			});
		});
		server = StubServer.start(0, "stubs/data/campus.json");
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		PreferenceUtils.setPrefString(RuntimeEnvironment.getApplication(), PreferenceConstants.BASE_API_URL, "http://203.0.113.10");
	}

	@After
	public void stopServer() {
		server.stop();
		if (page != null) {
			page.stop(0);
		}
	}

	/**
	 * Lets the main looper and its clock run until cond holds (network work runs on real threads).
	 * As on a phone, where a request takes longer than the UI thread's work: AsyncTasks handed in
	 * while the main looper runs start after it, and the main looper waits while one is in doInBackground.
	 */
	protected void waitUntil(Callable<Boolean> cond) {
		long end = System.currentTimeMillis() + 15000;
		try {
			while (System.currentTimeMillis() < end) {
				for (Runnable task; (task = handedIn.poll()) != null;) {
					AsyncTask.SERIAL_EXECUTOR.execute(task);
				}
				if (inBackground.get() == 0) {
					shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
				}
				if (cond.call()) {
					return;
				}
				Thread.sleep(10);
			}
		} catch (Exception e) {
			throw new AssertionError(e);
		}
		fail("condition not reached");
	}

	/** Lets the main looper and the app's requests run for millis: lists lay out, and what they start goes out and comes back. */
	protected void settle(long millis) {
		long end = System.currentTimeMillis() + millis;
		waitUntil(() -> System.currentTimeMillis() >= end);
	}

	/** The saved login, as LoginActivity stores it after a successful log-in of the data file's student. */
	protected void saveLogin() {
		android.content.Context c = RuntimeEnvironment.getApplication();
		PreferenceUtils.setPrefString(c, PreferenceConstants.UID, "1");
		PreferenceUtils.setPrefString(c, PreferenceConstants.LOGINNAME, "13800138000");
		PreferenceUtils.setPrefString(c, PreferenceConstants.PASSWORD, "abc123");
		PreferenceUtils.setPrefString(c, PreferenceConstants.MOBILE, "13800138000");
		PreferenceUtils.setPrefString(c, PreferenceConstants.CLASSID, "1");
	}

	protected String pref(String key) {
		return PreferenceUtils.getPrefString(RuntimeEnvironment.getApplication(), key, "");
	}

	/** Logs in on the login screen as its user does and waits for the home screen. */
	protected void logIn(String mobile, String password) {
		LoginActivity login = start(LoginActivity.class, null);
		type(login, R.id.et_phone, mobile);
		type(login, R.id.et_pwd, password);
		click(login, R.id.button_denglu);
		follow(login, MainActivity.class);
	}

	protected <T extends Activity> T start(Class<T> cls, Intent intent) {
		if (intent == null) {
			intent = new Intent();
		}
		intent.setClass(RuntimeEnvironment.getApplication(), cls);
		return Robolectric.buildActivity(cls, intent).setup().get();
	}

	/** Waits for the screen that from starts, checks its class and starts it with the intent it was given. */
	protected <T extends Activity> T follow(final Activity from, Class<T> expected) {
		final Intent[] next = new Intent[1];
		waitUntil(() -> (next[0] = shadowOf(from).getNextStartedActivity()) != null);
		assertEquals(expected.getName(), next[0].getComponent().getClassName());
		return Robolectric.buildActivity(expected, next[0]).setup().get();
	}

	protected void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	protected void click(Activity a, int id) {
		View v = a.findViewById(id);
		assertNotNull(v);
		v.performClick();
	}

	/** Taps the view showing the string res: the views that have only an android:onClick. */
	protected void clickText(Activity a, int res) {
		View v = withText(a.getWindow().getDecorView(), a.getString(res));
		assertNotNull(v);
		v.performClick();
	}

	private static View withText(View v, String text) {
		if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
			return v;
		}
		for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
			View found = withText(((ViewGroup) v).getChildAt(i), text);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	protected String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Text of the newest toast, plain or the app's icon toast. */
	protected String lastToast() {
		Toast t = ShadowToast.getLatestToast();
		if (t == null) {
			return null;
		}
		String plain = ShadowToast.getTextOfLatestToast();
		if (plain != null && !plain.isEmpty()) {
			return plain;
		}
		return ((TextView) t.getView().findViewById(R.id.toast_text)).getText().toString();
	}

	/** Whether a log line of the app under tag holds text (the screens log the server's replies). */
	protected boolean logged(String tag, String text) {
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			if (item.msg.contains(text)) {
				return true;
			}
		}
		return false;
	}

	/** Waits until the newest toast says text. */
	protected void waitToast(final String text) {
		waitUntil(() -> text.equals(lastToast()));
	}

	/** Taps row position of a list, as a finger on the row would. */
	protected void tapRow(ListView list, int position) {
		list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
				list.getItemIdAtPosition(position));
	}

	/** Taps row pos of a class's members list, as its user does, and returns that member's profile. */
	protected XueyuanXiangqingActivity memberProfile(String classid, int pos) {
		BanjiChengYuanActivity members = start(BanjiChengYuanActivity.class, new Intent().putExtra("classid", classid));
		ListView list = (ListView) members.findViewById(R.id.listview_banji_chengyuan);
		waitUntil(() -> list.getCount() > pos);
		tapRow(list, pos);
		return follow(members, XueyuanXiangqingActivity.class);
	}

	/**
	 * Starts a screen's request through a proxy that holds it unanswered, runs check on the main thread while it
	 * is out, then passes the requests on to the stub server.
	 */
	protected void whileRequestOut(Runnable start, Runnable check) {
		List<Socket> held = new CopyOnWriteArrayList<Socket>();
		try (ServerSocket hold = new ServerSocket(0, 50, InetAddress.getLoopbackAddress())) {
			Thread accept = new Thread(() -> {
				try {
					while (true) {
						held.add(hold.accept());
					}
				} catch (IOException closed) {
				}
			});
			accept.setDaemon(true);
			accept.start();
			System.setProperty("http.proxyPort", String.valueOf(hold.getLocalPort()));
			start.run();
			waitUntil(() -> !held.isEmpty());
			check.run();
			System.setProperty("http.proxyPort", String.valueOf(server.port()));
			for (Socket s : held) {
				Socket to = new Socket(InetAddress.getLoopbackAddress(), server.port());
				pipe(s, to);
				pipe(to, s);
			}
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	private static void pipe(Socket from, Socket to) {
		Thread t = new Thread(() -> {
			try {
				from.getInputStream().transferTo(to.getOutputStream());
				to.shutdownOutput();
			} catch (IOException closed) {
			}
		});
		t.setDaemon(true);
		t.start();
	}

	/** Points the app at a proxy that answers every request 200 with body, as a network's sign-in page does. */
	protected void answerEvery(String body) {
		try {
			page = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
			page.createContext("/", ex -> {
				ex.getRequestBody().readAllBytes();
				byte[] b = body.getBytes("UTF-8");
				ex.sendResponseHeaders(200, b.length);
				ex.getResponseBody().write(b);
				ex.close();
			});
			page.start();
			System.setProperty("http.proxyPort", String.valueOf(page.getAddress().getPort()));
		} catch (IOException e) {
			throw new AssertionError(e);
		}
	}

	/** The rows a list shows agree with its adapter's data, as its next layout on a phone requires. */
	protected void assertListAgrees(ListView list) {
		assertEquals(list.getCount(), list.getAdapter().getCount());
	}

	/** A finger's down and up at (x, y) of v. */
	protected void touch(View v, float x, float y) {
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** The image dialog: a tap on thumb opens it full width with the picture; a tap on the picture closes it. */
	protected void zoomAndClose(View thumb) {
		thumb.performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		assertTrue(d.isShowing());
		ImageView big = (ImageView) d.findViewById(R.id.iv_view_img);
		waitUntil(() -> big.getDrawable() instanceof BitmapDrawable);
		assertEquals(thumb.getResources().getDisplayMetrics().widthPixels, d.getWindow().getAttributes().width);
		touch(big, big.getWidth() / 2f, big.getHeight() / 2f);
		assertFalse(d.isShowing());
	}
}
