/*
 * Lists the colleges of one school, given by the schoolId extra, and lets the user pick one as
 * their college. Each search callback stores the text in searchString and reloads the list from
 * the college endpoint, filtered by that key. A successful reply replaces the contents of the
 * shared list and refreshes the adapter. Tapping a row posts that row's id to the update endpoint.
 * On success the school name and the chosen college name are saved in preferences, and
 * ActivityCollector.finishAll is called.
 */
package com.example.xiaoyuanstu.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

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
import com.fenvivex.kj.tools.SearchView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CollegeListActivity extends BaseActivity implements SearchView.SearchViewListener,AdapterView.OnItemClickListener{
	private ListView lv_college;
	private SearchView searchView;
	private String schoolId;
	private String school_name;
	private String region_name;
	private ProvinceAdapter adapter;
	ImageView img_banji_back;
	/**
	 * Starts empty, so the first load sends an empty key.
	 */
	private String searchString = "";//搜索的字符
	/**
	 * Overwritten for each row in loadData, so after a load it holds the last row's name.
	 */
	String college_name="";
	/**
	 * Cleared and refilled in place and never reassigned, so the object given to the adapter is
	 * the one that changes.
	 */
	private List<Province> list = new ArrayList<Province>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_college_list);
		schoolId = getIntent().getStringExtra("schoolId");
		school_name = getIntent().getStringExtra("school_name");
	searchView = (SearchView) findViewById(R.id.search_college);
	EditText et_text= (EditText) searchView.findViewById(R.id.search_et_input);
		et_text.setHint("输入学院名字或缩写");
	searchView.setSearchViewListener(this);
	lv_college = (ListView) findViewById(R.id.lv_college);
	img_banji_back = (ImageView) findViewById(R.id.img_banji_back);
		// The adapter is built over the still-empty list before loadData, so the first reply can
		// call notifyDataSetChanged on it.
		adapter = new ProvinceAdapter(CollegeListActivity.this, list);
		lv_college.setAdapter(adapter);
		loadData();
		lv_college.setOnItemClickListener(this);

		img_banji_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ActivityCollector.addActivity(this);
	}


	@Override
	public void onSearch(String str) {
		searchString = str;
		loadData();
	}

	@Override
	public void onTextChange(String str) {
		searchString = str;
		loadData();
	}

	@Override
	public void onTextEmpty() {
		// Resetting the key to "" makes the reload fetch the list without a filter.
		searchString = "";
		loadData();
	}


	/**
	 * 加载数据加载list数据
     */

	private  void loadData(){
		String URL = mBaseApiUrl + "/api/curriculum/college";
		RequestParams params = new RequestParams();
		params.addBodyParameter("schoolId", schoolId);//学校id
		params.addBodyParameter("key", searchString);//搜索的字符

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				String result = response.result;
				Log.i("CollegeListActivity", result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					// optInt gives 0 when code is missing or not a number, so such replies leave
					// the list untouched; a string "1" is read as 1.
					int CODE = jsonObject.optInt("code");
					if (CODE == 1) {
						list.clear();
						JSONArray data = jsonObject.optJSONArray("data");
						for (int i = 0; i < data.length(); i++) {
							JSONObject dataJson = data.getJSONObject(i);
							// A missing key throws here after list.clear(): the list keeps only
							// the rows parsed so far and notifyDataSetChanged is skipped.
							String  collegeId = dataJson.getString("collegeId");
							college_name = dataJson.getString("college_name");
							Province province = new Province(collegeId,college_name);
							list.add(province);
						}
						adapter.notifyDataSetChanged();
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The clicked position is used directly as an index into list.
		updateCollege(position);

	}

	private void updateCollege(int position) {
		String URL = mBaseApiUrl + "/api/curriculum/center/updatecollege";
		RequestParams params = new RequestParams();
		// The user id is read from preferences here and falls back to "" when none is stored.
		String userId = PreferenceUtils.getPrefString(CollegeListActivity.this, PreferenceConstants.UID, "");
		params.addBodyParameter("userId",userId);//用户id
		params.addBodyParameter("verification", MD5.md5(userId + "<verification-salt>").toLowerCase()); //验证码
		// The college id sent is the one stored for this row by loadData.
		params.addBodyParameter("collegeId",list.get(position).getRegion_id());

		HttpUtils http = new HttpUtils();
		http.send(HttpRequest.HttpMethod.POST, URL, params, new RequestCallBack<String>() {
			@Override
			public void onFailure(HttpException e, String s) {

			}

			@Override
			public void onSuccess(ResponseInfo<String> response) {

				String result = response.result;
				Log.i("college",result);
				try {
					JSONObject jsonObject = new JSONObject(result);
					int CODE = jsonObject.optInt("code");
					if (CODE == 1) {
						Log.i("lzy","zzzzzzzzzzzzzz");
						// Both names are saved only after the server confirms the update with code
						// 1.
						PreferenceUtils.setPrefString(CollegeListActivity.this, PreferenceConstants.SCHOOL_NAME, school_name);//设置学校
						PreferenceUtils.setPrefString(CollegeListActivity.this, PreferenceConstants.ZHUANYE_NAME, list.get(position).getRegion_name());//设置学院名字
						// Runs only after both preference writes.
						ActivityCollector.finishAll();
					} else {
						Log.i("lzy","else--------------------");
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}
}
