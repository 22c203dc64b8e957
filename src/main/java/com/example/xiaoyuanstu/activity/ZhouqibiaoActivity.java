/*
 * Shows one week of a timetable as a grid of 7 columns by 29 half-hour rows of TextViews, filled
 * from a server reply for a date and a week number. onCreate binds every cell into the tv array,
 * marks each one free in tvtf, and calls refresh. refresh runs getKeshi on a worker thread, which
 * posts the request and keeps the raw reply in retStr, then parses that reply on the main thread
 * and calls setItem for each course. setItem turns a run of free cells in one column into a single
 * taller coloured block: it hides the following cells, multiplies the first cell's height and
 * marks them all taken. Picking a week in the dialog opened by btn_zhou sets zhoushu, then calls
 * clear to undo every block and refresh to load again. clear must come before each new fill,
 * because setItem only writes into cells still marked free.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.DateUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.RandomColor;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.utils.SimpleListDialog;
import com.fenvivex.kj.utils.SimpleListDialogAdapter;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts both as a view click listener and as the week dialog's item listener, so btn_zhou can pass
 * this to the dialog and the chosen row comes back through onItemClick.
 */
public class ZhouqibiaoActivity extends BaseActivity implements View.OnClickListener,
		SimpleListDialog.onSimpleListItemClickListener {
	/**
	 * Keys looked up in each course object of the reply's data array; refresh reads start, end,
	 * weeks, courseName and address through these constants.
	 */
	public static final String COURSE_ID = "courseId";
	public static final String COURSE_ADDRESS = "address";

	public static final String COURSE_NAME = "courseName";
	public static final String COURSE_RIQI = "riqi";
	public static final String COURSE_WEEKS = "weeks";

	/**
	 * start and end hold clock times that getdijie turns into row numbers; a block covers the rows
	 * from the start row up to, but not including, the end row.
	 */
	public static final String COURSE_START = "start";
	public static final String COURSE_END = "end";
	/**
	 * 选择第几周的选项
	 */
	public String[] seltype_zhou;
	/**
	 * A new dialog is built on every btn_zhou call, and the reference to the previous one is
	 * replaced.
	 */
	private SimpleListDialog mDialog;
	/**
	 * Set to false on the worker thread when a load begins and back to true at the end of
	 * onPostExecute, whatever the result was.
	 */
	private Boolean LOADOVER = true;
	/**
	 * Result codes passed from doInBackground to onPostExecute; getKeshi returns RESUCCESS when
	 * the reply code is 1 and REERROR in every other case, including a thrown exception.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;
	/**
	 * Week number, counted from 1, sent as the zhoushu request parameter; it starts at 1 and is
	 * replaced from the dialog position in onItemClick.
	 */
	public int zhoushu = 1;
	/**
	 * Height of a single cell, captured from txt_1_1 in onCreate; clear gives every cell this
	 * height again, so all cells are taken to share it.
	 */
	int tvheight;
	private TextView txt_1_1;
	/**
	 * Cell grid indexed as [column][row], with columns 1 to 7 and rows 1 to 29; index 0 on either
	 * axis stays null and no loop here touches it.
	 */
	private TextView[][] tv;
	/**
	 * Occupancy flags that mirror tv: true means the cell already belongs to a placed course block
	 * since the last clear.
	 */
	private Boolean[][] tvtf;
	/**
	 * Date sent with each request: today's date from DateUtil.getDay unless the launching intent
	 * supplies a non-empty date extra.
	 */
	String date = "";
	private TextView txt_1_2;
	private TextView txt_1_3;
	private TextView txt_1_4;
	private TextView txt_1_5;
	private TextView txt_1_6;
	private TextView txt_1_7;
	private TextView txt_1_8;
	private TextView txt_1_9;
	private TextView txt_1_10;
	private TextView txt_1_11;
	private TextView txt_1_12;
	private TextView txt_1_13;
	private TextView txt_1_14;
	private TextView txt_1_15;
	private TextView txt_1_16;
	private TextView txt_1_17;
	private TextView txt_1_18;
	private TextView txt_1_19;
	private TextView txt_1_20;
	private TextView txt_1_21;
	private TextView txt_1_22;
	private TextView txt_1_23;
	private TextView txt_1_24;
	private TextView txt_1_25;
	private TextView txt_1_26;
	private TextView txt_1_27;
	private TextView txt_1_28;
	private TextView txt_1_29;
	private TextView txt_2_11;
	private TextView txt_2_1;
	private TextView txt_2_2;
	private TextView txt_2_3;
	private TextView txt_2_4;
	private TextView txt_2_5;
	private TextView txt_2_6;
	private TextView txt_2_7;
	private TextView txt_2_8;
	private TextView txt_2_9;
	private TextView txt_2_10;
	private TextView txt_2_12;
	private TextView txt_2_13;
	private TextView txt_2_14;
	private TextView txt_2_15;
	private TextView txt_2_16;
	private TextView txt_2_17;
	private TextView txt_2_18;
	private TextView txt_2_19;
	private TextView txt_2_20;
	private TextView txt_2_21;
	private TextView txt_2_22;
	private TextView txt_2_23;
	private TextView txt_2_24;
	private TextView txt_2_25;
	private TextView txt_2_26;
	private TextView txt_2_27;
	private TextView txt_2_28;
	private TextView txt_2_29;
	private TextView txt_3_1;
	private TextView txt_3_2;
	private TextView txt_3_3;
	private TextView txt_3_4;
	private TextView txt_3_5;
	private TextView txt_3_6;
	private TextView txt_3_7;
	private TextView txt_3_8;
	private TextView txt_3_9;
	private TextView txt_3_10;
	private TextView txt_3_11;
	private TextView txt_3_12;
	private TextView txt_3_13;
	private TextView txt_3_14;
	private TextView txt_3_15;
	private TextView txt_3_16;
	private TextView txt_3_17;
	private TextView txt_3_18;
	private TextView txt_3_19;
	private TextView txt_3_20;
	private TextView txt_3_21;
	private TextView txt_3_22;
	private TextView txt_3_23;
	private TextView txt_3_24;
	private TextView txt_3_25;
	private TextView txt_3_26;
	private TextView txt_3_27;
	private TextView txt_3_28;
	private TextView txt_3_29;
	private TextView txt_4_1;
	private TextView txt_4_2;
	private TextView txt_4_3;
	private TextView txt_4_4;
	private TextView txt_4_5;
	private TextView txt_4_6;
	private TextView txt_4_7;
	private TextView txt_4_8;
	private TextView txt_4_9;
	private TextView txt_4_10;
	private TextView txt_4_11;
	private TextView txt_4_12;
	private TextView txt_4_13;
	private TextView txt_4_14;
	private TextView txt_4_15;
	private TextView txt_4_16;
	private TextView txt_4_17;
	private TextView txt_4_18;
	private TextView txt_4_19;
	private TextView txt_4_20;
	private TextView txt_4_21;
	private TextView txt_4_22;
	private TextView txt_4_23;
	private TextView txt_4_24;
	private TextView txt_4_25;
	private TextView txt_4_26;
	private TextView txt_4_27;
	private TextView txt_4_28;
	private TextView txt_4_29;
	private TextView txt_5_1;
	private TextView txt_5_2;
	private TextView txt_5_3;
	private TextView txt_5_4;
	private TextView txt_5_5;
	private TextView txt_5_6;
	private TextView txt_5_7;
	private TextView txt_5_8;
	private TextView txt_5_9;
	private TextView txt_5_10;
	private TextView txt_5_11;
	private TextView txt_5_12;
	private TextView txt_5_13;
	private TextView txt_5_14;
	private TextView txt_5_15;
	private TextView txt_5_16;
	private TextView txt_5_17;
	private TextView txt_5_18;
	private TextView txt_5_19;
	private TextView txt_5_20;
	private TextView txt_5_21;
	private TextView txt_5_22;
	private TextView txt_5_23;
	private TextView txt_5_24;
	private TextView txt_5_25;
	private TextView txt_5_26;
	private TextView txt_5_27;
	private TextView txt_5_28;
	private TextView txt_5_29;
	private TextView txt_6_1;
	private TextView txt_6_2;
	private TextView txt_6_3;
	private TextView txt_6_4;
	private TextView txt_6_5;
	private TextView txt_6_6;
	private TextView txt_6_7;
	private TextView txt_6_8;
	private TextView txt_6_9;
	private TextView txt_6_10;
	private TextView txt_6_11;
	private TextView txt_6_12;
	private TextView txt_6_13;
	private TextView txt_6_14;
	private TextView txt_6_15;
	private TextView txt_6_16;
	private TextView txt_6_17;
	private TextView txt_6_18;
	private TextView txt_6_19;
	private TextView txt_6_20;
	private TextView txt_6_21;
	private TextView txt_6_22;
	private TextView txt_6_23;
	private TextView txt_6_24;
	private TextView txt_6_25;
	private TextView txt_6_26;
	private TextView txt_6_27;
	private TextView txt_6_28;
	private TextView txt_6_29;
	private TextView txt_7_1;
	private TextView txt_7_2;
	private TextView txt_7_3;
	private TextView txt_7_4;
	private TextView txt_7_5;
	private TextView txt_7_6;
	private TextView txt_7_7;
	private TextView txt_7_8;
	private TextView txt_7_9;
	private TextView txt_7_10;
	private TextView txt_7_11;
	private TextView txt_7_12;
	private TextView txt_7_13;
	private TextView txt_7_14;
	private TextView txt_7_15;
	private TextView txt_7_16;
	private TextView txt_7_17;
	private TextView txt_7_18;
	private TextView txt_7_19;
	private TextView txt_7_20;
	private TextView txt_7_21;
	private TextView txt_7_22;
	private TextView txt_7_23;
	private TextView txt_7_24;
	private TextView txt_7_25;
	private TextView txt_7_26;
	private TextView txt_7_27;
	private TextView txt_7_28;
	private TextView txt_7_29;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The no-title feature must be requested before setContentView adds content, so this call
		// comes first.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zhouqibiao);

		// Default first, so that a missing extra still leaves a usable date for the request.
		date = DateUtil.getDay();

		Intent intent = getIntent();
		// Only a non-null, non-empty extra replaces the default; an empty string keeps today's
		// date.
		if (intent.getStringExtra("date") != null
				&& !"".equals(intent.getStringExtra("date"))) {
			date = intent.getStringExtra("date");
		}
		// Labels for the week picker; the dialog position i becomes week i + 1 in onItemClick, so
		// the array order must follow week order.
		seltype_zhou = getResources().getStringArray(R.array.seltype_zhou);

		txt_1_1 = (TextView) findViewById(R.id.txt_1_1);
		// The cast depends on txt_1_1 sitting in a LinearLayout; the height read here becomes
		// tvheight, the one-row size that setItem multiplies and clear restores.
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) txt_1_1.getLayoutParams();
		tvheight = linearParams.height;
		txt_1_2 = (TextView) findViewById(R.id.txt_1_2);

		txt_1_3 = (TextView) findViewById(R.id.txt_1_3);

		txt_1_4 = (TextView) findViewById(R.id.txt_1_4);

		txt_1_5 = (TextView) findViewById(R.id.txt_1_5);

		txt_1_6 = (TextView) findViewById(R.id.txt_1_6);

		txt_1_7 = (TextView) findViewById(R.id.txt_1_7);

		txt_1_8 = (TextView) findViewById(R.id.txt_1_8);

		txt_1_9 = (TextView) findViewById(R.id.txt_1_9);

		txt_1_10 = (TextView) findViewById(R.id.txt_1_10);

		txt_1_11 = (TextView) findViewById(R.id.txt_1_11);

		txt_1_12 = (TextView) findViewById(R.id.txt_1_12);

		txt_1_13 = (TextView) findViewById(R.id.txt_1_13);

		txt_1_14 = (TextView) findViewById(R.id.txt_1_14);

		txt_1_15 = (TextView) findViewById(R.id.txt_1_15);

		txt_1_16 = (TextView) findViewById(R.id.txt_1_16);

		txt_1_17 = (TextView) findViewById(R.id.txt_1_17);

		txt_1_18 = (TextView) findViewById(R.id.txt_1_18);

		txt_1_19 = (TextView) findViewById(R.id.txt_1_19);

		txt_1_20 = (TextView) findViewById(R.id.txt_1_20);

		txt_1_21 = (TextView) findViewById(R.id.txt_1_21);

		txt_1_22 = (TextView) findViewById(R.id.txt_1_22);

		txt_1_23 = (TextView) findViewById(R.id.txt_1_23);

		txt_1_24 = (TextView) findViewById(R.id.txt_1_24);

		txt_1_25 = (TextView) findViewById(R.id.txt_1_25);

		txt_1_26 = (TextView) findViewById(R.id.txt_1_26);

		txt_1_27 = (TextView) findViewById(R.id.txt_1_27);

		txt_1_28 = (TextView) findViewById(R.id.txt_1_28);

		txt_1_29 = (TextView) findViewById(R.id.txt_1_29);

		txt_2_1 = (TextView) findViewById(R.id.txt_2_1);

		txt_2_2 = (TextView) findViewById(R.id.txt_2_2);

		txt_2_3 = (TextView) findViewById(R.id.txt_2_3);

		txt_2_4 = (TextView) findViewById(R.id.txt_2_4);

		txt_2_5 = (TextView) findViewById(R.id.txt_2_5);

		txt_2_6 = (TextView) findViewById(R.id.txt_2_6);

		txt_2_7 = (TextView) findViewById(R.id.txt_2_7);

		txt_2_8 = (TextView) findViewById(R.id.txt_2_8);

		txt_2_9 = (TextView) findViewById(R.id.txt_2_9);

		txt_2_10 = (TextView) findViewById(R.id.txt_2_10);

		txt_2_11 = (TextView) findViewById(R.id.txt_2_11);

		txt_2_12 = (TextView) findViewById(R.id.txt_2_12);

		txt_2_13 = (TextView) findViewById(R.id.txt_2_13);

		txt_2_14 = (TextView) findViewById(R.id.txt_2_14);

		txt_2_15 = (TextView) findViewById(R.id.txt_2_15);

		txt_2_16 = (TextView) findViewById(R.id.txt_2_16);

		txt_2_17 = (TextView) findViewById(R.id.txt_2_17);

		txt_2_18 = (TextView) findViewById(R.id.txt_2_18);

		txt_2_19 = (TextView) findViewById(R.id.txt_2_19);

		txt_2_20 = (TextView) findViewById(R.id.txt_2_20);

		txt_2_21 = (TextView) findViewById(R.id.txt_2_21);

		txt_2_22 = (TextView) findViewById(R.id.txt_2_22);

		txt_2_23 = (TextView) findViewById(R.id.txt_2_23);

		txt_2_24 = (TextView) findViewById(R.id.txt_2_24);

		txt_2_25 = (TextView) findViewById(R.id.txt_2_25);

		txt_2_26 = (TextView) findViewById(R.id.txt_2_26);

		txt_2_27 = (TextView) findViewById(R.id.txt_2_27);

		txt_2_28 = (TextView) findViewById(R.id.txt_2_28);

		txt_2_29 = (TextView) findViewById(R.id.txt_2_29);

		txt_3_1 = (TextView) findViewById(R.id.txt_3_1);

		txt_3_2 = (TextView) findViewById(R.id.txt_3_2);

		txt_3_3 = (TextView) findViewById(R.id.txt_3_3);

		txt_3_4 = (TextView) findViewById(R.id.txt_3_4);

		txt_3_5 = (TextView) findViewById(R.id.txt_3_5);

		txt_3_6 = (TextView) findViewById(R.id.txt_3_6);

		txt_3_7 = (TextView) findViewById(R.id.txt_3_7);

		txt_3_8 = (TextView) findViewById(R.id.txt_3_8);

		txt_3_9 = (TextView) findViewById(R.id.txt_3_9);

		txt_3_10 = (TextView) findViewById(R.id.txt_3_10);

		txt_3_11 = (TextView) findViewById(R.id.txt_3_11);

		txt_3_12 = (TextView) findViewById(R.id.txt_3_12);

		txt_3_13 = (TextView) findViewById(R.id.txt_3_13);

		txt_3_14 = (TextView) findViewById(R.id.txt_3_14);

		txt_3_15 = (TextView) findViewById(R.id.txt_3_15);

		txt_3_16 = (TextView) findViewById(R.id.txt_3_16);

		txt_3_17 = (TextView) findViewById(R.id.txt_3_17);

		txt_3_18 = (TextView) findViewById(R.id.txt_3_18);

		txt_3_19 = (TextView) findViewById(R.id.txt_3_19);

		txt_3_20 = (TextView) findViewById(R.id.txt_3_20);

		txt_3_21 = (TextView) findViewById(R.id.txt_3_21);

		txt_3_22 = (TextView) findViewById(R.id.txt_3_22);

		txt_3_23 = (TextView) findViewById(R.id.txt_3_23);

		txt_3_24 = (TextView) findViewById(R.id.txt_3_24);

		txt_3_25 = (TextView) findViewById(R.id.txt_3_25);

		txt_3_26 = (TextView) findViewById(R.id.txt_3_26);

		txt_3_27 = (TextView) findViewById(R.id.txt_3_27);

		txt_3_28 = (TextView) findViewById(R.id.txt_3_28);

		txt_3_29 = (TextView) findViewById(R.id.txt_3_29);

		txt_4_1 = (TextView) findViewById(R.id.txt_4_1);

		txt_4_2 = (TextView) findViewById(R.id.txt_4_2);

		txt_4_3 = (TextView) findViewById(R.id.txt_4_3);

		txt_4_4 = (TextView) findViewById(R.id.txt_4_4);

		txt_4_5 = (TextView) findViewById(R.id.txt_4_5);

		txt_4_6 = (TextView) findViewById(R.id.txt_4_6);

		txt_4_7 = (TextView) findViewById(R.id.txt_4_7);

		txt_4_8 = (TextView) findViewById(R.id.txt_4_8);

		txt_4_9 = (TextView) findViewById(R.id.txt_4_9);

		txt_4_10 = (TextView) findViewById(R.id.txt_4_10);

		txt_4_11 = (TextView) findViewById(R.id.txt_4_11);

		txt_4_12 = (TextView) findViewById(R.id.txt_4_12);

		txt_4_13 = (TextView) findViewById(R.id.txt_4_13);

		txt_4_14 = (TextView) findViewById(R.id.txt_4_14);

		txt_4_15 = (TextView) findViewById(R.id.txt_4_15);

		txt_4_16 = (TextView) findViewById(R.id.txt_4_16);

		txt_4_17 = (TextView) findViewById(R.id.txt_4_17);

		txt_4_18 = (TextView) findViewById(R.id.txt_4_18);

		txt_4_19 = (TextView) findViewById(R.id.txt_4_19);

		txt_4_20 = (TextView) findViewById(R.id.txt_4_20);

		txt_4_21 = (TextView) findViewById(R.id.txt_4_21);

		txt_4_22 = (TextView) findViewById(R.id.txt_4_22);

		txt_4_23 = (TextView) findViewById(R.id.txt_4_23);

		txt_4_24 = (TextView) findViewById(R.id.txt_4_24);

		txt_4_25 = (TextView) findViewById(R.id.txt_4_25);

		txt_4_26 = (TextView) findViewById(R.id.txt_4_26);

		txt_4_27 = (TextView) findViewById(R.id.txt_4_27);

		txt_4_28 = (TextView) findViewById(R.id.txt_4_28);

		txt_4_29 = (TextView) findViewById(R.id.txt_4_29);

		txt_5_1 = (TextView) findViewById(R.id.txt_5_1);

		txt_5_2 = (TextView) findViewById(R.id.txt_5_2);

		txt_5_3 = (TextView) findViewById(R.id.txt_5_3);

		txt_5_4 = (TextView) findViewById(R.id.txt_5_4);

		txt_5_5 = (TextView) findViewById(R.id.txt_5_5);

		txt_5_6 = (TextView) findViewById(R.id.txt_5_6);

		txt_5_7 = (TextView) findViewById(R.id.txt_5_7);

		txt_5_8 = (TextView) findViewById(R.id.txt_5_8);

		txt_5_9 = (TextView) findViewById(R.id.txt_5_9);

		txt_5_10 = (TextView) findViewById(R.id.txt_5_10);

		txt_5_11 = (TextView) findViewById(R.id.txt_5_11);

		txt_5_12 = (TextView) findViewById(R.id.txt_5_12);

		txt_5_13 = (TextView) findViewById(R.id.txt_5_13);

		txt_5_14 = (TextView) findViewById(R.id.txt_5_14);

		txt_5_15 = (TextView) findViewById(R.id.txt_5_15);

		txt_5_16 = (TextView) findViewById(R.id.txt_5_16);

		txt_5_17 = (TextView) findViewById(R.id.txt_5_17);

		txt_5_18 = (TextView) findViewById(R.id.txt_5_18);

		txt_5_19 = (TextView) findViewById(R.id.txt_5_19);

		txt_5_20 = (TextView) findViewById(R.id.txt_5_20);

		txt_5_21 = (TextView) findViewById(R.id.txt_5_21);

		txt_5_22 = (TextView) findViewById(R.id.txt_5_22);

		txt_5_23 = (TextView) findViewById(R.id.txt_5_23);

		txt_5_24 = (TextView) findViewById(R.id.txt_5_24);

		txt_5_25 = (TextView) findViewById(R.id.txt_5_25);

		txt_5_26 = (TextView) findViewById(R.id.txt_5_26);

		txt_5_27 = (TextView) findViewById(R.id.txt_5_27);

		txt_5_28 = (TextView) findViewById(R.id.txt_5_28);

		txt_5_29 = (TextView) findViewById(R.id.txt_5_29);

		txt_6_1 = (TextView) findViewById(R.id.txt_6_1);

		txt_6_2 = (TextView) findViewById(R.id.txt_6_2);

		txt_6_3 = (TextView) findViewById(R.id.txt_6_3);

		txt_6_4 = (TextView) findViewById(R.id.txt_6_4);

		txt_6_5 = (TextView) findViewById(R.id.txt_6_5);

		txt_6_6 = (TextView) findViewById(R.id.txt_6_6);

		txt_6_7 = (TextView) findViewById(R.id.txt_6_7);

		txt_6_8 = (TextView) findViewById(R.id.txt_6_8);

		txt_6_9 = (TextView) findViewById(R.id.txt_6_9);

		txt_6_10 = (TextView) findViewById(R.id.txt_6_10);

		txt_6_11 = (TextView) findViewById(R.id.txt_6_11);

		txt_6_12 = (TextView) findViewById(R.id.txt_6_12);

		txt_6_13 = (TextView) findViewById(R.id.txt_6_13);

		txt_6_14 = (TextView) findViewById(R.id.txt_6_14);

		txt_6_15 = (TextView) findViewById(R.id.txt_6_15);

		txt_6_16 = (TextView) findViewById(R.id.txt_6_16);

		txt_6_17 = (TextView) findViewById(R.id.txt_6_17);

		txt_6_18 = (TextView) findViewById(R.id.txt_6_18);

		txt_6_19 = (TextView) findViewById(R.id.txt_6_19);

		txt_6_20 = (TextView) findViewById(R.id.txt_6_20);

		txt_6_21 = (TextView) findViewById(R.id.txt_6_21);

		txt_6_22 = (TextView) findViewById(R.id.txt_6_22);

		txt_6_23 = (TextView) findViewById(R.id.txt_6_23);

		txt_6_24 = (TextView) findViewById(R.id.txt_6_24);

		txt_6_25 = (TextView) findViewById(R.id.txt_6_25);

		txt_6_26 = (TextView) findViewById(R.id.txt_6_26);

		txt_6_27 = (TextView) findViewById(R.id.txt_6_27);

		txt_6_28 = (TextView) findViewById(R.id.txt_6_28);

		txt_6_29 = (TextView) findViewById(R.id.txt_6_29);

		txt_7_1 = (TextView) findViewById(R.id.txt_7_1);

		txt_7_2 = (TextView) findViewById(R.id.txt_7_2);

		txt_7_3 = (TextView) findViewById(R.id.txt_7_3);

		txt_7_4 = (TextView) findViewById(R.id.txt_7_4);

		txt_7_5 = (TextView) findViewById(R.id.txt_7_5);

		txt_7_6 = (TextView) findViewById(R.id.txt_7_6);

		txt_7_7 = (TextView) findViewById(R.id.txt_7_7);

		txt_7_8 = (TextView) findViewById(R.id.txt_7_8);

		txt_7_9 = (TextView) findViewById(R.id.txt_7_9);

		txt_7_10 = (TextView) findViewById(R.id.txt_7_10);

		txt_7_11 = (TextView) findViewById(R.id.txt_7_11);

		txt_7_12 = (TextView) findViewById(R.id.txt_7_12);

		txt_7_13 = (TextView) findViewById(R.id.txt_7_13);

		txt_7_14 = (TextView) findViewById(R.id.txt_7_14);

		txt_7_15 = (TextView) findViewById(R.id.txt_7_15);

		txt_7_16 = (TextView) findViewById(R.id.txt_7_16);

		txt_7_17 = (TextView) findViewById(R.id.txt_7_17);

		txt_7_18 = (TextView) findViewById(R.id.txt_7_18);

		txt_7_19 = (TextView) findViewById(R.id.txt_7_19);

		txt_7_20 = (TextView) findViewById(R.id.txt_7_20);

		txt_7_21 = (TextView) findViewById(R.id.txt_7_21);

		txt_7_22 = (TextView) findViewById(R.id.txt_7_22);

		txt_7_23 = (TextView) findViewById(R.id.txt_7_23);

		txt_7_24 = (TextView) findViewById(R.id.txt_7_24);

		txt_7_25 = (TextView) findViewById(R.id.txt_7_25);

		txt_7_26 = (TextView) findViewById(R.id.txt_7_26);

		txt_7_27 = (TextView) findViewById(R.id.txt_7_27);

		txt_7_28 = (TextView) findViewById(R.id.txt_7_28);

		txt_7_29 = (TextView) findViewById(R.id.txt_7_29);

		// Sized 8 by 30 so that column numbers 1 to 7 and row numbers 1 to 29 serve directly as
		// indices, matching the txt_column_row field names.
		tv = new TextView[8][30];
		tv[1][1] = txt_1_1;
		tv[1][2] = txt_1_2;
		tv[1][3] = txt_1_3;
		tv[1][4] = txt_1_4;
		tv[1][5] = txt_1_5;
		tv[1][6] = txt_1_6;
		tv[1][7] = txt_1_7;
		tv[1][8] = txt_1_8;
		tv[1][9] = txt_1_9;
		tv[1][10] = txt_1_10;
		tv[1][11] = txt_1_11;
		tv[1][12] = txt_1_12;
		tv[1][13] = txt_1_13;
		tv[1][14] = txt_1_14;
		tv[1][15] = txt_1_15;
		tv[1][16] = txt_1_16;
		tv[1][17] = txt_1_17;
		tv[1][18] = txt_1_18;
		tv[1][19] = txt_1_19;
		tv[1][20] = txt_1_20;
		tv[1][21] = txt_1_21;
		tv[1][22] = txt_1_22;
		tv[1][23] = txt_1_23;
		tv[1][24] = txt_1_24;
		tv[1][25] = txt_1_25;
		tv[1][26] = txt_1_26;
		tv[1][27] = txt_1_27;
		tv[1][28] = txt_1_28;
		tv[1][29] = txt_1_29;
		tv[2][1] = txt_2_1;
		tv[2][2] = txt_2_2;
		tv[2][3] = txt_2_3;
		tv[2][4] = txt_2_4;
		tv[2][5] = txt_2_5;
		tv[2][6] = txt_2_6;
		tv[2][7] = txt_2_7;
		tv[2][8] = txt_2_8;
		tv[2][9] = txt_2_9;
		tv[2][10] = txt_2_10;
		tv[2][11] = txt_2_11;
		tv[2][12] = txt_2_12;
		tv[2][13] = txt_2_13;
		tv[2][14] = txt_2_14;
		tv[2][15] = txt_2_15;
		tv[2][16] = txt_2_16;
		tv[2][17] = txt_2_17;
		tv[2][18] = txt_2_18;
		tv[2][19] = txt_2_19;
		tv[2][20] = txt_2_20;
		tv[2][21] = txt_2_21;
		tv[2][22] = txt_2_22;
		tv[2][23] = txt_2_23;
		tv[2][24] = txt_2_24;
		tv[2][25] = txt_2_25;
		tv[2][26] = txt_2_26;
		tv[2][27] = txt_2_27;
		tv[2][28] = txt_2_28;
		tv[2][29] = txt_2_29;
		tv[3][1] = txt_3_1;
		tv[3][2] = txt_3_2;
		tv[3][3] = txt_3_3;
		tv[3][4] = txt_3_4;
		tv[3][5] = txt_3_5;
		tv[3][6] = txt_3_6;
		tv[3][7] = txt_3_7;
		tv[3][8] = txt_3_8;
		tv[3][9] = txt_3_9;
		tv[3][10] = txt_3_10;
		tv[3][11] = txt_3_11;
		tv[3][12] = txt_3_12;
		tv[3][13] = txt_3_13;
		tv[3][14] = txt_3_14;
		tv[3][15] = txt_3_15;
		tv[3][16] = txt_3_16;
		tv[3][17] = txt_3_17;
		tv[3][18] = txt_3_18;
		tv[3][19] = txt_3_19;
		tv[3][20] = txt_3_20;
		tv[3][21] = txt_3_21;
		tv[3][22] = txt_3_22;
		tv[3][23] = txt_3_23;
		tv[3][24] = txt_3_24;
		tv[3][25] = txt_3_25;
		tv[3][26] = txt_3_26;
		tv[3][27] = txt_3_27;
		tv[3][28] = txt_3_28;
		tv[3][29] = txt_3_29;
		tv[4][1] = txt_4_1;
		tv[4][2] = txt_4_2;
		tv[4][3] = txt_4_3;
		tv[4][4] = txt_4_4;
		tv[4][5] = txt_4_5;
		tv[4][6] = txt_4_6;
		tv[4][7] = txt_4_7;
		tv[4][8] = txt_4_8;
		tv[4][9] = txt_4_9;
		tv[4][10] = txt_4_10;
		tv[4][11] = txt_4_11;
		tv[4][12] = txt_4_12;
		tv[4][13] = txt_4_13;
		tv[4][14] = txt_4_14;
		tv[4][15] = txt_4_15;
		tv[4][16] = txt_4_16;
		tv[4][17] = txt_4_17;
		tv[4][18] = txt_4_18;
		tv[4][19] = txt_4_19;
		tv[4][20] = txt_4_20;
		tv[4][21] = txt_4_21;
		tv[4][22] = txt_4_22;
		tv[4][23] = txt_4_23;
		tv[4][24] = txt_4_24;
		tv[4][25] = txt_4_25;
		tv[4][26] = txt_4_26;
		tv[4][27] = txt_4_27;
		tv[4][28] = txt_4_28;
		tv[4][29] = txt_4_29;
		tv[5][1] = txt_5_1;
		tv[5][2] = txt_5_2;
		tv[5][3] = txt_5_3;
		tv[5][4] = txt_5_4;
		tv[5][5] = txt_5_5;
		tv[5][6] = txt_5_6;
		tv[5][7] = txt_5_7;
		tv[5][8] = txt_5_8;
		tv[5][9] = txt_5_9;
		tv[5][10] = txt_5_10;
		tv[5][11] = txt_5_11;
		tv[5][12] = txt_5_12;
		tv[5][13] = txt_5_13;
		tv[5][14] = txt_5_14;
		tv[5][15] = txt_5_15;
		tv[5][16] = txt_5_16;
		tv[5][17] = txt_5_17;
		tv[5][18] = txt_5_18;
		tv[5][19] = txt_5_19;
		tv[5][20] = txt_5_20;
		tv[5][21] = txt_5_21;
		tv[5][22] = txt_5_22;
		tv[5][23] = txt_5_23;
		tv[5][24] = txt_5_24;
		tv[5][25] = txt_5_25;
		tv[5][26] = txt_5_26;
		tv[5][27] = txt_5_27;
		tv[5][28] = txt_5_28;
		tv[5][29] = txt_5_29;
		tv[6][1] = txt_6_1;
		tv[6][2] = txt_6_2;
		tv[6][3] = txt_6_3;
		tv[6][4] = txt_6_4;
		tv[6][5] = txt_6_5;
		tv[6][6] = txt_6_6;
		tv[6][7] = txt_6_7;
		tv[6][8] = txt_6_8;
		tv[6][9] = txt_6_9;
		tv[6][10] = txt_6_10;
		tv[6][11] = txt_6_11;
		tv[6][12] = txt_6_12;
		tv[6][13] = txt_6_13;
		tv[6][14] = txt_6_14;
		tv[6][15] = txt_6_15;
		tv[6][16] = txt_6_16;
		tv[6][17] = txt_6_17;
		tv[6][18] = txt_6_18;
		tv[6][19] = txt_6_19;
		tv[6][20] = txt_6_20;
		tv[6][21] = txt_6_21;
		tv[6][22] = txt_6_22;
		tv[6][23] = txt_6_23;
		tv[6][24] = txt_6_24;
		tv[6][25] = txt_6_25;
		tv[6][26] = txt_6_26;
		tv[6][27] = txt_6_27;
		tv[6][28] = txt_6_28;
		tv[6][29] = txt_6_29;
		tv[7][1] = txt_7_1;
		tv[7][2] = txt_7_2;
		tv[7][3] = txt_7_3;
		tv[7][4] = txt_7_4;
		tv[7][5] = txt_7_5;
		tv[7][6] = txt_7_6;
		tv[7][7] = txt_7_7;
		tv[7][8] = txt_7_8;
		tv[7][9] = txt_7_9;
		tv[7][10] = txt_7_10;
		tv[7][11] = txt_7_11;
		tv[7][12] = txt_7_12;
		tv[7][13] = txt_7_13;
		tv[7][14] = txt_7_14;
		tv[7][15] = txt_7_15;
		tv[7][16] = txt_7_16;
		tv[7][17] = txt_7_17;
		tv[7][18] = txt_7_18;
		tv[7][19] = txt_7_19;
		tv[7][20] = txt_7_20;
		tv[7][21] = txt_7_21;
		tv[7][22] = txt_7_22;
		tv[7][23] = txt_7_23;
		tv[7][24] = txt_7_24;
		tv[7][25] = txt_7_25;
		tv[7][26] = txt_7_26;
		tv[7][27] = txt_7_27;
		tv[7][28] = txt_7_28;
		tv[7][29] = txt_7_29;

		// Boolean elements start as null, and the == false tests in setItem and refresh would
		// unbox null and throw, so every used cell is set to false explicitly here.
		tvtf = new Boolean[8][30];
		tvtf[1][1] = false;
		tvtf[1][2] = false;
		tvtf[1][3] = false;
		tvtf[1][4] = false;
		tvtf[1][5] = false;
		tvtf[1][6] = false;
		tvtf[1][7] = false;
		tvtf[1][8] = false;
		tvtf[1][9] = false;
		tvtf[1][10] = false;
		tvtf[1][11] = false;
		tvtf[1][12] = false;
		tvtf[1][13] = false;
		tvtf[1][14] = false;
		tvtf[1][15] = false;
		tvtf[1][16] = false;
		tvtf[1][17] = false;
		tvtf[1][18] = false;
		tvtf[1][19] = false;
		tvtf[1][20] = false;
		tvtf[1][21] = false;
		tvtf[1][22] = false;
		tvtf[1][23] = false;
		tvtf[1][24] = false;
		tvtf[1][25] = false;
		tvtf[1][26] = false;
		tvtf[1][27] = false;
		tvtf[1][28] = false;
		tvtf[1][29] = false;
		tvtf[2][1] = false;
		tvtf[2][2] = false;
		tvtf[2][3] = false;
		tvtf[2][4] = false;
		tvtf[2][5] = false;
		tvtf[2][6] = false;
		tvtf[2][7] = false;
		tvtf[2][8] = false;
		tvtf[2][9] = false;
		tvtf[2][10] = false;
		tvtf[2][11] = false;
		tvtf[2][12] = false;
		tvtf[2][13] = false;
		tvtf[2][14] = false;
		tvtf[2][15] = false;
		tvtf[2][16] = false;
		tvtf[2][17] = false;
		tvtf[2][18] = false;
		tvtf[2][19] = false;
		tvtf[2][20] = false;
		tvtf[2][21] = false;
		tvtf[2][22] = false;
		tvtf[2][23] = false;
		tvtf[2][24] = false;
		tvtf[2][25] = false;
		tvtf[2][26] = false;
		tvtf[2][27] = false;
		tvtf[2][28] = false;
		tvtf[2][29] = false;
		tvtf[3][1] = false;
		tvtf[3][2] = false;
		tvtf[3][3] = false;
		tvtf[3][4] = false;
		tvtf[3][5] = false;
		tvtf[3][6] = false;
		tvtf[3][7] = false;
		tvtf[3][8] = false;
		tvtf[3][9] = false;
		tvtf[3][10] = false;
		tvtf[3][11] = false;
		tvtf[3][12] = false;
		tvtf[3][13] = false;
		tvtf[3][14] = false;
		tvtf[3][15] = false;
		tvtf[3][16] = false;
		tvtf[3][17] = false;
		tvtf[3][18] = false;
		tvtf[3][19] = false;
		tvtf[3][20] = false;
		tvtf[3][21] = false;
		tvtf[3][22] = false;
		tvtf[3][23] = false;
		tvtf[3][24] = false;
		tvtf[3][25] = false;
		tvtf[3][26] = false;
		tvtf[3][27] = false;
		tvtf[3][28] = false;
		tvtf[3][29] = false;
		tvtf[4][1] = false;
		tvtf[4][2] = false;
		tvtf[4][3] = false;
		tvtf[4][4] = false;
		tvtf[4][5] = false;
		tvtf[4][6] = false;
		tvtf[4][7] = false;
		tvtf[4][8] = false;
		tvtf[4][9] = false;
		tvtf[4][10] = false;
		tvtf[4][11] = false;
		tvtf[4][12] = false;
		tvtf[4][13] = false;
		tvtf[4][14] = false;
		tvtf[4][15] = false;
		tvtf[4][16] = false;
		tvtf[4][17] = false;
		tvtf[4][18] = false;
		tvtf[4][19] = false;
		tvtf[4][20] = false;
		tvtf[4][21] = false;
		tvtf[4][22] = false;
		tvtf[4][23] = false;
		tvtf[4][24] = false;
		tvtf[4][25] = false;
		tvtf[4][26] = false;
		tvtf[4][27] = false;
		tvtf[4][28] = false;
		tvtf[4][29] = false;
		tvtf[5][1] = false;
		tvtf[5][2] = false;
		tvtf[5][3] = false;
		tvtf[5][4] = false;
		tvtf[5][5] = false;
		tvtf[5][6] = false;
		tvtf[5][7] = false;
		tvtf[5][8] = false;
		tvtf[5][9] = false;
		tvtf[5][10] = false;
		tvtf[5][11] = false;
		tvtf[5][12] = false;
		tvtf[5][13] = false;
		tvtf[5][14] = false;
		tvtf[5][15] = false;
		tvtf[5][16] = false;
		tvtf[5][17] = false;
		tvtf[5][18] = false;
		tvtf[5][19] = false;
		tvtf[5][20] = false;
		tvtf[5][21] = false;
		tvtf[5][22] = false;
		tvtf[5][23] = false;
		tvtf[5][24] = false;
		tvtf[5][25] = false;
		tvtf[5][26] = false;
		tvtf[5][27] = false;
		tvtf[5][28] = false;
		tvtf[5][29] = false;
		tvtf[6][1] = false;
		tvtf[6][2] = false;
		tvtf[6][3] = false;
		tvtf[6][4] = false;
		tvtf[6][5] = false;
		tvtf[6][6] = false;
		tvtf[6][7] = false;
		tvtf[6][8] = false;
		tvtf[6][9] = false;
		tvtf[6][10] = false;
		tvtf[6][11] = false;
		tvtf[6][12] = false;
		tvtf[6][13] = false;
		tvtf[6][14] = false;
		tvtf[6][15] = false;
		tvtf[6][16] = false;
		tvtf[6][17] = false;
		tvtf[6][18] = false;
		tvtf[6][19] = false;
		tvtf[6][20] = false;
		tvtf[6][21] = false;
		tvtf[6][22] = false;
		tvtf[6][23] = false;
		tvtf[6][24] = false;
		tvtf[6][25] = false;
		tvtf[6][26] = false;
		tvtf[6][27] = false;
		tvtf[6][28] = false;
		tvtf[6][29] = false;
		tvtf[7][1] = false;
		tvtf[7][2] = false;
		tvtf[7][3] = false;
		tvtf[7][4] = false;
		tvtf[7][5] = false;
		tvtf[7][6] = false;
		tvtf[7][7] = false;
		tvtf[7][8] = false;
		tvtf[7][9] = false;
		tvtf[7][10] = false;
		tvtf[7][11] = false;
		tvtf[7][12] = false;
		tvtf[7][13] = false;
		tvtf[7][14] = false;
		tvtf[7][15] = false;
		tvtf[7][16] = false;
		tvtf[7][17] = false;
		tvtf[7][18] = false;
		tvtf[7][19] = false;
		tvtf[7][20] = false;
		tvtf[7][21] = false;
		tvtf[7][22] = false;
		tvtf[7][23] = false;
		tvtf[7][24] = false;
		tvtf[7][25] = false;
		tvtf[7][26] = false;
		tvtf[7][27] = false;
		tvtf[7][28] = false;
		tvtf[7][29] = false;

		// The first load, for week 1, starts only after every cell is bound and marked free, since
		// onPostExecute writes into both arrays.
		refresh();
	}

	@Override
	public void onClick(View v) {
		// No view id is matched here, so every click reaches the default branch and nothing
		// happens.
		switch (v.getId()) {
		default:
			break;
		}
	}

	/**
	 * Opens a list dialog built from seltype_zhou. Its public void (View) signature is the form an
	 * XML onClick attribute calls.
	 */
	public void btn_zhou(View v) {
		System.out.println("日期------点击事件=================");
		mDialog = new SimpleListDialog(this);
		mDialog.setTitle("选择第几周");
		mDialog.setTitleLineVisibility(View.GONE);
		mDialog.setAdapter(new SimpleListDialogAdapter(this, seltype_zhou));
		// Registering this activity routes the tapped row to onItemClick below.
		mDialog.setOnSimpleListItemClickListener(this);
		mDialog.show();
	}

	@Override
	public void onItemClick(int position) {
		// Dialog positions start at 0 while weeks start at 1, so position 0 selects week 1 and
		// position 4 selects week 5.
		zhoushu = position + 1;
		// clear runs first and at once on the main thread. setItem fills only cells still marked
		// free and grows a head cell from its current height, so without this step the previous
		// week's blocks and heights would remain and block the new ones. The grid stays empty
		// until the new reply arrives.
		clear();
		refresh();
	}

	// 按时间所在的半小时段换算成第几节
	public int getdijie(String time) {
		// Each half hour from 08:00 is one row, so 08:00 to 08:29 gives 1 and 22:30 to 22:59 gives
		// 30. Matching uses contains on the hour, the colon and the first minute digit, so "09:45"
		// contains "09:4" and yields 4. Text without such a piece, such as "07:50", stays 0, which
		// refresh treats as no row. The first matching branch wins.
		int dijie = 0;
		if (time.contains("08:0") || time.contains("08:1")
				|| time.contains("08:2")) {
			dijie = 1;
		} else if (time.contains("08:3") || time.contains("08:4")
				|| time.contains("08:5")) {
			dijie = 2;
		} else if (time.contains("09:0") || time.contains("09:1")
				|| time.contains("09:2")) {
			dijie = 3;
		} else if (time.contains("09:3") || time.contains("09:4")
				|| time.contains("09:5")) {
			dijie = 4;
		} else if (time.contains("10:0") || time.contains("10:1")
				|| time.contains("10:2")) {
			dijie = 5;
		} else if (time.contains("10:3") || time.contains("10:4")
				|| time.contains("10:5")) {
			dijie = 6;
		} else if (time.contains("11:0") || time.contains("11:1")
				|| time.contains("11:2")) {
			dijie = 7;
		} else if (time.contains("11:3") || time.contains("11:4")
				|| time.contains("11:5")) {
			dijie = 8;
		} else if (time.contains("12:0") || time.contains("12:1")
				|| time.contains("12:2")) {
			dijie = 9;
		} else if (time.contains("12:3") || time.contains("12:4")
				|| time.contains("12:5")) {
			dijie = 10;
		} else if (time.contains("13:0") || time.contains("13:1")
				|| time.contains("13:2")) {
			dijie = 11;
		} else if (time.contains("13:3") || time.contains("13:4")
				|| time.contains("13:5")) {
			dijie = 12;
		} else if (time.contains("14:0") || time.contains("14:1")
				|| time.contains("14:2")) {
			dijie = 13;
		} else if (time.contains("14:3") || time.contains("14:4")
				|| time.contains("14:5")) {
			dijie = 14;
		} else if (time.contains("15:0") || time.contains("15:1")
				|| time.contains("15:2")) {
			dijie = 15;
		} else if (time.contains("15:3") || time.contains("15:4")
				|| time.contains("15:5")) {
			dijie = 16;
		} else if (time.contains("16:0") || time.contains("16:1")
				|| time.contains("16:2")) {
			dijie = 17;
		} else if (time.contains("16:3") || time.contains("16:4")
				|| time.contains("16:5")) {
			dijie = 18;
		} else if (time.contains("17:0") || time.contains("17:1")
				|| time.contains("17:2")) {
			dijie = 19;
		} else if (time.contains("17:3") || time.contains("17:4")
				|| time.contains("17:5")) {
			dijie = 20;
		} else if (time.contains("18:0") || time.contains("18:1")
				|| time.contains("18:2")) {
			dijie = 21;
		} else if (time.contains("18:3") || time.contains("18:4")
				|| time.contains("18:5")) {
			dijie = 22;
		} else if (time.contains("19:0") || time.contains("19:1")
				|| time.contains("19:2")) {
			dijie = 23;
		} else if (time.contains("19:3") || time.contains("19:4")
				|| time.contains("19:5")) {
			dijie = 24;
		} else if (time.contains("20:0") || time.contains("20:1")
				|| time.contains("20:2")) {
			dijie = 25;
		} else if (time.contains("20:3") || time.contains("20:4")
				|| time.contains("20:5")) {
			dijie = 26;
		} else if (time.contains("21:0") || time.contains("21:1")
				|| time.contains("21:2")) {
			dijie = 27;
		} else if (time.contains("21:3") || time.contains("21:4")
				|| time.contains("21:5")) {
			dijie = 28;
		} else if (time.contains("22:0") || time.contains("22:1")
				|| time.contains("22:2")) {
			dijie = 29;
		} else if (time.contains("22:3") || time.contains("22:4")
				|| time.contains("22:5")) {
			// Row 30 lies past the grid; refresh accepts only start rows below 30, while an end
			// row of 30 only lengthens the span.
			dijie = 30;
		}
		return dijie;
	}
	/**
	 * Stricter mapping: only an exact "HH:00" or "HH:30" string from 08:00 to 21:30 yields a row,
	 * for example 08:00 gives 1 and 21:30 gives 28, while "08:15" or "08:00:00" gives 0.
	 */
	public int getdijie1(String time) {
		int dijie = 0;
		if ("08:00".equals(time)) {
			dijie = 1;
		} else if ("08:30".equals(time)) {
			dijie = 2;
		} else if ("09:00".equals(time)) {
			dijie = 3;
		} else if ("09:30".equals(time)) {
			dijie = 4;
		} else if ("10:00".equals(time)) {
			dijie = 5;
		} else if ("10:30".equals(time)) {
			dijie = 6;
		} else if ("11:00".equals(time)) {
			dijie = 7;
		} else if ("11:30".equals(time)) {
			dijie = 8;
		} else if ("12:00".equals(time)) {
			dijie = 9;
		} else if ("12:30".equals(time)) {
			dijie = 10;
		} else if ("13:00".equals(time)) {
			dijie = 11;
		} else if ("13:30".equals(time)) {
			dijie = 12;
		} else if ("14:00".equals(time)) {
			dijie = 13;
		} else if ("14:30".equals(time)) {
			dijie = 14;
		} else if ("15:00".equals(time)) {
			dijie = 15;
		} else if ("15:30".equals(time)) {
			dijie = 16;
		} else if ("16:00".equals(time)) {
			dijie = 17;
		} else if ("16:30".equals(time)) {
			dijie = 18;
		} else if ("17:00".equals(time)) {
			dijie = 19;
		} else if ("17:30".equals(time)) {
			dijie = 20;
		} else if ("18:00".equals(time)) {
			dijie = 21;
		} else if ("18:30".equals(time)) {
			dijie = 22;
		} else if ("19:00".equals(time)) {
			dijie = 23;
		} else if ("19:30".equals(time)) {
			dijie = 24;
		} else if ("20:00".equals(time)) {
			dijie = 25;
		} else if ("20:30".equals(time)) {
			dijie = 26;
		} else if ("21:00".equals(time)) {
			dijie = 27;
		} else if ("21:30".equals(time)) {
			dijie = 28;
		} 
		return dijie;
	}

	/**
	 * Undoes everything setItem did on all 7 × 29 cells: text, occupancy flag, font size,
	 * background, visibility and height.
	 */
	public void clear() {
		for (int i = 1; i < 8; i++) {
			for (int j = 1; j < 30; j++) {
				// Prints each cell reference, 203 lines per call.
				System.out.println(tv[i][j]);
				tv[i][j].setText("");
				// Freeing the flag lets the next refresh place blocks here again.
				tvtf[i][j] = false;
				// Resets the 11 or 13 point sizes that setItem applies back to the 14 point
				// default.
				tv[i][j].setTextSize(14f);
				// Replaces the random background colour that setItem set.
				tv[i][j].setBackgroundResource(io.vov.vitamio.R.color.transparent);
				// Brings back the follower cells that a merge hid with GONE.
				tv[i][j].setVisibility(View.VISIBLE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[i][j]
						.getLayoutParams();
				// Resets the head cell's height, which setItem multiplied by the span; setItem
				// later reads this height as its base, so skipping the reset would compound sizes,
				// for example 80 doubled to 160 on the next two-row course.
				linearParams.height = tvheight;
				tv[i][j].setLayoutParams(linearParams);
			}
		}
	}

	/**
	 * Places one course label as a block that covers jie consecutive rows, starting at row dijie
	 * in column dizhou. A block is drawn only if every covered cell is still free; otherwise
	 * nothing changes, so a course that overlaps an earlier one is dropped whole rather than cut
	 * short. A span outside 1 to 8 matches no branch and draws nothing.
	 */
	public void setItem(int jie, String name, int dizhou, int dijie, String color1) {
		// A fresh random colour on each call, so the same course can get a different colour after
		// every refresh.
		int color = getRandColorCode();
		if (jie == 1) {
			// A one-row course needs only its own cell, and it gets the smaller 11 point text
			// because it has only one row of room.
			if (tvtf[dizhou][dijie] == false) {
				tvtf[dizhou][dijie] = true;
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setTextSize(11f);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 2) {
			// Two rows: the second cell is hidden with GONE so its space collapses, and the first
			// cell doubles in height to fill it; text is 13 points.
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false) {
				tv[dizhou][dijie].setTextSize(13f);
				tv[dizhou][dijie + 1].setTextSize(13f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				// GONE, unlike INVISIBLE, frees the hidden cell's space in the LinearLayout, so
				// the taller head cell does not push later rows down.
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				// Shadows the field and reads the head cell's current height. This equals the base
				// height only because the free-flag check guarantees no merge has grown this cell
				// since clear. Example: base 40 becomes 80.
				int tvheight = linearParams.height;
				linearParams.height = tvheight * 2;
				// The changed params must be set back on the view for the new height to take
				// effect in layout.
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 3) {
			// Three or more rows follow the same pattern with 14 point text: check every covered
			// cell, mark them all taken, hide all but the first, then multiply the first cell's
			// height by the span.
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// Example: dijie 5 with a base height of 40 covers rows 5, 6 and 7, hides rows 6
				// and 7, and sets row 5 to 120.
				linearParams.height = tvheight * 3;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 4) {
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false
					&& tvtf[dizhou][dijie + 3] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tv[dizhou][dijie + 3].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tvtf[dizhou][dijie + 3] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				tv[dizhou][dijie + 3].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// Four rows: dijie 3 covers rows 3 to 6, and the head cell becomes four base
				// heights, 160 for a base of 40.
				linearParams.height = tvheight * 4;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 5) {
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false
					&& tvtf[dizhou][dijie + 3] == false
					&& tvtf[dizhou][dijie + 4] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tv[dizhou][dijie + 3].setTextSize(14f);
				tv[dizhou][dijie + 4].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tvtf[dizhou][dijie + 3] = true;
				tvtf[dizhou][dijie + 4] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				tv[dizhou][dijie + 3].setVisibility(View.GONE);
				tv[dizhou][dijie + 4].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// Five rows: with a base of 40 the head cell becomes 200 and rows dijie + 1 to
				// dijie + 4 are hidden.
				linearParams.height = tvheight * 5;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 6) {
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false
					&& tvtf[dizhou][dijie + 3] == false
					&& tvtf[dizhou][dijie + 4] == false
					&& tvtf[dizhou][dijie + 5] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tv[dizhou][dijie + 3].setTextSize(14f);
				tv[dizhou][dijie + 4].setTextSize(14f);
				tv[dizhou][dijie + 5].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tvtf[dizhou][dijie + 3] = true;
				tvtf[dizhou][dijie + 4] = true;
				tvtf[dizhou][dijie + 5] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				tv[dizhou][dijie + 3].setVisibility(View.GONE);
				tv[dizhou][dijie + 4].setVisibility(View.GONE);
				tv[dizhou][dijie + 5].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// Six rows, three hours at half an hour per row: a base of 40 gives 240.
				linearParams.height = tvheight * 6;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 7) {
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false
					&& tvtf[dizhou][dijie + 3] == false
					&& tvtf[dizhou][dijie + 4] == false
					&& tvtf[dizhou][dijie + 5] == false
					&& tvtf[dizhou][dijie + 6] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tv[dizhou][dijie + 3].setTextSize(14f);
				tv[dizhou][dijie + 4].setTextSize(14f);
				tv[dizhou][dijie + 5].setTextSize(14f);
				tv[dizhou][dijie + 6].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tvtf[dizhou][dijie + 3] = true;
				tvtf[dizhou][dijie + 4] = true;
				tvtf[dizhou][dijie + 5] = true;
				tvtf[dizhou][dijie + 6] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				tv[dizhou][dijie + 3].setVisibility(View.GONE);
				tv[dizhou][dijie + 4].setVisibility(View.GONE);
				tv[dizhou][dijie + 5].setVisibility(View.GONE);
				tv[dizhou][dijie + 6].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// Seven rows: a base of 40 gives 280.
				linearParams.height = tvheight * 7;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		} else if (jie == 8) {
			// Eight rows, four hours, is the longest span handled; longer spans match no branch
			// and leave the grid as it is.
			if (tvtf[dizhou][dijie] == false && tvtf[dizhou][dijie + 1] == false
					&& tvtf[dizhou][dijie + 2] == false
					&& tvtf[dizhou][dijie + 3] == false
					&& tvtf[dizhou][dijie + 4] == false
					&& tvtf[dizhou][dijie + 5] == false
					&& tvtf[dizhou][dijie + 6] == false
					&& tvtf[dizhou][dijie + 7] == false) {
				tv[dizhou][dijie].setTextSize(14f);
				tv[dizhou][dijie + 1].setTextSize(14f);
				tv[dizhou][dijie + 2].setTextSize(14f);
				tv[dizhou][dijie + 3].setTextSize(14f);
				tv[dizhou][dijie + 4].setTextSize(14f);
				tv[dizhou][dijie + 5].setTextSize(14f);
				tv[dizhou][dijie + 6].setTextSize(14f);
				tv[dizhou][dijie + 7].setTextSize(14f);
				tvtf[dizhou][dijie] = true;
				tvtf[dizhou][dijie + 1] = true;
				tvtf[dizhou][dijie + 2] = true;
				tvtf[dizhou][dijie + 3] = true;
				tvtf[dizhou][dijie + 4] = true;
				tvtf[dizhou][dijie + 5] = true;
				tvtf[dizhou][dijie + 6] = true;
				tvtf[dizhou][dijie + 7] = true;
				tv[dizhou][dijie + 1].setVisibility(View.GONE);
				tv[dizhou][dijie + 2].setVisibility(View.GONE);
				tv[dizhou][dijie + 3].setVisibility(View.GONE);
				tv[dizhou][dijie + 4].setVisibility(View.GONE);
				tv[dizhou][dijie + 5].setVisibility(View.GONE);
				tv[dizhou][dijie + 6].setVisibility(View.GONE);
				tv[dizhou][dijie + 7].setVisibility(View.GONE);
				LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) tv[dizhou][dijie]
						.getLayoutParams();
				int tvheight = linearParams.height;
				// A base of 40 gives 320, with rows dijie + 1 to dijie + 7 hidden.
				linearParams.height = tvheight * 8;
				tv[dizhou][dijie].setLayoutParams(linearParams);
				tv[dizhou][dijie].setText(name);
				tv[dizhou][dijie].setBackgroundColor(color);
			}
		}
	}

	/**
	 * Raw reply from the last getKeshi call. It is written on the worker thread and read in
	 * onPostExecute, and AsyncTask makes that write visible to onPostExecute.
	 */
	String retStr = "";

	/**
	 * Runs on the worker thread and blocks on a POST to the kcb path under mBaseApiUrl, sending
	 * userId, a verification value, date and zhoushu. It returns 0, RESUCCESS, only when the reply
	 * parses as JSON with code 1. A different code, a missing code or any exception leaves the
	 * starting value 4, REERROR.
	 */
	private int getKeshi() {
		int re = 4;
		String URL = mBaseApiUrl + "/api/curriculum/kcb";
		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		// The verification value is the lower-case MD5 hex of the user id followed by a fixed
		// string, computed again for every request.
		params.add(new Parameter("verification", MD5.md5(muid
				+ "YOUR_VERIFICATION_SALT").toLowerCase()));
		params.add(new Parameter("date", date));
		// The week is sent as text, so week 3 goes out as "3".
		params.add(new Parameter("zhoushu", String.valueOf(zhoushu)));
		System.out.println("-----------====" + muid);
		System.out.println("-----------====" + DateUtil.getDay());
		Log.i("main", "params" + URL);
		SyncHttp syncHttp = new SyncHttp();
		try {

			// Kept in the field rather than a local, because onPostExecute parses the same reply
			// again to read its data array.
			retStr = syncHttp.httpPost(URL, params);
			System.out.println("getKeshi" + retStr);
			JSONObject jsonObject1 = new JSONObject(retStr);
			// getInt throws when code is absent or not numeric, and the catch below then leaves
			// the result at REERROR.
			int retCode = jsonObject1.getInt("code");
			if (1 == retCode) {
				re = 0;
			}
		} catch (Exception e) {
			System.out.println("周期表----------" + e.getMessage());
			e.printStackTrace();
		}
		// The returned code is what onPostExecute switches on.
		return re;// 同步请求数据
	}

	public void btn_back(View v) {
		// Closes this screen and returns to whatever activity started it.
		finish();
	}

	/**
	 * Builds a new RandomColor on each call and returns its colour int, which setItem passes to
	 * setBackgroundColor.
	 */
	public static int getRandColorCode() {
		RandomColor randomColor = new RandomColor();
		int colors = randomColor.randomColor();
		return colors;
	}
	/**
	 * 刷新课表数据
	 */
	public void refresh() {
		// Wraps the load in an AsyncTask handed to the base class's putAsyncTask: doInBackground
		// makes the network call, and onPostExecute fills the grid on the main thread. refresh
		// does not clear the grid itself, which is why onItemClick calls clear before it.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				// Only RESUCCESS fills the grid and only REERROR shows a message; the other cases
				// do nothing.
				switch (result) {
				case RESUCCESS:
					try {
						// 返回的数据
						JSONObject jsonObject1 = new JSONObject(retStr);
						// data must be an array of course objects; if it is missing or not an
						// array, the call throws into the catch and the grid stays empty.
						JSONArray jsonArray1 = jsonObject1.getJSONArray("data");
						if (jsonArray1.length() > 0) {
							for (int i = 0; i < jsonArray1.length(); i++) {
								// opt returns the element without throwing; the cast expects each
								// element to be a JSON object.
								JSONObject newsObject = (JSONObject) jsonArray1
										.opt(i);
								// Start and end times become row numbers through getdijie, and a
								// time it does not recognise gives 0.
								int stjie = getdijie(newsObject
										.getString(COURSE_START));
								int endjie = getdijie(newsObject
										.getString(COURSE_END));
								// The weeks value, converted by tools.chklng, selects the column.
								int week = tools.chklng(newsObject
										.getString(COURSE_WEEKS));
								// A value of 0 is moved to column 7, so values 0 and 7 both land
								// in the last column.
								if (week == 0) {
									week = 7;
								}
								// The span is the end row minus the start row, and the end row
								// itself is not covered. Start 08:10 (row 1) and end 09:40 (row 4)
								// give 3 rows, 1 to 3. Equal rows, as with 08:00 to 08:20, give 0
								// and are widened to 1.
								int jie = endjie - stjie;
								if (jie == 0) {
									jie = 1;
								}
								System.out.println(jie
										+ ","
										+ newsObject.getString(COURSE_NAME)
										+ "," + week + "," + stjie + ","
										+ "red");
								// Skips an entry whose start has no row or is row 30, whose end
								// has no row, that ends before it starts, or whose start cell is
								// already taken. The tvtf test runs only after week > 0 has
								// passed. Any exception inside this loop ends it for the remaining
								// entries, because the catch sits outside the loop.
								if (stjie > 0 && stjie < 30 && endjie > 0 && jie > 0
										&& week > 0 && tvtf[week][stjie] == false) {
									// The label joins the course name and address with @.
									setItem(jie, newsObject
											.getString(COURSE_NAME) + "@" + newsObject
											.getString(COURSE_ADDRESS), week,
											stjie, "red");
									System.out.println("ssddd" + jie
											+ ","
											+ newsObject.getString(COURSE_NAME)
											+ "," + week + "," + stjie + ","
											+ "red");
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					break;
				case MORESUCCESS:
					break;
				case NONEWS:
					break;
				case REERROR:
					// Shown when the reply code was not 1, or when the request or its parsing
					// threw.
					showCustomToastTrueFalse("获取课表失败，请重试！", false);
					break;
				case MOREERROR:
					break;
				}

				// Runs after every result, so LOADOVER returns to true after a failure as well.
				LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Runs on the worker thread before the request is sent.
				LOADOVER = false;
				// Blocks this worker thread, not the main thread, until the reply or an exception
				// arrives.
				int re = getKeshi();
				return re;
			}

		});

	}

}
