/*
 * Shows one notice: the title and time from the launching intent appear at once, and the body is
 * fetched in the background. getloadurl posts the notice id and muid as a form body to a fixed
 * endpoint and reads the UTF-8 reply into retStr. It returns 1 on success or 0 on any exception,
 * and onPostExecute branches on that code on the UI thread. It fills the body only when the first
 * list entry's zhuangtai is "0" and shows an error toast on any other outcome.
 */
package com.fenvivex.kj.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.xiaoyuan_st.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

public class tongzhi_info extends BaseActivity {
	/**
	 * ID identifies the notice to the server; TIME and TIT are only displayed.
	 */
	private String ID, TIME, TIT;
	private TextView news_detail_scrollview_newstitle, news_detail_scrollview_newsdaytime, news_detail_scrollview_newszuozhe,
			news_detail_scrollview_layout_buttom_content;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tongzhi_info);
		news_detail_scrollview_newstitle = (TextView) findViewById(R.id.news_detail_scrollview_newstitle);
		news_detail_scrollview_newsdaytime = (TextView) findViewById(R.id.news_detail_scrollview_newsdaytime);
		news_detail_scrollview_newszuozhe = (TextView) findViewById(R.id.news_detail_scrollview_newszuozhe);
		news_detail_scrollview_layout_buttom_content = (TextView) findViewById(R.id.news_detail_scrollview_layout_buttom_content);
		Intent intent = getIntent();
		// Extras are cast to String, so they must have been put as Strings; a missing extra gives
		// null.
		ID = (String) intent.getSerializableExtra("ID");
		TIME = (String) intent.getSerializableExtra("TIME");
		TIT = (String) intent.getSerializableExtra("TIT");
		// The body arrives later through onPostExecute, so starting the task before setting the
		// title and time changes nothing on screen.
		getloadurl();
		news_detail_scrollview_newstitle.setText(TIT);
		news_detail_scrollview_newsdaytime.setText(TIME);
	}

	private void getloadurl() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			// Filled in doInBackground and read only when the result is 1.
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
			}

			@Override
			protected Integer doInBackground(Void... params) {

				try {
					URL url = new URL("http://school.example/api/tongzhi_info.asp");
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();

					// Enabling output makes the connection send a request body, which turns an
					// HTTP request into a POST.
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());

					try {
						// For example, ID "12" and muid "7" produce the body "id=12&myuid=7".
						out.write("id=" + ID);
						out.write("&myuid=" + muid);
						out.flush();
					} finally {
						out.close();
					}

					// Reading the reply sends the request and waits; an HTTP error status throws
					// here, which ends in the catch and a result of 0.
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}
					return 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				return 0;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);

				// Result 0 means the fetch failed, so the network-failure toast is shown instead
				// of parsing.
				if (result == 1) {
					Log.i("fenvivex", "retStr=" + retStr);
					try {
						JSONObject jsonobject = new JSONObject(retStr);

						JSONObject mydata = jsonobject.getJSONObject("mydata");
						JSONArray list = mydata.getJSONArray("list");
						// opt returns null on an empty list; the next getString then throws
						// NullPointerException, which the catch below turns into the parse-error
						// toast.
						JSONObject newsObject = (JSONObject) list.opt(0);
						String zhuangtai = newsObject.getString("zhuangtai");
						// getString also turns a numeric 0 into "0", so either form counts as
						// success; any other status shows the transfer-error toast.
						if ("0".equals(zhuangtai)) {
							String content = newsObject.getString("content");
							news_detail_scrollview_layout_buttom_content.setText(content);
						} else {
							showCustomToast("数据传输错误,请重试");
						}
					} catch (Exception e) {
						e.printStackTrace();
						showCustomToastTrueFalse("数据解析错误，请重试！", false);
					}
				} else {
					showCustomToastTrueFalse("获取通知失败，网络通讯故障！", false);
				}
			}
		});
	}

	/**
	 * Takes a View, so a layout onClick attribute can call it; it closes the screen.
	 */
	public void btn_back(View v) {
		this.finish();
	}
}
