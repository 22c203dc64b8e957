/*
 * A Robolectric test of the shared web page screen. It checks the loading dialog and its animated
 * icon, the WebView settings, and the URL loaded from the url extra. The page-finished and link
 * callbacks are driven by hand through the WebView's client as recorded by ShadowWebView. It also
 * checks that back steps through the WebView's history before it closes the screen.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ImageView;

import com.fenvivex.kj.utils.FlippingLoadingDialog_style1;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;

/** A shared web page, with the loading dialog until it has loaded. */
public class FenXinangWebActivityTest extends AppTest {
	/**
	 * Passed as the url extra; the screen is expected to load exactly this address.
	 */
	private static final String URL = "http://api.example/files/doc/guide.html";

	@Test
	public void pageLoadsWithLinksInsideAndBackGoesBackThenCloses() {
		FenXinangWebActivity a = start(FenXinangWebActivity.class, new Intent().putExtra("url", URL));
		// The loading dialog is shown while the activity starts, so the latest dialog is that one.
		Dialog loading = ShadowDialog.getLatestDialog();
		assertTrue(loading instanceof FlippingLoadingDialog_style1 && loading.isShowing());
		ImageView icon = (ImageView) loading.findViewById(R.id.loadingdialog_fiv_icon);
		// The dialog's icon must be an AnimationDrawable for its flipping animation.
		assertTrue(icon.getDrawable() instanceof AnimationDrawable);
		WebView web = (WebView) a.findViewById(R.id.webview_fenxiangs);
		ShadowWebView sw = shadowOf(web);
		assertEquals(URL, sw.getLastLoadedUrl());
		assertTrue(web.getSettings().getJavaScriptEnabled() && web.getSettings().getBuiltInZoomControls());
		assertFalse(web.getSettings().getAllowFileAccess());
		// Calls the screen's own WebViewClient, as a finished page load would; this is what
		// dismisses the dialog.
		sw.getWebViewClient().onPageFinished(web, URL);
		assertFalse(loading.isShowing());
		// Returning true means the client handled the link, here by loading it into the same
		// WebView.
		assertTrue(sw.getWebViewClient().shouldOverrideUrlLoading(web, "http://api.example/files/doc/intro.txt"));
		assertEquals("http://api.example/files/doc/intro.txt", sw.getLastLoadedUrl());
		// ShadowWebView lets the test choose what canGoBack reports.
		sw.setCanGoBack(true);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// With history, back calls goBack once and leaves the screen open.
		assertEquals(1, sw.getGoBackInvocations());
		assertFalse(a.isFinishing());
		sw.setCanGoBack(false);
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Without history, back finishes the activity.
		assertTrue(a.isFinishing());
	}
}
