/*
 * Lists the resources of one classroom unit from the unitResources endpoint and opens each by its
 * type code. Type 1 files are downloaded once into an XY folder on external storage and then
 * opened. Types 2 to 5 open the video, material, web-link and share-detail screens with fields
 * from the row. Each row is a flat string map holding every key in KEYS, shared with the list
 * adapter.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.adapter.PageZiyuanListviewAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.WenjianLiulan;
import com.fenvivex.xiaoyuan_st.R;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 课堂资源的一个单元：1课件 2视频 3资料 4链接 5分享
 */
public class KechengXiangThreeActivity extends BaseActivity {
	/**
	 * Every row gets all of these keys, and optString turns a missing JSON field into "".
	 */
	private static final String[] KEYS = { "filename", "title", "type", "url", "pic", "neirong", "addtime",
			"shareName", "sharecontent", "sharefile", "sptime", "lottery", "commentcotent" };
	private ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private PageZiyuanListviewAdapter adapter;
	private String classroomid, unitId;
	/**
	 * Builds the Intent that opens a local file by its name.
	 */
	WenjianLiulan liulan = new WenjianLiulan();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.screen_kecheng_xiang_three);
		((TextView) findViewById(R.id.screen_three_name)).setText(getIntent().getStringExtra("kecheng_name"));
		classroomid = getIntent().getStringExtra("classroomid");
		unitId = getIntent().getStringExtra("unitId");
		findViewById(R.id.screen_three_back).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ListView list = (ListView) findViewById(R.id.screen_three_list);
		list.setEmptyView(findViewById(R.id.screen_three_kong));
		adapter = new PageZiyuanListviewAdapter(this, data);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				open(data.get(position));
			}
		});
		getData();
	}

	/**
	 * A type outside 1 to 5 leaves intent null, so the tap does nothing.
	 */
	private void open(HashMap<String, String> row) {
		String type = row.get("type");
		Intent intent = null;
		if ("1".equals(type)) {// 课件：已下载则打开，否则下载后打开
			String url = row.get("url");
			// The local name is the text after the last slash: ".../doc/a.ppt" gives "a.ppt", and
			// a url without a slash is used whole.
			String name = url.substring(url.lastIndexOf("/") + 1);
			File dir = new File(Environment.getExternalStorageDirectory().getPath() + "/XY");
			// mkdirs runs on each open and does nothing when the folder already exists.
			dir.mkdirs();
			// Any file with the same name counts as already downloaded.
			if (new File(dir, name).exists()) {
				startActivity(liulan.openFile(name));
			} else {
				xiazai(url, dir.getPath() + "/" + name, name);
			}
		} else if ("2".equals(type)) {
			intent = new Intent(this, VideoViewDemo.class);
			intent.putExtra("CHOOSE_URL", row.get("url"));
			intent.putExtra("CHOOSE", row.get("title"));
		} else if ("3".equals(type)) {
			intent = new Intent(this, ZiliaoxiangActivity.class);
			intent.putExtra("name", row.get("title"));
			intent.putExtra("neirong", row.get("neirong"));
			intent.putExtra("pic", row.get("pic"));
		} else if ("4".equals(type)) {
			intent = new Intent(this, FenXinangWebActivity.class);
			intent.putExtra("url", row.get("url"));
		} else if ("5".equals(type)) {
			intent = new Intent(this, FenxiangXiangqingPishengActivity.class);
			// Only these seven keys are forwarded to the share-detail screen.
			for (String key : new String[] { "shareName", "addtime", "sharecontent", "sharefile", "sptime", "lottery",
					"commentcotent" }) {
				intent.putExtra(key, row.get(key));
			}
		}
		if (intent != null) {
			startActivity(intent);
		}
	}

	public void xiazai(String url, String path, final String name) {
		// On success the callback opens the file by name, the same call the already-downloaded
		// branch makes.
		new FinalHttp().download(url, path, new AjaxCallBack<File>() {
			@Override
			public void onStart() {
				showCustomToast("正在下载......");
				super.onStart();
			}

			@Override
			public void onSuccess(File t) {
				super.onSuccess(t);
				startActivity(liulan.openFile(name));
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showCustomToast("下载失败！");
				super.onFailure(t, errorNo, strMsg);
			}
		});
	}

	/** 单元资源 */
	private void getData() {
		RequestParams params = new RequestParams();
		params.addBodyParameter("userId", muid);
		params.addBodyParameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
		params.addBodyParameter("classroomId", classroomid);
		params.addBodyParameter("unitId", unitId);
		new HttpUtils().send(HttpRequest.HttpMethod.POST, mBaseApiUrl + "/api/curriculum/classroom/unitResources",
				params, new RequestCallBack<String>() {
					@Override
					public void onSuccess(ResponseInfo<String> info) {
						// The list is cleared before parsing, so a code other than 1 or broken
						// JSON leaves it empty.
						data.clear();
						try {
							JSONObject jsonObject = new JSONObject(info.result);
							// A code other than 1 empties the list without a message, unlike
							// MainActivity.post.
							if (jsonObject.getInt("code") == 1) {
								JSONArray lists = jsonObject.getJSONObject("data").getJSONArray("lists");
								for (int i = 0; i < lists.length(); i++) {
									HashMap<String, String> map = new HashMap<String, String>();
									for (String key : KEYS) {
										map.put(key, lists.getJSONObject(i).optString(key));
									}
									data.add(map);
								}
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						// Runs even after a parse error, so the list and its empty view show the
						// cleared data.
						adapter.notifyDataSetChanged();
					}

					@Override
					public void onFailure(HttpException e, String msg) {
						// On network failure the earlier rows stay in place.
						showCustomToast("网络通讯故障！");
					}
				});
	}
}
