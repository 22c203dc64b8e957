/*
 * Shows a bottom popup holding a city picker, lets the user confirm or cancel a province and city
 * choice, and writes the confirmed text into a text view on the screen. onCreate builds the popup
 * once, and each button press dims the window and shows it. The picker's callback stores its four
 * values in static fields and posts message 1 to the static handler, which copies them into the
 * popup's two labels. Confirm joins the stored values into city_all, Cancel empties it, and
 * closing the popup by either route restores full window opacity.
 */
package com.example.city;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

public class MainClickActivity extends Activity{
	private Button my_button_click;
	private PopupWindow mCityPop, mDatePop;
	private View mDatePopView;
	private View cityPopView;

	private CityPicker cityPicker;
	private TextView textView, Select_Ok, Select_Cancel;

	/**
	 * Static so the static handler can read them; they keep the last picked values across popup
	 * openings and stay null until the picker first reports.
	 */
	private static String mSheng, mShi, mquxian, mShengcode, mShicode;
	private static TextView sheng_Text;
	private static TextView shi_Text;

	public static String city_all = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_click);
		my_button_click = (Button) findViewById(R.id.my_button_click);
		textView = (TextView) findViewById(R.id.my_text_city);
		selectionCityPOP(R.layout.select_city_pop_main_layout);

		my_button_click.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Dims the whole window to 30% opacity; the popup's dismiss listener sets it back
				// to 1.
				backgroundAlpha(0.3f);
				showSelectionCityPOP(my_button_click);
			}
		});
		

	}

	
	private void showSelectionCityPOP(View view) {
		// Prevents a second show call while the popup is already on screen.
		if (!mCityPop.isShowing()) {
			mCityPop.showAtLocation(view, Gravity.BOTTOM, 0, 0);  
		}
	}

	private void selectionCityPOP(int id) {

		 LayoutInflater mLayoutInflater=(LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
			cityPopView = mLayoutInflater.inflate(id, null);

		mCityPop = new PopupWindow(cityPopView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		mCityPop.setBackgroundDrawable(getResources().getDrawable(R.drawable.fullscreen_share_bg));
		mCityPop.setOutsideTouchable(true);
		//设置动画
		mCityPop.setAnimationStyle(R.style.mypopwindow_anim_style);
							
		cityPicker = (CityPicker) cityPopView.findViewById(R.id.citypicker);
		sheng_Text = (TextView) cityPopView.findViewById(R.id.get_sheng);
		shi_Text = (TextView) cityPopView.findViewById(R.id.get_shi);
		Select_Ok = (TextView) cityPopView.findViewById(R.id.Select_City_Ok);
		Select_Cancel = (TextView) cityPopView.findViewById(R.id.Select_City_Cancel);

		sheng_Text.setText(cityPicker.getCity_string() + "");
		shi_Text.setText("");
		cityPicker.setCity(new CityPicker.testCity() {
			public void cityAll(String sheng, String shi, String shengcode, String shicode) {
				mSheng = sheng;
				mShi = shi;
				mShengcode = shengcode;
				mShicode = shicode;
				handler.sendEmptyMessage(1);
			}
		});

		// 设置 选择后  确定取消 对的方法。
		Select_Ok.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				// Values are joined with two spaces in the order province, city, province code,
				// city code.
				city_all = mSheng + "  " + mShi + "  " + mShengcode + "  " + mShicode;
				// 若获取的值都为空，则使用下面的默认地址：
				if (mSheng == null && mShi == null && mShengcode == null && mShicode == null) {
					city_all = "北京市  北京市市区  11000  110000";
				}
				textView.setText("" + city_all);
				mCityPop.dismiss();
			}
		});
		Select_Cancel.setOnClickListener(new android.view.View.OnClickListener() {
			public void onClick(View v) {
				city_all = "";
				mCityPop.dismiss();
			}
		});

		// 设置弹出窗口的关闭监听，同时背景恢复正常
		mCityPop.setOnDismissListener(new PopupWindow.OnDismissListener() {

			@Override
			public void onDismiss() {
				backgroundAlpha(1f);
			}
		});

		mCityPop.update();
		mCityPop.setTouchable(true);
		// Focusable together with outside-touchable and a background drawable lets a tap outside
		// close the popup, which also fires the opacity reset.
		mCityPop.setFocusable(true);

	}

	//设置选择城市    handler  的方法。
	public static Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				sheng_Text.setText(mSheng+"");
				shi_Text.setText(mShi+"");
				break;

			default:
				break;
			}
		}
	};
	
	/**
	 * 设置添加屏幕的背景透明度
	 */
	public void backgroundAlpha(float bgAlpha){
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.alpha = bgAlpha; //0.0-1.0
		// The changed attributes only take effect once they are set back on the window here.
		getWindow().setAttributes(lp);
	}
}
