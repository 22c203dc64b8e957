/*
 * Base class for screens. onCreate copies the user id, server addresses, mskno and classid from
 * default shared preferences into protected fields, which subclasses may read once super.onCreate
 * has returned. It also owns one reusable loading dialog and a list of started AsyncTasks, and
 * onDestroy cleans both up. postForm ties these together: it shows the dialog, posts to
 * mBaseApiUrl plus a path with xUtils HttpUtils, then hides the dialog and either runs the
 * caller's Runnable or shows the server's message.
 */
package com.fenvivex.kj.base;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.utils.FlippingLoadingDialog_style1;
import com.fenvivex.xiaoyuan_st.R;

/**
 * 所有页面的基类：装载配置、异步任务、加载框与提示
 */
public class BaseActivity extends Activity {
	protected BaseApplication mApplication;
	protected String muid = "";
	protected String mBaseApiUrl = "";
	protected String mBaseApiUrl_b = "";
	protected String mBaseImgUrl = "";
	protected String mskno = "";
	protected String classid = "";
	private FlippingLoadingDialog_style1 mLoadingDialog;
	/**
	 * Holds each task returned by execute so onDestroy can cancel every one that was started.
	 */
	private List<AsyncTask<Void, Void, Integer>> mAsyncTasks = new ArrayList<AsyncTask<Void, Void, Integer>>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mApplication = (BaseApplication) getApplication();
		// Preferences are read once per screen creation, so a value saved later by another screen
		// only shows up in screens created after that.
		muid = PreferenceUtils.getPrefString(this, PreferenceConstants.UID, "");
		mBaseApiUrl = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_API_URL, "");
		mBaseApiUrl_b = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_API_URL_B, "");
		mBaseImgUrl = PreferenceUtils.getPrefString(this, PreferenceConstants.BASE_IMG_URL, "");
		mskno = PreferenceUtils.getPrefString(this, PreferenceConstants.SKNO, "");
		classid = PreferenceUtils.getPrefString(this, PreferenceConstants.CLASSID, "");
	}

	@Override
	protected void onDestroy() {
		for (AsyncTask<Void, Void, Integer> task : mAsyncTasks) {
			// cancel(true) may interrupt a task that is still running; for a task that has already
			// finished it does nothing.
			task.cancel(true);
		}
		mAsyncTasks.clear();
		// The dialog is dismissed before super.onDestroy, so it does not outlive the screen's
		// window.
		dismissLoadingDialog();
		super.onDestroy();
	}

	protected void putAsyncTask(AsyncTask<Void, Void, Integer> asyncTask) {
		// execute starts the task at once and returns the same task object, which is what gets
		// stored.
		mAsyncTasks.add(asyncTask.execute());
	}

	protected void showLoadingDialog(String text) {
		// One dialog is created per screen and reused; later calls only change its text.
		if (mLoadingDialog == null) {
			mLoadingDialog = new FlippingLoadingDialog_style1(this, text);
		}
		mLoadingDialog.setText(text);
		mLoadingDialog.show();
	}

	protected void dismissLoadingDialog() {
		// Does nothing if showLoadingDialog was never called.
		if (mLoadingDialog != null) {
			mLoadingDialog.dismiss();
		}
	}

	protected void showAlert(String title, String message, boolean cancelable) {
		new AlertDialog.Builder(this).setTitle(title).setMessage(message)
				.setCancelable(cancelable)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	protected void showCustomToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * 自定义Toast：成功或失败的图标加文字
	 */
	protected void showCustomToastTrueFalse(String text, boolean success) {
		View toastRoot = LayoutInflater.from(this).inflate(R.layout.common_toast_true_false, null);
		TextView toast_text = (TextView) toastRoot.findViewById(R.id.toast_text);
		toast_text.setText(text);
		ImageView toast_img = (ImageView) toastRoot.findViewById(R.id.toast_img);
		// The icon is chosen from success: the ok icon when true, the error icon when false.
		toast_img.setImageResource(success ? R.drawable.icon_toast_ok : R.drawable.icon_toast_err);
		Toast toast = new Toast(this);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}

	protected void hidkeyboard() {
		// The focused view is used only for its window token; if nothing has focus, the keyboard
		// is left as it is.
		View view = getCurrentFocus();
		if (view != null) {
			((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE))
					.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	protected void showCall(String tel) {
		// ACTION_DIAL opens the dialer with the number filled in but does not place the call, so
		// no call permission is needed.
		startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
	}

	/**
	 * 提交表单到 mBaseApiUrl + path：显示加载框，code 为 1 时执行 ok，否则提示 msg；网络故障时提示
	 */
	protected void postForm(String path, RequestParams params, String loading, final Runnable ok) {
		// The dialog goes up before the request and is dismissed first in both callbacks, so it
		// stays visible exactly while the request runs.
		showLoadingDialog(loading);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + path, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				dismissLoadingDialog();
				try {
					JSONObject jsonObject = new JSONObject(info.result);
					// For example, {"code":1} runs ok, and {"code":0,"msg":"x"} shows "x". A body
					// that is not JSON, or that lacks code, raises JSONException, which is only
					// printed, so the user sees neither the callback nor a toast.
					if (jsonObject.getInt("code") == 1) {
						ok.run();
					} else {
						showCustomToast(jsonObject.getString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				dismissLoadingDialog();
				// Any transport failure shows one fixed message; the msg text from xUtils is not
				// shown.
				showCustomToast("网络通讯故障！");
			}
		});
	}
}
