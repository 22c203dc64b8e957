/*
 * Shows a pull-to-refresh, load-more list of notices fetched page by page from a JSON endpoint,
 * and opens a detail screen for a tapped notice. The list's start listeners call refresh or
 * loadMore. Each runs an AsyncTask whose background step calls getSpeCateNews to fetch one page
 * into a task-local list. Its onPostExecute then merges those rows into mNewsData, notifies the
 * adapter and updates the list header or footer and the empty-state view. LOADOVER is shared by
 * all of these and keeps one request in flight at a time, while PAGE holds the next page number to
 * load.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.tongzhi_list_LazyAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class tongzhi_main extends BaseActivity {
	/**
	 * Map keys for each row in mNewsData; getSpeCateNews fills them from the JSON fields of the
	 * same names, and the click handler reads rows back by them.
	 */
	public static final String KEY_ID = "id";
	public static final String KEY_TIT = "tit";
	public static final String KEY_TIME = "adddate";
	public static final String KEY_CONTENT = "content";
	private ZrcListView mNewsList;
	private tongzhi_list_LazyAdapter mNewsListAdapter;
	/**
	 * Backing list handed to the adapter; it is changed only in onPostExecute on the main thread,
	 * so the adapter never sees a half-filled page.
	 */
	private ArrayList<HashMap<String, String>> mNewsData;
	LinearLayout wujilu_img;// 无记录时显示内容
	/**
	 * Sent as myuid in every list request; nothing in this class assigns it, so requests carry
	 * "0".
	 */
	private String uid = "0";

	// 请求结果
	private int PAGE = 2;// 要加载下一页的页码号
	/**
	 * Cleared on the main thread by the start listeners and set back to true only at the end of
	 * onPostExecute, so a second pull or scroll during a request is ignored.
	 */
	private Boolean LOADOVER = true;// 是否可以加载,true可以,false不可以
	/**
	 * Result codes returned by getSpeCateNews and switched on in onPostExecute; a refresh yields
	 * RESUCCESS, NONEWS or REERROR, and a load-more yields MORESUCCESS, NOMORENEWS or MOREERROR.
	 */
	private final int RESUCCESS = 0;// 刷新加载成功，后面还有内容
	private final int MORESUCCESS = 1;// 加载更多,后面还有内容
	private final int NONEWS = 2;// 无任何内容
	private final int NOMORENEWS = 3;// 加载成功,最后一页没有数据了
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongzhi_main_list);
		mNewsData = new ArrayList<HashMap<String, String>>();
		mNewsList = (ZrcListView) findViewById(R.id.lv_keshi);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		mNewsListAdapter = new tongzhi_list_LazyAdapter(this, mNewsData);
		mNewsList.setAdapter(mNewsListAdapter);

		// 顶部头高度

		final float density = getResources().getDisplayMetrics().density;
		mNewsList.setFirstTopOffset((int) (0 * density));

		// 设置刷新样式和文字颜色
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		mNewsList.setHeadable(header);
		// 设置加载样式和文字颜色
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		mNewsList.setFootable(footer);
		mNewsList.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (LOADOVER) {
					LOADOVER = false;// 在主线程上先置为加载中，再次触发时不再重复请求
					refresh();
				}
			}
		});
		// 加载更多
		mNewsList.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (LOADOVER) {
					LOADOVER = false;// 在主线程上先置为加载中，再次触发时不再重复请求
					loadMore();
				}
			}
		});
		mNewsList.setAdapter(mNewsListAdapter);
		mNewsList.refresh();

		mNewsList.setOnItemClickListener(new ZrcListView.OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Intent intent = new Intent();
				Bundle bundle = new Bundle();
				// position indexes mNewsData directly; the detail screen receives the row's id,
				// date and title under the keys ID, TIME and TIT.
				bundle.putSerializable("ID",
						mNewsData.get(position).get(tongzhi_main.KEY_ID));
				bundle.putSerializable("TIME",
						mNewsData.get(position).get(tongzhi_main.KEY_TIME));
				bundle.putSerializable("TIT",
						mNewsData.get(position).get(tongzhi_main.KEY_TIT));
				intent.putExtras(bundle);
				intent.setClass(tongzhi_main.this, tongzhi_info.class);
				startActivity(intent);
			}
		});

	}

	/**
	 * 得到某类新闻数据
	 * 
	 * @param cid
	 *            类别ID（未使用）
	 * @param newsList
	 *            新闻列表数据，将返回给列表界面显示
	 * @param startnid
	 *            要请求的页码
	 * @param isRefresh
	 *            是否清空原有数据，为真时则清空，为假则沿用原有列表继续加入数据
	 * @return 请求结果
	 */
	private int getSpeCateNews(int cid, List<HashMap<String, String>> newsList, int startnid,
			Boolean isRefresh) {
		if (isRefresh) {
			newsList.clear();// 清空数据
		}
		int reCode = 0;
		// Query for one page, e.g. uid "0" and page 2 give "myuid=0&page=2"; it is passed to
		// httpGet separately from the base URL.
		String params = "myuid=" + uid + "&page=" + startnid;
		Log.i("fenvivex", "params" + "http://api.notice-host.example/api/tongzhi_main_list.asp" + params);
		SyncHttp syncHttp = new SyncHttp();
		try {
			String retStr = syncHttp.httpGet("http://api.notice-host.example/api/tongzhi_main_list.asp",
					params);
			// Expects {"ret":0,"data":{"newslist":[...]}}; a non-zero ret maps to the error code
			// for the mode, and a missing field or non-JSON reply throws into the catch with the
			// same result.
			JSONObject mJsonObject = new JSONObject(retStr);
			int retCode = mJsonObject.getInt("ret");
			if (retCode == 0) {
				JSONArray newslist = mJsonObject.getJSONObject("data")
						.getJSONArray("newslist");
				// An empty page marks the end of the data: NONEWS on refresh, NOMORENEWS when
				// loading more.
				if (newslist.length() > 0) {
					// 遍历新闻数据
					for (int i = 0; i < newslist.length(); i++) {
						// Each item must carry id, content, tit and adddate; getString throws on a
						// missing one, which makes the whole call an error even though earlier
						// items were already added to newsList.
						JSONObject newsObject = (JSONObject) newslist.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_ID, newsObject.getString("id"));
						hashMap.put(KEY_CONTENT,
								newsObject.getString("content"));
						hashMap.put(KEY_TIT, newsObject.getString("tit"));
						hashMap.put(KEY_TIME, newsObject.getString("adddate"));

						newsList.add(hashMap);
					}
					if (isRefresh) {
						reCode = RESUCCESS;// 刷新成功,有数据，但后面还有数据
					} else {
						reCode = MORESUCCESS;// 加载更多成功,有数据，但后面还有数据,继续请求
					}

				} else {
					// 这是最后一页了
					if (isRefresh) {
						reCode = NONEWS;// 没有数据
					} else {
						reCode = NOMORENEWS;// 最后一页没有数据了,停止加载
					}

				}
			} else {
				if (isRefresh) {
					reCode = REERROR;// 没有数据，提示网络请求错误
				} else {
					reCode = MOREERROR;// 无法加载更多，提示网络请求错误
				}

			}

		} catch (Exception e) {
			e.printStackTrace();
			if (isRefresh) {
				reCode = REERROR;// 没有数据，提示网络请求错误
			} else {
				reCode = MOREERROR;// 无法加载更多，提示网络请求错误
			}
		}
		return reCode;

	}

	public void btn_back(View view) {
		finish();
	}

	/**
	 * 刷新
	 */
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			// 请求结果
			@Override
			protected void onPostExecute(Integer result) {
				// Replaces the old rows with page 1 and resets the next page to 2, e.g. after two
				// load-mores PAGE drops from 4 back to 2.
				mNewsData.clear();
				mNewsData.addAll(rows);
				mNewsListAdapter.notifyDataSetChanged();// 适配器更新通知
				PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					mNewsList.setRefreshSuccess("");// 刷新成功
					// The empty-state view and the list swap visibility: a non-empty first page
					// shows the list, and any other result hides it behind wujilu_img.
					wujilu_img.setVisibility(View.GONE);
					mNewsList.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					mNewsList.setLoadMoreSuccess();// 加载更多成功
					wujilu_img.setVisibility(View.GONE);
					mNewsList.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					mNewsList.setRefreshFail("没有内容");// 该频道无任何内容
					wujilu_img.setVisibility(View.VISIBLE);
					mNewsList.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					mNewsList.stopLoadMore();// 加载更多，最后一页没有数据
					wujilu_img.setVisibility(View.VISIBLE);
					mNewsList.setVisibility(View.GONE);
					break;
				case REERROR:
					mNewsList.setRefreshFail("没有内容");// 刷新失败
					wujilu_img.setVisibility(View.VISIBLE);
					mNewsList.setVisibility(View.GONE);
					break;
				case MOREERROR:
					mNewsList.stopLoadMore();// 加载更多失败
					wujilu_img.setVisibility(View.VISIBLE);
					mNewsList.setVisibility(View.GONE);
					break;
				}
				LOADOVER = true;// 允许加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;// 加载中时，不再重复请求加载
				// Refresh always requests page 1 and clears its target list first.
				int re = getSpeCateNews(0, rows, 1, true);// 获取刷新的数据
				return re;
			}

		});
	}

	/**
	 * 加载更多
	 */
	public void loadMore() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			// 请求结果
			@Override
			protected void onPostExecute(Integer result) {
				// Appends the new page after the existing rows; PAGE advances whatever the result,
				// e.g. loading page 2 leaves PAGE at 3.
				mNewsData.addAll(rows);
				mNewsListAdapter.notifyDataSetChanged();// 适配器更新通知
				PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					mNewsList.setRefreshSuccess("加载成功,没有内容");// 刷新成功
					mNewsList.startLoadMore();// 开启LoadingMore功能
					break;
				case MORESUCCESS:
					mNewsList.setLoadMoreSuccess();// 加载更多成功
					break;
				case NONEWS:
					mNewsList.setRefreshFail("没有内容");// 该频道无任何内容
					break;
				case NOMORENEWS:
					mNewsList.stopLoadMore();// 加载更多，最后一页没有数据
					break;
				case REERROR:
					mNewsList.setRefreshFail("没有内容");// 刷新失败
					break;
				case MOREERROR:
					mNewsList.stopLoadMore();// 加载更多失败
					break;
				}
				LOADOVER = true;// 允许加载
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER = false;// 加载中时，不再重复请求加载
				int re = getSpeCateNews(0, rows, PAGE,
						false);// 获取下一页的数据
				return re;
			}
		});
	}
}
