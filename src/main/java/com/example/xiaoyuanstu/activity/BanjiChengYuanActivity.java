/*
 * Lists the members of one class, chosen by the classid intent extra, in a pull-to-refresh list
 * that loads further pages on demand. refresh and loadMore each run an AsyncTask through
 * putAsyncTask. The background step calls getChengyuanData, which posts to the membername API and
 * parses the reply into rows of string maps. onPostExecute then merges those rows into
 * data_chengyuan on the main thread, updates the page counter and tells the list whether loading
 * succeeded, found nothing or failed. LOADOVER_1 is false while a load runs, so further triggers
 * are skipped until it finishes. Tapping a row opens a detail screen with that member's fields.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.ListviewBanjiChengyuanAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BanjiChengYuanActivity extends BaseActivity implements OnClickListener {
	private ZrcListView listview_chengyuan;
	private ArrayList<HashMap<String, String>> data_chengyuan;
	LinearLayout wujilu_img;// 无数据显示的布局
	/**
	 * Key names match the JSON fields and row map keys used in getChengyuanData and the item click
	 * handler.
	 */
	public static final String COURSE_NAME = "studentName";
	public static final String COURSE_TOUXIANG = "studentPic";
	public static final String COURSE_TIME = "jointime";
	public static final String COURSE_GENDER = "gender";
	private ListviewBanjiChengyuanAdapter adaChengyuanAdapter;
	String table[] = new String[] { "东方园1", "东方园2", "东方园3", "东方园4", "东方园5", "东方园6" };
	/**
	 * Next page for loadMore. Page 1 comes from refresh, which resets this to 2, and each
	 * load-more completion adds 1, so after a refresh the pages asked for are 2, 3, 4.
	 */
	private int PAGE_1 = 2;
	/**
	 * True when no load is running; set false at the start of doInBackground and true at the end
	 * of onPostExecute.
	 */
	private Boolean LOADOVER_1 = true;
	private ImageView img_back;
	private String classids;// 班级id
	/**
	 * Result codes from getChengyuanData: the RE and NONEWS codes belong to a refresh, the MORE
	 * variants to a load-more.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature must run before setContentView, so it comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_chengyuan);

		listview_chengyuan = (ZrcListView) findViewById(R.id.listview_banji_chengyuan);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		img_back = (ImageView) findViewById(R.id.img_banji_back);

		// Passed unchanged as the classId request parameter.
		classids = getIntent().getStringExtra("classid");
		data_chengyuan = new ArrayList<HashMap<String, String>>();

		img_back.setOnClickListener(this);
		adaChengyuanAdapter = new ListviewBanjiChengyuanAdapter(this, data_chengyuan);
		listview_chengyuan.setAdapter(adaChengyuanAdapter);
		listview_chengyuan.refresh(); // 主动下拉刷新
		// ---------------------------------------------------------------------
		// 设置刷新下来的提示view在顶部偏移
		final float scale =getResources().getDisplayMetrics().density;
		listview_chengyuan.setFirstTopOffset((int) (0 * scale));

		// 设置Header
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));// 字体颜色
		header.setCircleColor(getResources().getColor(R.color.zrc2));// 圈的颜色
		listview_chengyuan.setHeadable(header);

		// 设置Footer
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_chengyuan.setFootable(footer);

		// 设置listview下拉刷新注册
		listview_chengyuan.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("appdemo", "refresh()");
				// Skipped while another refresh or load-more is still running.
				if (LOADOVER_1)
					refresh();
			}
		});

		listview_chengyuan.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {

			@Override
			public void onStart() {
				Log.i("appdemo", "loadMore()");
				if (LOADOVER_1)
					loadMore();
			}
		});
		listview_chengyuan.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position, long id) {
				Intent inten = new Intent();
				inten.setClass(BanjiChengYuanActivity.this, XueyuanXiangqingActivity.class);
				inten.putExtra("studentName", data_chengyuan.get(position).get("studentName"));
				inten.putExtra("studentPic", data_chengyuan.get(position).get("studentPic"));
				inten.putExtra("gender", data_chengyuan.get(position).get("gender"));
				inten.putExtra("jointime", data_chengyuan.get(position).get("jointime"));
				inten.putExtra("zhuanye", data_chengyuan.get(position).get("zhuanye"));
				inten.putExtra("xueyuan", data_chengyuan.get(position).get("xueyuan"));
				inten.putExtra("xuehao", data_chengyuan.get(position).get("xuehao"));
				inten.putExtra("classes", data_chengyuan.get(position).get("classes"));
				inten.putExtra("school", data_chengyuan.get(position).get("school"));
				Log.i("devtag", "gender=" + data_chengyuan.get(position).get("gender")
						);
				startActivity(inten);
			}
		});

	}

	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Replaces the whole list. On an empty reply rows is empty, so the list ends up
				// cleared.
				data_chengyuan.clear();
				data_chengyuan.addAll(rows);
				adaChengyuanAdapter.notifyDataSetChanged();
				// Page 1 has just been loaded, so the next load-more asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);
				// refresh passes firstTimes true, so only RESUCCESS, NONEWS and REERROR arrive
				// here. The empty and error cases hide the list and show the no-data layout.
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_chengyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");

					wujilu_img.setVisibility(View.VISIBLE);
					listview_chengyuan.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();

					wujilu_img.setVisibility(View.VISIBLE);
					listview_chengyuan.setVisibility(View.GONE);
					break;
				default:
					break;
				}
				// Re-enables refresh and load-more for the next trigger.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// Always asks for page 1 and clears rows first.
				int re = getChengyuanData(rows, 1, true);
				return re;
			}
		});
	}

	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Appends after the existing rows. An empty reply adds nothing.
				data_chengyuan.addAll(rows);
				adaChengyuanAdapter.notifyDataSetChanged();
				// Advances after every load-more, whatever the result code.
				PAGE_1 += 1;
				super.onPostExecute(result);
				// loadMore passes firstTimes false, so only MORESUCCESS, NOMORENEWS and MOREERROR
				// arrive here. Unlike refresh, it leaves the visibility of the list and the
				// no-data layout unchanged.
				switch (result) {
				case RESUCCESS:
					listview_chengyuan.setRefreshSuccess("加载成功,没有内容");
					listview_chengyuan.startLoadMore(); // 开启LoadingMore功能
					break;
				case MORESUCCESS:
					listview_chengyuan.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_chengyuan.stopLoadMore();
					break;
				case REERROR:
					listview_chengyuan.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_chengyuan.stopLoadMore();
					break;
				default:
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int re = getChengyuanData(rows, PAGE_1, false);
				return re;
			}
		});
	}

	/**
	 * Fetches one page, appends its members to newsList and returns a result code; firstTimes
	 * picks the refresh codes and also clears newsList first. Example with firstTimes false: code
	 * 1 with three entries in data.lists adds three maps and returns MORESUCCESS. Code 1 with an
	 * empty lists returns NOMORENEWS, and any other code returns MOREERROR.
	 */
	private int getChengyuanData(List<HashMap<String, String>> newsList, int startnid, Boolean firstTimes) {
		String URL = mBaseApiUrl + "/api/curriculum/classes/membername";
		int i = 1;
		if (firstTimes) {
			newsList.clear();
		}
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		// verification is MD5.md5 of the user id joined to a fixed suffix, lowercased.
		params.add(new Parameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase()));
		params.add(new Parameter("classId", classids));
		params.add(new Parameter("page", String.valueOf(startnid)));
		Log.i("main", "params" + URL + params);
		SyncHttp syncHttp = new SyncHttp();
		String retStr = null;
		try {
			// Called only from doInBackground, so the request runs off the main thread.
			retStr = syncHttp.httpPost(URL, params);
			System.out.println("班级成员-=-=-=-=-=-=-=-=-" + retStr);
			Log.i("devtag", "班级成员retStr=" + retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				JSONArray news = dataObject.getJSONArray("lists");
				if (news.length() > 0) {
					for (i = 0; i < news.length(); i++) {
						// Each member must carry all nine fields, since getString throws when one
						// is missing. That ends the page as an error, and rows already added stay
						// in newsList.
						JSONObject newsObject = (JSONObject) news.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("studentName", newsObject.getString("studentName"));
						hashMap.put("studentPic", newsObject.getString("studentPic"));
						hashMap.put("gender", newsObject.getString("gender"));
						hashMap.put("jointime", newsObject.getString("jointime"));
						hashMap.put("zhuanye", newsObject.getString("zhuanye"));
						hashMap.put("xueyuan", newsObject.getString("xueyuan"));
						hashMap.put("xuehao", newsObject.getString("xuehao"));
						hashMap.put("classes", newsObject.getString("classes"));
						hashMap.put("school", newsObject.getString("school"));
						newsList.add(hashMap);
					}
					return firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					return firstTimes ? NONEWS : NOMORENEWS;
				}

			} else {
				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return firstTimes ? REERROR : MOREERROR;
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch (v.getId()) {
		case R.id.img_banji_back:
			finish();
			break;
		default:
			break;
		}
	}

}
