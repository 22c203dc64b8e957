/*
 * Shows one class's notice list with pull-to-refresh and load-more paging, and opens a notice's
 * detail screen when a row is tapped. Both refresh() and loadMore() pass an AsyncTask to
 * putAsyncTask. The task calls getgonggaoData off the UI thread, which posts to the notice list
 * endpoint and parses the reply into a private list. onPostExecute then merges those rows into
 * data_gonggao, the list the adapter displays. LOADOVER_1 is cleared when a task runs and set
 * again when it finishes, and the list callbacks start a new task only while it is true; PAGE_1
 * holds the next page that loadMore requests.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.fenvivex.kj.adapter.ListviewBanjiGonggaoAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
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

/**
 * 消息模块下面公告页面
 * 
 */
public class BanjiGonggaoActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Column keys; the same strings are used as map keys when getgonggaoData parses each notice.
	 */
	public static final String COURSE_TITLE = "noticetitle";
	public static final String COURSE_TIME = "addtime";
	public static final String COURSE_MIAOSHU = "noticetmiaosu";
	private static final String UID = null;
	LinearLayout wujilu_img;
	// 公告列表
	private ZrcListView listview_gonggao;
	private ListviewBanjiGonggaoAdapter adaGonggaoAdapter;
	/**
	 * Backing list shared with the adapter; it is changed only in onPostExecute, each time
	 * followed by notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> data_gonggao;
	/**
	 * Last parsed "lists" array; it is written on the worker thread and read only inside
	 * getgonggaoData.
	 */
	private JSONArray lists;

	// 页数记录
	private int PAGE_1 = 2;

	// 全局标记，LOADOVER_1为true时表示可以进行下拉刷新和加载更多操作
	private Boolean LOADOVER_1 = true;

	/**
	 * Result codes returned by getgonggaoData: a refresh yields 0, 2 or 4 and a load-more yields
	 * 1, 3 or 5, depending on its firstTimes flag.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	/**
	 * Class id from the "classid" intent extra; getgonggaoData sends this value as classId.
	 */
	private String classids;

	// 头部
	private ImageView img_back; // 返回
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_banji_gonggao);

		img_back = (ImageView) findViewById(R.id.img_gonggao_back);
		listview_gonggao = (ZrcListView) findViewById(R.id.listview_banji_gonggao);
		wujilu_img =(LinearLayout) findViewById(R.id.wujilu_img);
		data_gonggao = new ArrayList<HashMap<String, String>>();
		adaGonggaoAdapter = new ListviewBanjiGonggaoAdapter(this, data_gonggao);
		classids=getIntent().getStringExtra("classid");
		listview_gonggao.setAdapter(adaGonggaoAdapter);
		listview_gonggao.refresh();
		// 设置刷新样式，参数请查看API
		final float density = getResources().getDisplayMetrics().density;
		// 设置下拉出现的最小高度，如果当前高度小于这个高度，拉松手后会自动恢复，不会出现刷新的动作
		listview_gonggao.setFirstTopOffset((int) (0 * density));
		// 设置下拉刷新的样式
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setHeadable(header);
		// 设置加载更多的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_gonggao.setFootable(footer);
		// 下拉刷新事件回调
		listview_gonggao.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				// Ignores the gesture while an earlier refresh or load-more task has not finished.
				if (LOADOVER_1)
					refresh();
			}
		});

		// 加载更多事件回调
		listview_gonggao.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				// Same guard as for refresh, so a load-more does not start while another task is
				// pending.
				if (LOADOVER_1)
					loadMore();
			}
		});
		img_back.setOnClickListener(this);
		listview_gonggao.setOnItemClickListener(new ZrcListView.OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				Intent inten = new Intent();
				inten.setClass(BanjiGonggaoActivity.this, GongXiangActivity.class);
				// The tapped position indexes data_gonggao directly, and that row's noticeId and
				// addtime are passed to the detail screen.
				inten.putExtra("noticeId",
						data_gonggao.get(position).get("noticeId"));
				inten.putExtra("addtime",
						data_gonggao.get(position).get("addtime"));
				startActivity(inten);
			}
		});
	}

	/**
	 * 添加新数据
	 */
	public void refresh() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// Replaces the whole list with page 1 even when rows is empty, so an empty or
				// failed refresh leaves the list empty. PAGE_1 goes back to 2 so the next
				// load-more asks for page 2.
				data_gonggao.clear();
				data_gonggao.addAll(rows);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1 = 2;

				super.onPostExecute(result);
				// Only RESUCCESS, NONEWS and REERROR can arrive here because getgonggaoData is
				// called with firstTimes true. On the last two the list is hidden and the
				// wujilu_img placeholder is shown.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_gonggao.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_gonggao.setVisibility(View.GONE);
					break;
				}
				// 更新完后恢复可刷新标记
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Cleared here on the worker thread and set back in onPostExecute.
				LOADOVER_1 = false;
				int re = getgonggaoData(rows, 1, true);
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

			@Override
			protected void onPostExecute(Integer result) {
				// Appends the new page after the existing rows. PAGE_1 is incremented whatever the
				// result: after a refresh it is 2, this call fetches page 2 and leaves it at 3.
				data_gonggao.addAll(rows);
				adaGonggaoAdapter.notifyDataSetChanged();
				PAGE_1++;

				super.onPostExecute(result);
				// With firstTimes false only MORESUCCESS, NOMORENEWS and MOREERROR can arrive.
				// Unlike refresh, list and placeholder visibility are left unchanged here.
				switch (result) {
				case RESUCCESS:
					listview_gonggao.setRefreshSuccess("加载成功,没有内容");
					listview_gonggao.startLoadMore();
					break;
				case MORESUCCESS:
					listview_gonggao.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_gonggao.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_gonggao.stopLoadMore();
					break;
				case REERROR:
					listview_gonggao.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_gonggao.stopLoadMore();
					break;
				}
				// 更新完后恢复可刷新标记
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int re = getgonggaoData(rows, PAGE_1, false);
				return re;
			}
		});
	}

	/**
	 *班级公告
	 * 
	 * @param newsList
	 *            接收数据的列表
	 * @param page
	 *            第几页
	 * @param firstTimes
	 *            是否为下拉刷新
	 * @return 用于下拉刷新和加载更多的结果判断
	 */
	// 获取服务器信息
	private int getgonggaoData(List<HashMap<String, String>> newsList, int page, Boolean firstTimes) {
		// Starts as RESUCCESS, but every branch below overwrites it.
		int result = 0;
		String URL = mBaseApiUrl + "/api/curriculum/classes/noticeList";
		// 下拉刷新清空列表
		if (firstTimes)
			newsList.clear();
		// 请求参数
		List<Parameter> params = new ArrayList<Parameter>();

		params.add(new Parameter("userId", muid));
		// Verification token: the MD5 of the user id joined with a fixed salt, lowercased.
		params.add(new Parameter("verification", MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase()));
		// The class id stored in preferences is only logged; the request uses classids from the
		// intent.
		String classid = PreferenceUtils.getPrefString(BanjiGonggaoActivity.this, PreferenceConstants.CLASSID, "");
		params.add(new Parameter("classId",classids));
		params.add(new Parameter("page", String.valueOf(page)));
		System.out.println("班级公告---userId====" + muid);
		System.out.println("班级公告---classId====" + classid);
		Log.i("main", "params" + URL + params);
		// 请求服务器
		SyncHttp syncHttp = new SyncHttp();  
		try {
			String retStr = syncHttp.httpPost(URL, params);
			System.out.println("班级公告---22222222222222"+retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");
			// Only code 1 counts as success; any other code maps to the error result for the call
			// type.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				System.out.println("22222222222222"+11);
				lists = dataObject.getJSONArray("lists");
				System.out.println("22222222222222");
				if (lists.length() > 0) {
					System.out.println("2222222222222233333");					
					for (int i = 0; i < lists.length(); i++) {
						System.out.println("22222222222222"+4444);		
						// Each element must be an object carrying noticetitle, noticetmiaosu,
						// addtime and noticeId. A missing key or non-object element throws, and
						// the catch below turns the call into an error result. Rows parsed before
						// that point stay in newsList and are still merged in onPostExecute.
						JSONObject newsObject = (JSONObject) lists.opt(i);
						System.out.println("22222222222222qqqqqq");		
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("noticetitle", newsObject.getString("noticetitle"));
						hashMap.put("noticetmiaosu", newsObject.getString("noticetmiaosu"));
						hashMap.put("addtime", newsObject.getString("addtime"));
						hashMap.put("addtime", newsObject.getString("addtime"));
						hashMap.put("noticeId", newsObject.getString("noticeId"));
						System.out.println("22222222222222"+5555);
						newsList.add(hashMap);
					}
					// A non-empty page is a success; an empty lists array gives NONEWS or
					// NOMORENEWS instead.
					result = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					// 没有数据
					result = firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				result = firstTimes ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("22222222222222"+"Exception"+e.getMessage());
			e.printStackTrace();
			// Network failures, bad JSON and missing fields all end here with the error code for
			// the call type.
			result = firstTimes ? REERROR : MOREERROR;
		}
		return result;
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		// Only the back icon is handled; it closes the screen.
		switch (v.getId()) {
		case R.id.img_gonggao_back:
			finish();
			break;
		default:
			break;
		}
		
	}
}
