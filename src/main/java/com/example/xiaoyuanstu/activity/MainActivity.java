/*
 * Loads the student's classrooms and notices into two lists, shows the stored profile from
 * preferences, and routes many buttons to class, classroom and settings screens. Other screens can
 * request reloads through the static flags isaddclass and isXinzeng, which onResume checks and
 * clears. Notices also reload on every restart to pick up read state. Both lists are filled by one
 * post helper that copies named JSON fields into string maps. After a class is joined, refreshUser
 * logs in again with the stored mobile and password and writes the returned profile back to
 * preferences.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.city.MainClickActivity;
import com.example.xiaoyuanstu.popupwindow.SharePopupWindow;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.activity.RegActivity;
import com.fenvivex.kj.activity.ShoushiActivity_shezhi;
import com.fenvivex.kj.activity.ShoushiActivity_xiugai;
import com.fenvivex.kj.activity.ViewPageActivity;
import com.fenvivex.kj.activity.tongzhi_main;
import com.fenvivex.kj.activity.user_xiugailoginmima;
import com.fenvivex.kj.adapter.ListviewKechengAdapter;
import com.fenvivex.kj.adapter.ListviewTongzhiAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.SexPopupWindow;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首页：我的课堂、我的通知，以及班级、课堂、个人设置的入口
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Checked and reset in onResume, which then reloads the profile and the notices.
	 */
	public static boolean isaddclass = false;// 加入班级后刷新
	/**
	 * Checked and reset in onResume, which then reloads the classroom list.
	 */
	public static boolean isXinzeng = false;// 加入课堂后刷新
	/**
	 * Fields copied from each classroom row; absent ones become "".
	 */
	private static final String[] KETANG_KEYS = { "classroomId", "classroomname", "headmaster", "xuefen", "zskc",
			"ct", "classroompic", "address", "classroomstart", "classroomend", "jianjie", "chiScore", "queScore",
			"qianScore", "zuoScore", "zuoti", "hscore", "nhudong", "sscore", "noticetitle" };
	private static final String[] TONGZHI_KEYS = { "noticeId", "noticetitle", "addtime", "classname", "yd", "type" };
	/** 登录返回的字段与保存的配置 */
	private static final String[][] LOGIN_KEYS = { { PreferenceConstants.UID, "userId" },
			{ PreferenceConstants.USERNAME, "username" }, { PreferenceConstants.USERPIC, "userpic" },
			{ PreferenceConstants.MOBILE, "mobile" }, { PreferenceConstants.MAJOR, "major" },
			{ PreferenceConstants.CLASS, "class" }, { PreferenceConstants.COLLEGENAME, "collegeName" },
			{ PreferenceConstants.SCHOOL_NAME, "schoolName" }, { PreferenceConstants.CLASSID, "classId" },
			{ PreferenceConstants.XUEHAO, "xuehao" }, { PreferenceConstants.CLASSNAME, "className" } };
	/**
	 * Each id here is wired to onClick in onCreate, so a new button needs both an entry here and a
	 * case in onClick.
	 */
	private static final int[] BUTTONS = { R.id.screen_main_banji_tianjia, R.id.screen_main_banji_chengyuan,
			R.id.screen_main_banji_gonggao, R.id.screen_main_banji_lunwen, R.id.screen_main_ketang_tianjia,
			R.id.screen_main_tongzhi, R.id.screen_main_kebiao, R.id.screen_main_xingbie, R.id.screen_main_xingbie_tanchu, R.id.screen_main_xuexiao,
			R.id.screen_main_xueyuan, R.id.screen_main_shouji, R.id.screen_main_mima,
			R.id.screen_main_zhuce, R.id.screen_main_shoushi_shezhi, R.id.screen_main_shoushi_xiugai,
			R.id.screen_main_fankui, R.id.screen_main_xinxi, R.id.screen_main_chengshi, R.id.screen_main_fenxiang };
	private ArrayList<HashMap<String, String>> data_ketang = new ArrayList<HashMap<String, String>>();
	private ArrayList<HashMap<String, String>> data_tongzhi = new ArrayList<HashMap<String, String>>();
	private ListviewKechengAdapter adapter_ketang;
	private ListviewTongzhiAdapter adapter_tongzhi;
	private TextView txt_user;
	private ImageView img_user;
	private SharePopupWindow sharePopup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_main);
		txt_user = (TextView) findViewById(R.id.screen_main_user);
		img_user = (ImageView) findViewById(R.id.screen_main_pic);
		ListView list_ketang = (ListView) findViewById(R.id.screen_main_ketang);
		list_ketang.setEmptyView(findViewById(R.id.screen_main_ketang_kong));
		adapter_ketang = new ListviewKechengAdapter(this, data_ketang);
		list_ketang.setAdapter(adapter_ketang);
		list_ketang.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Some fields go out under renamed extras such as name and classroomid, and the
				// loop sends others under their own names, so classroomname is sent twice.
				HashMap<String, String> classroom = data_ketang.get(position);
				Intent intent = new Intent(MainActivity.this, KechengXiangActivity.class);
				intent.putExtra("name", classroom.get("classroomname"));
				intent.putExtra("classroomid", classroom.get("classroomId"));
				intent.putExtra("teacher", classroom.get("headmaster"));
				intent.putExtra("starttime", classroom.get("classroomstart"));
				intent.putExtra("endtime", classroom.get("classroomend"));
				intent.putExtra("time", classroom.get("ct"));
				intent.putExtra("imgUrl", classroom.get("classroompic"));
				for (String key : new String[] { "classroomname", "xuefen", "address", "chiScore", "queScore",
						"qianScore", "zuoScore", "jianjie", "zuoti", "hscore", "nhudong", "sscore" }) {
					intent.putExtra(key, classroom.get(key));
				}
				startActivity(intent);
			}
		});
		// 长按课堂查看平时分
		list_ketang.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, PingshifenActivity.class);
				// The extra named schoolroid carries the classroom id.
				intent.putExtra("schoolroid", data_ketang.get(position).get("classroomId"));
				startActivity(intent);
				return true;
			}
		});
		ListView list_tongzhi = (ListView) findViewById(R.id.screen_main_tongzhi_list);
		list_tongzhi.setEmptyView(findViewById(R.id.screen_main_tongzhi_kong));
		adapter_tongzhi = new ListviewTongzhiAdapter(this, data_tongzhi);
		list_tongzhi.setAdapter(adapter_tongzhi);
		list_tongzhi.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(MainActivity.this, TongzhiGongXiangActivity.class);
				intent.putExtra("title", data_tongzhi.get(position).get("noticetitle"));
				intent.putExtra("time", data_tongzhi.get(position).get("addtime"));
				intent.putExtra("noticeId", data_tongzhi.get(position).get("noticeId"));
				startActivity(intent);
			}
		});
		for (int id : BUTTONS) {
			findViewById(id).setOnClickListener(this);
		}
		// Initial loads; after this, onResume reloads only when a flag is set.
		getKetang();
		getTongzhi();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Re-reads the profile from preferences on every resume.
		showUser();
		if (isaddclass) {// 加入班级后更新班级信息和通知
			isaddclass = false;
			refreshUser();
			getTongzhi();
		}
		if (isXinzeng) {// 加入课堂后更新课堂列表
			isXinzeng = false;
			getKetang();
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs whenever the screen comes back from being stopped, so read marks on notices
		// refresh.
		getTongzhi();// 已读状态
	}

	/** 个人信息 */
	private void showUser() {
		String xueyuan = pref(PreferenceConstants.ZHUANYE_NAME);
		// The college falls back to COLLEGENAME when ZHUANYE_NAME is empty. The text reads "name
		// school  college  major", then a newline and "class  className  学号:xuehao".
		txt_user.setText(pref(PreferenceConstants.USERNAME) + "  " + pref(PreferenceConstants.SCHOOL_NAME) + "  "
				+ ("".equals(xueyuan) ? pref(PreferenceConstants.COLLEGENAME) : xueyuan) + "  "
				+ pref(PreferenceConstants.MAJOR) + "\n" + pref(PreferenceConstants.CLASS) + "  "
				+ pref(PreferenceConstants.CLASSNAME) + "  学号:" + pref(PreferenceConstants.XUEHAO));
		new ImageLoader(this).DisplayImage(tools.chkimgurl(pref(PreferenceConstants.USERPIC)), img_user);
	}

	private String pref(String key) {
		// Missing keys read as "", so empty profile fields show as blank text.
		return PreferenceUtils.getPrefString(this, key, "");
	}

	@Override
	public void onClick(View v) {
		// Cases that set target open a plain intent at the end; the others start their own intent
		// or show a popup and leave target null.
		Class<?> target = null;
		switch (v.getId()) {
		case R.id.screen_main_banji_tianjia:
			target = BanjiTianjiaActivity.class;
			break;
		case R.id.screen_main_banji_chengyuan:
			startActivity(new Intent(this, BanjiChengYuanActivity.class).putExtra("classid",
					pref(PreferenceConstants.CLASSID)));
			break;
		case R.id.screen_main_banji_gonggao:
			startActivity(new Intent(this, BanjiGonggaoActivity.class).putExtra("classid",
					pref(PreferenceConstants.CLASSID)));
			break;
		case R.id.screen_main_banji_lunwen:
			target = BanjiLunWenActivity.class;
			break;
		case R.id.screen_main_ketang_tianjia:
			target = KetangTianjiaActivity.class;
			break;
		case R.id.screen_main_tongzhi:
			target = tongzhi_main.class;
			break;
		case R.id.screen_main_kebiao:
			target = ZhouqibiaoActivity.class;
			break;
		case R.id.screen_main_xingbie:
			target = XbActivity.class;
			break;
		case R.id.screen_main_xingbie_tanchu:
			new SexPopupWindow(this).showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		case R.id.screen_main_xuexiao:
			openSchool();
			break;
		case R.id.screen_main_xueyuan:
			openCollege();
			break;
		case R.id.screen_main_shouji:
			target = GaihaomaActivity.class;
			break;
		case R.id.screen_main_mima:
			target = user_xiugailoginmima.class;
			break;
		case R.id.screen_main_zhuce:
			target = RegActivity.class;
			break;
		case R.id.screen_main_shoushi_shezhi:
			target = ShoushiActivity_shezhi.class;
			break;
		case R.id.screen_main_shoushi_xiugai:
			target = ShoushiActivity_xiugai.class;
			break;
		case R.id.screen_main_fankui:
			target = FeedbackActivity.class;
			break;
		case R.id.screen_main_xinxi:
			target = ViewPageActivity.class;
			break;
		case R.id.screen_main_chengshi:
			target = MainClickActivity.class;
			break;
		case R.id.screen_main_fenxiang:
			// The popup is kept in a field so the item listener can dismiss it; any item then
			// sends the app name as plain text through a chooser.
			sharePopup = new SharePopupWindow(this, new View.OnClickListener() {
				@Override
				public void onClick(View item) {
					sharePopup.dismiss();
					startActivity(Intent.createChooser(new Intent(Intent.ACTION_SEND).setType("text/plain")
							.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)), "分享"));
				}
			});
			sharePopup.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			break;
		}
		if (target != null) {
			startActivity(new Intent(this, target));
		}
	}

	private void openSchool() {
		// An empty region_id with the name 全国 opens the list at whole-country level.
		startActivity(new Intent(this, SchoolListActivity.class).putExtra("region_id", "").putExtra("region_name",
				"全国"));
	}

	/** 选择学院：按已选学校的名字找到学校id，没有学校时先选学校 */
	private void openCollege() {
		// An empty stored school name goes straight to the school list.
		final String school = pref(PreferenceConstants.SCHOOL_NAME);
		if ("".equals(school)) {
			openSchool();
			return;
		}
		RequestParams params = new RequestParams();
		// Searches by school name and takes the first result whose school_name matches exactly.
		params.addBodyParameter("region_id", "");
		params.addBodyParameter("key", school);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/curriculum/school", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONArray array = new JSONObject(info.result).optJSONArray("data");
							for (int i = 0; array != null && i < array.length(); i++) {
								if (school.equals(array.getJSONObject(i).getString("school_name"))) {
									startActivity(new Intent(MainActivity.this, CollegeListActivity.class)
											.putExtra("schoolId", array.getJSONObject(i).getString("schoolId"))
											.putExtra("school_name", school));
									// Returning here skips the openSchool fallback below.
									return;
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// No exact match, a missing data array or a JSON error all fall back to
						// the school list.
						openSchool();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						showCustomToast("网络通讯故障！");
					}
				});
	}

	/** 我的课堂 */
	private void getKetang() {
		post("/api/curriculum/classroom/lists", KETANG_KEYS, data_ketang, adapter_ketang);
	}

	/** 我的通知 */
	private void getTongzhi() {
		post("/api/curriculum/notice/lists", TONGZHI_KEYS, data_tongzhi, adapter_tongzhi);
	}

	/**
	 * Clears the given list, fills it with one map of keys per row when code is 1 and otherwise
	 * shows the server's msg; the adapter is notified in either case.
	 */
	private void post(String path, final String[] keys, final ArrayList<HashMap<String, String>> data,
			final BaseAdapter adapter) {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + path, params, new RequestCallBack<String>() {
			@Override
			public void onSuccess(ResponseInfo<String> info) {
				// Cleared before parsing, so a failed parse leaves the list empty.
				data.clear();
				try {
					JSONObject jsonObject = new JSONObject(info.result);
					if (jsonObject.getInt("code") == 1) {
						JSONArray lists = jsonObject.getJSONObject("data").getJSONArray("lists");
						for (int i = 0; i < lists.length(); i++) {
							HashMap<String, String> map = new HashMap<String, String>();
							for (String key : keys) {
								map.put(key, lists.getJSONObject(i).optString(key));
							}
							data.add(map);
						}
					} else {
						showCustomToast(jsonObject.optString("msg"));
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
				adapter.notifyDataSetChanged();
			}

			@Override
			public void onFailure(HttpException e, String msg) {
				showCustomToast("网络通讯故障！");
			}
		});
	}

	/** 重新登录，取得加入班级后的班级信息 */
	private void refreshUser() {
		String mobile = pref(PreferenceConstants.LOGINNAME);
		RequestParams params = new RequestParams();
		params.addBodyParameter("mobile", mobile);
		// Here the hash is built from the mobile number, not the user id.
		params.addBodyParameter("verification", MD5.md5(mobile + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("password", pref(PreferenceConstants.PASSWORD));
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/curriculum/login/postlogin", params,
				new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							if (jsonObject.getInt("code") == 1) {
								JSONObject user = jsonObject.getJSONObject("data");
								// Each pair is a preference key and the JSON field read into it.
								// getString throws on a missing field, which ends the loop with
								// earlier pairs already saved.
								for (String[] k : LOGIN_KEYS) {
									PreferenceUtils.setPrefString(MainActivity.this, k[0], user.getString(k[1]));
								}
								// Updates the inherited classid with the newly joined class.
								classid = pref(PreferenceConstants.CLASSID);
								showUser();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						showCustomToast("网络通讯故障！");
					}
				});
	}
}
