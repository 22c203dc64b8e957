/*
 * Lets the user pick a school from a list the server returns for a region or a search keyword.
 * loadData posts region_id and the current key, then rebuilds the shared list and a new
 * ProvinceAdapter from the response. Search callbacks store the keyword in key and reload with an
 * empty region_id, while setPro from the province popup changes region_id and reloads. Tapping a
 * row calls updateSchool, which posts the chosen school id for the current user and, on code 1,
 * saves the school name to preferences and closes the screen.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.Province;
import com.fenvivex.kj.adapter.ProvinceAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MyProvincePopup;
import com.fenvivex.kj.tools.SearchView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @category 学校列表
 *
 */
public class SchoolListActivity extends BaseActivity implements
		SearchView.SearchViewListener, AdapterView.OnItemClickListener,
		View.OnClickListener, MyProvincePopup.SearchPopListener {
	private SearchView searchView;
	// 键盘搜索的关键字
	private String searchString = "";
	ImageView img_banji_back;
	private ListView lv_school;
	private String region_id;
	private String region_name = "";
	private ProvinceAdapter adapter;
	LinearLayout school_linear;
	private RelativeLayout rl_title;
	public static TextView tv_pro;
	private MyProvincePopup popup;
	private String school_name = "";
	/**
	 * Filled by loadData and read by position in updateSchool, so list order must match the rows
	 * shown by the adapter.
	 */
	private List<Province> list = new ArrayList<Province>();
	/**
	 * Sent with every school request; an empty string means no keyword filter.
	 */
	String key = "";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_school_list);
		region_id = getIntent().getStringExtra("region_id");
		region_name = getIntent().getStringExtra("region_name");
		rl_title = (RelativeLayout) findViewById(R.id.rl_title);
		tv_pro = (TextView) findViewById(R.id.tv_pro);
		img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		school_linear = (LinearLayout) findViewById(R.id.school_linear);
		tv_pro.setOnClickListener(this);
		img_banji_back.setOnClickListener(this);
		tv_pro.setText(getIntent().getStringExtra("region_name"));
		searchView = (SearchView) findViewById(R.id.search_school);
		EditText et = (EditText) searchView
				.findViewById(R.id.search_et_input);
		et.setHint("输入学校名字或缩写");
		searchView.setSearchViewListener(this);
		lv_school = (ListView) findViewById(R.id.lv_school);
		loadData(region_id);
		lv_school.setOnItemClickListener(this);
		ActivityCollector.addActivity(this);
	}

	@Override
	public void onSearch(String text) {
		searchString = text;
		key = searchString;
		// Keyword searches send an empty region_id, so results are not limited to the region shown
		// in tv_pro.
		loadData("");

	}

	@Override
	public void onTextChange(String text) {
		searchString = text;
		key = searchString;
		// Each text change fires its own request, and each response that arrives replaces the
		// list, so the last response to arrive decides what is shown.
		loadData("");
	}

	@Override
	public void onTextEmpty() {
		searchString = "";
		key = searchString;
		loadData("");
	}

	/**
	 * @category 获取学校接口
	 * @param region_id
	 */
	private void loadData(String region_id) {

		// key:学校关键词
		String url = mBaseApiUrl + "/api/curriculum/school";
		RequestParams params = new RequestParams();
		params.addBodyParameter("region_id", region_id);
		params.addBodyParameter("key", key);
		Log.i("school", region_id);
		Log.i("key", key);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("school", responseInfo.result);
						JSONObject object;
						try {
							object = new JSONObject(responseInfo.result);
							// optInt yields 0 when code is missing, so such a response is ignored
							// rather than thrown.
							if (object.optInt("code") == 1) {
								list.clear();
								JSONArray array = object.optJSONArray("data");
								for (int i = 0; i < array.length(); i++) {
									JSONObject dataJson;
									dataJson = array.getJSONObject(i);
									String id = dataJson.getString("schoolId");
									String schoolName = dataJson
											.getString("school_name");
									// Province is reused for schools: the school id goes into the
									// slot read back by getRegion_id and the name into the one
									// read by getRegion_name.
									Province province = new Province(id,
											schoolName);
									list.add(province);
								}
								// A new adapter is created on every successful load instead of
								// updating the old one.
								adapter = new ProvinceAdapter(
										SchoolListActivity.this, list);
								lv_school.setAdapter(adapter);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				}
		);

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		updateSchool(position);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		case R.id.tv_pro:
			tv_pro.setCompoundDrawablesWithIntrinsicBounds(0, 0,
					R.drawable.down, 0);
			// The popup is anchored to the title bar and reports the chosen province back through
			// setPro.
			popup = new MyProvincePopup(SchoolListActivity.this, rl_title);
			popup.setSearchPopListener(this);
			break;

		default:
			break;
		}

	}

	@Override
	public void setPro(String id, String text) {
		tv_pro.setText(text);
		region_id = id;
		// loadData is asynchronous, so clearing and notifying here empties the visible list until
		// the new region's schools arrive.
		list.clear();
		loadData(region_id);
		if (adapter != null) { // 学校列表还没加载到时还没有adapter
			adapter.notifyDataSetChanged();
		}
	}

	
	/**
	 * @category 选择学校接口
	 */
	private void updateSchool(final int position) {

		// position is final so the callbacks can look the school up in list again when the
		// response comes back.
		String url = mBaseApiUrl
				+ "/api/curriculum/center/updateschool";
		RequestParams params = new RequestParams();
		// muid, inherited from BaseActivity, is used both as userId and as the input of the
		// verification hash.
		params.addBodyParameter("userId", muid);
		params.addBodyParameter(
				"verification",
				MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("schoolId", list.get(position).getRegion_id());
		Log.i("school", url + muid + "---"
				+ list.get(position).getRegion_id());
		new HttpUtils().send(HttpRequest.HttpMethod.POST, url, params,
				new RequestCallBack<String>() {

					@Override
					public void onSuccess(ResponseInfo<String> responseInfo) {
						Log.i("lzy", "学校=" + responseInfo.result);
						try {
							JSONObject jsonObject = new JSONObject(responseInfo.result);
							if (jsonObject.optInt("code") == 1) {
								// Only code 1 saves the name and closes the screen; any other
								// response or a failure leaves the user on the list with no
								// message.
								school_name = list.get(position)
										.getRegion_name();
								PreferenceUtils.setPrefString(
										SchoolListActivity.this,
										PreferenceConstants.SCHOOL_NAME,
										school_name);
								SchoolListActivity.this.finish();

							}
						} catch (JSONException e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(HttpException error, String msg) {

					}
				}
		);

	}

}
