/*
 * Shows the page from the url intent extra in a WebView, with JavaScript and zoom controls on and
 * file access off. A loading dialog opened in onCreate is dismissed by the client's
 * onPageFinished, and links tapped in the page load in the same view. The back key steps back
 * through the WebView history and closes the screen when there is nothing left.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_st.R;

public class FenXinangWebActivity extends BaseActivity implements View.OnClickListener{
	ImageView img_back;
	WebView web_zaiqing;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_fenxiang_web);

		img_back = (ImageView) findViewById(R.id.img_set_back);
		web_zaiqing = (WebView) findViewById(R.id.webview_fenxiangs);
		String url =getIntent().getStringExtra("url");

		System.out.println("分享详情------------url======="+url);
		showLoadingDialog("正在加载,请稍后...");
		WebSettings webseting = web_zaiqing.getSettings();
		webseting.setJavaScriptEnabled(true);
		webseting.setAllowFileAccess(false);
		// 设置可以支持缩放
		webseting.setBuiltInZoomControls(true);
		web_zaiqing.loadUrl(url);
		web_zaiqing.setWebViewClient(new webViewClient());
		img_back.setOnClickListener(this);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.img_set_back:
				finish();
				break;
		}
	}
	private class webViewClient extends WebViewClient {
		/**
		 * Loading the link here and returning true keeps navigation inside this WebView.
		 */
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			view.loadUrl(url);
			return true;
		}

		public void onPageFinished(WebView view, String url) {
			// Runs each time any page finishes, including pages reached through links, so dismiss
			// may be called again after the dialog is gone.
			dismissLoadingDialog();
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean handled;
		// Only the down event of the back key is handled here; returning true stops the default
		// back handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			if (web_zaiqing.canGoBack()) {
				web_zaiqing.goBack();
			} else {
				finish();
			}
			handled = true;
		} else {
			handled = super.onKeyDown(keyCode, event);
		}
		return handled;
	}
	}
