/*
 * A dialog with a title, a web page and one button, laid out from a resource. The constructor
 * binds the views and routes page-load errors to the error listener. init sets the texts and the
 * button action. loadUrl checks the address and the connection before loading. Set the error
 * listener before loadUrl, because both checks report at once and then return.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseDialogNO;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 显示一个网页的对话框：标题、网页和一个按钮。地址不对时 urlError，没网或加载出错时 networkError。
 */
public class WebDialog extends BaseDialogNO {

	public interface OnWebDialogErrorListener {
		void urlError();

		void networkError();
	}

	private TextView mTitle;
	private Button mButton;
	private WebView mWebView;
	private OnWebDialogErrorListener mErrorListener;

	public WebDialog(Context context) {
		super(context);
		setContentView(R.layout.widget_web_dialog);
		mTitle = (TextView) findViewById(R.id.widget_web_title);
		mButton = (Button) findViewById(R.id.widget_web_button);
		mWebView = (WebView) findViewById(R.id.widget_web_view);
		// Every load error from the page, whatever its code, is reported as networkError.
		mWebView.setWebViewClient(new WebViewClient() {
			@Override
			public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
				if (mErrorListener != null) {
					mErrorListener.networkError();
				}
			}
		});
	}

	/**
	 * The listener must not be null, because the click passes it straight on. The button does not
	 * close the dialog itself, so the listener has to call dismiss when it wants the dialog
	 * closed.
	 */
	public void init(String title, String buttonText, final DialogInterface.OnClickListener listener) {
		mTitle.setText(title);
		mButton.setText(buttonText);
		mButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onClick(WebDialog.this, DialogInterface.BUTTON_POSITIVE);
			}
		});
	}

	public void setOnWebDialogErrorListener(OnWebDialogErrorListener listener) {
		mErrorListener = listener;
	}

	public void loadUrl(String url) {
		// A string can start with a known scheme but still have no host. The second check sends
		// such a string to urlError too.
		if (!URLUtil.isValidUrl(url) || Uri.parse(url).getHost() == null) {
			if (mErrorListener != null) {
				mErrorListener.urlError();
			}
			return;
		}
		ConnectivityManager cm = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A missing connectivity service is treated the same as having no active network.
		NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
		if (info == null || !info.isConnected()) {
			if (mErrorListener != null) {
				mErrorListener.networkError();
			}
			return;
		}
		mWebView.loadUrl(url);
	}
}
