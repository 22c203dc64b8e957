/*
 * Shows a full-screen dimmed panel where the user picks male or female and sends the choice to a
 * server. The constructor wires both radio buttons and the confirm button to onClick, and closes
 * the window when a touch is released above the panel. On confirm, onClick closes the window, maps
 * the checked button to a gender code and POSTs it with the stored user id and an MD5 token. The
 * async callback saves the label to preferences only when the reply's code is 1, and reports the
 * outcome through showCustomToastTrueFalse.
 */
package com.fenvivex.kj.tools;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

public class SexPopupWindow extends PopupWindow implements View.OnClickListener {
	Context context;
	View view;
	RadioButton manButton, womanButton;
	Button sex_queren_button;
	/**
	 * Label saved on success; it is set in onClick before the request is sent, so the callback
	 * stores the choice made at confirm time.
	 */
	private String sex="男";

	public SexPopupWindow(Context context) {
		super(context);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.context = context;
		view = inflater.inflate(R.layout.sex_popupwindow, null);

		manButton = (RadioButton)view.findViewById(R.id.manButton);
		womanButton = (RadioButton)view.findViewById(R.id.womanButton);
		sex_queren_button=(Button)view.findViewById(R.id.sex_queren_button);
		manButton.setOnClickListener(this);
		womanButton.setOnClickListener(this);
		sex_queren_button.setOnClickListener(this);

		this.setContentView(view);
		// Filling the screen makes taps on the dimmed area land on view, so the touch listener
		// below can close the window.
		this.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		this.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		this.setFocusable(true);
		this.setAnimationStyle(R.style.AnimBottom);
		ColorDrawable cd = new ColorDrawable(0xb0000000);
		this.setBackgroundDrawable(cd);
		// 点击弹出内容以外的区域时关闭
		view.setOnTouchListener(new View.OnTouchListener() {

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// The inner layout's top edge marks where the panel starts: with top 400, a
				// release at y 100 is above the panel and dismisses.
				int height = view.findViewById(R.id.layout).getTop();
				int y = (int) event.getY();
				if (event.getAction() == MotionEvent.ACTION_UP) {
					if (y < height) {
						dismiss();
					}
				}
				// Consumes every touch so nothing reaches the views behind the window.
				return true;
			}
		});

	}

	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.manButton:
			// Each click checks its own button and clears the other, so exactly one stays
			// selected.
			manButton.setChecked(true);
			womanButton.setChecked(false);
			break;

		case R.id.womanButton:
			manButton.setChecked(false);
			womanButton.setChecked(true);
			break;
		case R.id.sex_queren_button:
			// The window closes at once; the request finishes later and reports through toasts.
			dismiss();
			//1男 2女
			String gender="1";//默认男
			// If neither button is checked, gender stays 1 and sex keeps its earlier value.
			if (manButton.isChecked()) {
				sex ="男";
				gender="1";
			} else if(womanButton.isChecked()) {
				gender="2";
				sex ="女";
			} 
			
			RequestParams params = new RequestParams();
			String userId = PreferenceUtils.getPrefString(context, PreferenceConstants.UID,"0");
			params.addBodyParameter("userId", userId);
			
			// The verification field is the lowercase hex MD5 of the user id joined with a fixed
			// suffix.
			String token = MD5.md5(userId+"YOUR_VERIFICATION_SALT").toLowerCase();
			params.addBodyParameter("verification", token);
			params.addBodyParameter("gender", gender);
			
			String url="http://203.0.113.10/api/curriculum/center/gender";
			HttpUtils http = new HttpUtils();
			// Sent asynchronously; the callbacks run after onClick has returned.
			http.send(HttpRequest.HttpMethod.POST, url, params,
					new RequestCallBack<String>() {

						@Override
						public void onFailure(HttpException error, String msg) {
							// 失败修改性别失败
							showCustomToastTrueFalse("修改失败！",false);
						}

						@Override
						public void onSuccess(ResponseInfo<String> responseInfo) {
							Log.i("name", responseInfo.result);
							int retCode;
							try {
								JSONObject json = new JSONObject(responseInfo.result);
								// A missing or non-numeric code throws JSONException, which is
								// only logged, so no toast appears.
								retCode = json.getInt("code");
								if (1 == retCode) {//成功修改性别成功
									PreferenceUtils.setPrefString(context, PreferenceConstants.SEX, sex);
									showCustomToastTrueFalse("修改成功！",true);
									String sex = PreferenceUtils.getPrefString(context, PreferenceConstants.SEX, "男");
									System.out.println(sex+"zzzzzzzzzzzzzzzzzzzzzzzzz");
								} else {
									// 失败修改性别失败
									showCustomToastTrueFalse("修改失败！",false);
								}
							} catch (JSONException e) {
								e.printStackTrace();
							}
							
						}
			});
			
			

		// The confirm case has no break and reaches default, which only breaks.
		default:
			break;
		}
	}
	
	/**
	 * 自定义Toast
	 * 
	 * 换行用\n
	 */
	protected void showCustomToastTrueFalse(String text,Boolean TrueFalse) {
		// Builds a short centered toast: the given text with the ok icon when TrueFalse is true,
		// else the error icon; a null TrueFalse throws on unboxing.
		View toastRoot = LayoutInflater.from(context).inflate(
				R.layout.common_toast_true_false, null);

		TextView toast_text = (TextView) toastRoot.findViewById(R.id.toast_text);
		toast_text.setText(text);
		
		ImageView toast_img = (ImageView) toastRoot.findViewById(R.id.toast_img);
		if (TrueFalse) {
			toast_img.setImageResource(R.drawable.icon_toast_ok);
		} else {
			toast_img.setImageResource(R.drawable.icon_toast_err);
		}

		Toast toast = new Toast(context);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.setDuration(Toast.LENGTH_SHORT);
		toast.setView(toastRoot);
		toast.show();
	}


}
