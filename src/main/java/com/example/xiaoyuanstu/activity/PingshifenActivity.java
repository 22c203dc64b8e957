/*
 * Shows one classroom's score records in a pull-to-refresh list, with the total in a header text
 * view. refresh() and loadMore() each run an AsyncTask whose background step calls
 * getChengyuanData to POST the page request and parse rows into a task-local list. onPostExecute
 * then merges those rows into data_pingshifen on the main thread and sets the list state from the
 * returned result code. LOADOVER_1 keeps only one request in flight. handler2 carries the total
 * score from the background thread to the UI.
 */
package com.example.xiaoyuanstu.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.adapter.ListviewPingshifenAdapter;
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

public class PingshifenActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private ZrcListView listview_pingshifen;
	private ListviewPingshifenAdapter pingshifenAdapter;

	/**
	 * Backing list handed to the adapter; it is only changed in onPostExecute, followed by
	 * notifyDataSetChanged.
	 */
	private ArrayList<HashMap<String, String>> data_pingshifen;
	private TextView txt_pingshifen_zongfen;

	/**
	 * Used both as JSON field names read from each response item and as keys of the row maps.
	 */
	public static final String COURSE_TYPE = "type";
	public static final String COURSE_NAME = "name";
	public static final String COURSE_JIFEN = "score";
	public static final String COURSE_HUOJIFEN = "addtime";

	public String[] table = { "迟到", "缺勤", "作业加分", "作业未完成" };

	LinearLayout wujilu_img;
	/**
	 * Next page for loadMore to request; it starts at 2 because refresh always fetches page 1.
	 */
	private int PAGE_1 = 2;
	/**
	 * True when no request is running; both list listeners check it before starting a task.
	 */
	private Boolean LOADOVER_1 = true;

	/**
	 * Result codes from getChengyuanData; its firstTimes flag picks the refresh variant or the
	 * load-more variant.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	public String schoolroomid;
	public int jifen;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_pingshifen);

		// The thread's message has no obj, so handler2 ignores it and the total stays unchanged
		// until a response arrives.
		Thread thread = new Thread(runnable2);
		thread.start();
		schoolroomid = getIntent().getStringExtra("schoolroid");
		System.out.println("444444444444444444444444" + schoolroomid);
		img_back = (ImageView) findViewById(R.id.img_pingshi_back);
		wujilu_img = (LinearLayout) findViewById(R.id.wujilu_img);
		txt_pingshifen_zongfen = (TextView) findViewById(R.id.txt_pingshifen_zongfen);
		listview_pingshifen = (ZrcListView) findViewById(R.id.listview_pingfhifen);
		data_pingshifen = new ArrayList<HashMap<String, String>>();
		img_back.setOnClickListener(this);

		pingshifenAdapter = new ListviewPingshifenAdapter(this,
				data_pingshifen);
		listview_pingshifen.setAdapter(pingshifenAdapter);
		listview_pingshifen.refresh();
		float density = getResources().getDisplayMetrics().density;
		// Multiplying by 0 gives a top offset of zero pixels at any screen density.
		int headerpadding = (int) (0 * density);
		listview_pingshifen.setFirstTopOffset(headerpadding);
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_pingshifen.setHeadable(header);
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_pingshifen.setFootable(footer);
		listview_pingshifen
				.setOnRefreshStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "refresh()");
						if (LOADOVER_1) {
							LOADOVER_1 = false;// 在主线程上先置为加载中，再次触发时不再重复请求
							refresh();
						}
					}
				});
		listview_pingshifen
				.setOnLoadMoreStartListener(new ZrcListView.OnStartListener() {
					@Override
					public void onStart() {
						Log.i("fenvivex", "loadMore()");
						if (LOADOVER_1) {
							LOADOVER_1 = false;// 在主线程上先置为加载中，再次触发时不再重复请求
							loadMore();
						}
					}
				});
	}

	public void refresh() {
		// Fetches page 1 in the background into rows, then replaces the whole list on the main
		// thread.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// The list is replaced even on error or empty results, so those cases leave it
				// empty.
				data_pingshifen.clear();
				data_pingshifen.addAll(rows);
				pingshifenAdapter.notifyDataSetChanged();
				// Page 1 is now loaded, so the next loadMore asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);
				// Only the two success codes show the list; every other code hides it and shows
				// the no-record view.
				switch (result) {
				case RESUCCESS:
					listview_pingshifen.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					listview_pingshifen.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_pingshifen.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_pingshifen.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					listview_pingshifen.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_pingshifen.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_pingshifen.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_pingshifen.setVisibility(View.GONE);
					break;
				case REERROR:
					listview_pingshifen.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					listview_pingshifen.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_pingshifen.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_pingshifen.setVisibility(View.GONE);
					break;
				}
				// Cleared only here, after the UI update, so a new pull cannot start while results
				// are still being applied.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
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
				// Appends instead of replacing, so earlier pages stay visible.
				data_pingshifen.addAll(rows);
				pingshifenAdapter.notifyDataSetChanged();
				// Advances whatever the result; for example, after refresh, loadMore requests page
				// 2 and leaves PAGE_1 at 3.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_pingshifen.setRefreshSuccess("加载成功,没有内容");
					listview_pingshifen.startLoadMore();
					break;
				case MORESUCCESS:
					listview_pingshifen.setLoadMoreSuccess();
					break;
				case NONEWS:
					listview_pingshifen.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					listview_pingshifen.stopLoadMore();
					break;
				case REERROR:
					listview_pingshifen.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					listview_pingshifen.stopLoadMore();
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
	 * Runs off the main thread. It posts userId, a verification hash, classroomId and page, then
	 * fills newsList with one map per item in data.lists. It also sends data.counts to handler2
	 * and returns one of the six result codes.
	 */
	private int getChengyuanData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		int result;
		String URL = mBaseApiUrl + "/api/curriculum/classroom/score";
		// Only the refresh path clears the list; load-more passes a fresh, empty task list anyway.
		if (firstTimes)
			newsList.clear();

		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		// MD5 of the user id plus a fixed suffix, lowercased.
		params.add(new Parameter("verification", MD5.md5(muid
				+ "YOUR_VERIFICATION_SALT").toLowerCase()));
		params.add(new Parameter("classroomId", schoolroomid));
		params.add(new Parameter("page", String.valueOf(startnid)));
		Log.i("main", "params" + URL + params);
		SyncHttp syncHttp = new SyncHttp();
		try {

			String retStr = syncHttp.httpPost(URL, params);
			System.out.println("-=-=-=-=-=-=-=-=-=-==" + retStr);
			JSONObject jsonObject = new JSONObject(retStr);
			int retCode = jsonObject.getInt("code");
			System.out.println("++++++++++++++++++++++" + retCode);
			// Only code 1 counts as success; any other code maps to REERROR or MOREERROR.
			if (1 == retCode) {
				JSONObject dataObject = jsonObject.getJSONObject("data");
				// The total is stored in jifen and sent as the message obj; handler2 was created
				// on the main thread, so the text view is updated there.
				jifen = dataObject.getInt("counts");
				Message message = handler2.obtainMessage();
				message.obj = jifen;
				message.sendToTarget();
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					JSONObject newsObject;
					for (int i = 0; i < lists.length(); i++) {
						System.out.println("111111111111111111111");
						// getString throws if a key is missing. The catch below then returns an
						// error code, but rows added before the failing item stay in newsList and
						// are still shown.
						newsObject = (JSONObject) lists.opt(i);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_JIFEN,
								newsObject.getString(COURSE_JIFEN));
						hashMap.put(COURSE_NAME,
								newsObject.getString(COURSE_NAME));
						hashMap.put(COURSE_TYPE,
								newsObject.getString(COURSE_TYPE));
						hashMap.put(COURSE_HUOJIFEN,
								newsObject.getString(COURSE_HUOJIFEN));

						newsList.add(hashMap);
					}
					// Example: a load-more call with three items returns MORESUCCESS, and one with
					// zero items returns NOMORENEWS.
					result = firstTimes ? RESUCCESS : MORESUCCESS;
				} else {
					result = firstTimes ? NONEWS : NOMORENEWS;
				}
			} else {
				result = firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("3333333333333333333333" + e.getMessage());
			// Network failure, malformed JSON and a missing field all end here with the error code
			// for the current mode.
			result = firstTimes ? REERROR : MOREERROR;
		}
		return result;
	}

	/**
	 * Sends a message with what 1 and no obj; handler2 never reads what, so this message changes
	 * nothing on screen.
	 */
	Runnable runnable2 = new Runnable() {
		@Override
		public void run() {

			try {
				Message message = handler2.obtainMessage();
				message.what = 1;
				message.sendToTarget();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	};

	/**
	 * Messages are handled on the main thread, the only place where txt_pingshifen_zongfen may be
	 * changed.
	 */
	Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.obj != null)// 启动时的消息不带总分，不显示 null
				txt_pingshifen_zongfen.setText("" + msg.obj);
		}

	};

	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and tapping it closes the
		// activity.
		switch (v.getId()) {
		case R.id.img_pingshi_back:
			finish();
			break;
		}
	}

}
