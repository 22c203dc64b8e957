/*
 * Shows one multiple-choice question from a homework list passed in through the Intent, lets the
 * student pick one option from A to F, and submits that pick to the server before moving on. The
 * whole question list travels between screens as the serializable "zuoye" extra, and the "order"
 * extra picks which entry this screen shows. Navigating replaces this screen: each move starts a
 * new activity (this one for type "1", KeshiZuoyeJiandaActivity for type "2") with the same extras
 * and a shifted order, then finishes. On a successful submit the chosen letter is written back
 * into the shared list, so later screens see the question as answered and lock its options.
 */
package com.example.xiaoyuanstu.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;

import org.apache.commons.io.IOUtils;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance handles exactly one question; moving to another question always starts a new
 * instance rather than reusing this one.
 */
public class KeshiZuoyeXuanzeActivity extends BaseActivity implements View.OnClickListener {
	private ImageView img_back;
	private TextView radio_shangti, radio_xiati;
	/**
	 * Homework-level values copied from the launching Intent only so they can be forwarded
	 * unchanged when moving to the previous or next question.
	 */
	private String courseId, COURSE_ZUOYE_TITLE, COURSE_ZUOYE_CT, COURSE_ZUOYE_ZYID, COURSE_ZUOYE_LEVEL, COURSE_ZUOYE_LOTTERY, COURSE_ZUOYE_ENDTIME, COURSE_ZUOYE_COMMCONT, COURSE_ZUOYE_COMMTIME;
	private LinearLayout linear_zuoye_a, linear_zuoye_b, linear_zuoye_c, linear_zuoye_d, linear_zuoye_e, linear_zuoye_f, xuanzeLinear;
	private TextView txt_zuoye_a, txt_zuoye_b, txt_zuoye_c, txt_zuoye_d, txt_zuoye_e, txt_zuoye_f;
	private TextView txt_title, txt_riqi, txt_zhuangtai, pinglun;
	private View view_a, view_b, view_c, view_d, view_e, view_f;
	private TextView txt_A, txt_B, txt_C, txt_D, txt_E, txt_F;
	private TextView txt_qingjia_tijiao;
	private String order;
	LinearLayout teacher;
	private ImageView iv_file, iv_file2, iv_file3;
	String[] filepics;
	private ImageLoader imageLoader;

	/**
	 * The full question list, replaced in onCreate by the Intent's "zuoye" extra; each map holds
	 * one question's fields and is forwarded whole on navigation.
	 */
	private ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
	/**
	 * The entry of zuoye at index nowpos; ZUOYE_* fields below are read from it once in onCreate.
	 */
	private HashMap<String, String> zuoye_detail = new HashMap<String, String>();

	private String ZUOYE_SUBJID;
	private String ZUOYE_ATIT;
	private String ZUOYE_ANSWER;
	private String ZUOYE_TYPE;
	private String ZUOYE_MIAOSHU;
	private String ZUOYE_FILEPIC;
	private String ZUOYE_MYANSWERID;
	private String ZUOYE_MYMIAOSHU;
	private String ZUOYE_MYFILEPIC;
	private String ZUOYE_MYCOMMENT;

	private String xuanze = "";// 未选时为空
	/**
	 * Zero-based index of this question in zuoye, taken from the "order" extra; with zongchang it
	 * decides first/last handling for the navigation buttons.
	 */
	private int nowpos;
	/**
	 * Number of questions in zuoye; zongchang - 1 is the last index.
	 */
	private int zongchang;
	/**
	 * True when the question already has a stored answer; btn_xiati then skips submitting and only
	 * navigates.
	 */
	boolean isxuan = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before super.onCreate and setContentView, because the window feature has to be
		// requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_zuoye_xuanze);
		imageLoader = new ImageLoader(this);
		img_back = (ImageView) findViewById(R.id.img_zuoye_back);
		iv_file3 = (ImageView) findViewById(R.id.iv_file3);
		iv_file2 = (ImageView) findViewById(R.id.iv_file2);
		iv_file = (ImageView) findViewById(R.id.iv_file);
		radio_shangti = (TextView) findViewById(R.id.radio_shangti);
		radio_xiati = (TextView) findViewById(R.id.radio_xiati);
		linear_zuoye_a = (LinearLayout) findViewById(R.id.linear_zuoye_a);
		linear_zuoye_b = (LinearLayout) findViewById(R.id.linear_zuoye_b);
		linear_zuoye_c = (LinearLayout) findViewById(R.id.linear_zuoye_c);
		linear_zuoye_d = (LinearLayout) findViewById(R.id.linear_zuoye_d);
		linear_zuoye_e = (LinearLayout) findViewById(R.id.linear_zuoye_e);
		linear_zuoye_f = (LinearLayout) findViewById(R.id.linear_zuoye_f);
		xuanzeLinear = (LinearLayout) findViewById(R.id.xuanzeLinear);
		txt_riqi = (TextView) findViewById(R.id.txt_riqi);
		teacher = (LinearLayout) findViewById(R.id.teacher);
		pinglun = (TextView) findViewById(R.id.pinglun);

		txt_zhuangtai = (TextView) findViewById(R.id.txt_zhuangtai);

		txt_zuoye_a = (TextView) findViewById(R.id.txt_zuoye_a);
		txt_zuoye_b = (TextView) findViewById(R.id.txt_zuoye_b);
		txt_zuoye_c = (TextView) findViewById(R.id.txt_zuoye_c);
		txt_zuoye_d = (TextView) findViewById(R.id.txt_zuoye_d);
		txt_zuoye_e = (TextView) findViewById(R.id.txt_zuoye_e);
		txt_zuoye_f = (TextView) findViewById(R.id.txt_zuoye_f);

		txt_A = (TextView) findViewById(R.id.txt_A);
		txt_B = (TextView) findViewById(R.id.txt_B);
		txt_C = (TextView) findViewById(R.id.txt_C);
		txt_D = (TextView) findViewById(R.id.txt_D);
		txt_E = (TextView) findViewById(R.id.txt_E);
		txt_F = (TextView) findViewById(R.id.txt_F);

		view_a = findViewById(R.id.view_a);
		view_b = findViewById(R.id.view_b);
		view_c = findViewById(R.id.view_c);
		view_d = findViewById(R.id.view_d);
		view_e = findViewById(R.id.view_e);
		view_f = findViewById(R.id.view_f);

		txt_title = (TextView) findViewById(R.id.txt_title);
		txt_qingjia_tijiao = (TextView) findViewById(R.id.txt_qingjia_tijiao);

		img_back.setOnClickListener(this);

		Intent intent = getIntent();
		order = intent.getStringExtra("order");
		courseId = intent.getStringExtra("courseId");
		COURSE_ZUOYE_TITLE = intent.getStringExtra("COURSE_ZUOYE_TITLE");
		COURSE_ZUOYE_CT = intent.getStringExtra("COURSE_ZUOYE_CT");
		COURSE_ZUOYE_ZYID = intent.getStringExtra("COURSE_ZUOYE_ZYID");
		COURSE_ZUOYE_LEVEL = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		COURSE_ZUOYE_LOTTERY = intent.getStringExtra("COURSE_ZUOYE_LOTTERY");
		COURSE_ZUOYE_ENDTIME = intent.getStringExtra("COURSE_ZUOYE_ENDTIME");
		COURSE_ZUOYE_COMMCONT = intent.getStringExtra("COURSE_ZUOYE_COMMCONT");
		COURSE_ZUOYE_COMMTIME = intent.getStringExtra("COURSE_ZUOYE_COMMTIME");

		String level = intent.getStringExtra("COURSE_ZUOYE_LEVEL");
		System.out.println("zzzzzzzzzzzzzzzzzzlevel=" + level);
		// Level drives the header: "-1" shows the submit button with a not-submitted status, "1"
		// shows submitted, "2" shows reviewed plus the teacher comment block, "4" shows
		// not-submitted with no submit button; any other value leaves the layout defaults.
		if (level.equals("-1")) {
			txt_qingjia_tijiao.setVisibility(View.VISIBLE);
			txt_zhuangtai.setText("(未提交)");
			teacher.setVisibility(View.GONE);
		} else if (level.equals("1")) {
			txt_zhuangtai.setText("(已提交)");
			teacher.setVisibility(View.GONE);
			txt_qingjia_tijiao.setVisibility(View.GONE);
		} else if (level.equals("2")) {
			txt_qingjia_tijiao.setVisibility(View.GONE);
			teacher.setVisibility(View.VISIBLE);
			txt_zhuangtai.setText("(已审核)");
		} else if (level.equals("4")) {
			teacher.setVisibility(View.GONE);
			txt_qingjia_tijiao.setVisibility(View.GONE);
			txt_zhuangtai.setText("(未提交)");
		}
		txt_riqi.setText(intent.getStringExtra("COURSE_ZUOYE_ENDTIME"));

		zuoye = (ArrayList<HashMap<String, String>>) intent.getSerializableExtra("zuoye");
		// The order string is turned into the index via tools.chklng; for example order "2" with a
		// three-item list gives nowpos 2, the last index.
		nowpos = tools.chklng(order);
		zongchang = zuoye.size();

		// Only reads the entry when the index is inside the list; otherwise every ZUOYE_* field
		// stays null.
		if (nowpos <= (zongchang - 1))
			try {
				zuoye_detail = zuoye.get(tools.chklng(order));
				ZUOYE_SUBJID = zuoye_detail.get("subjectId");
				ZUOYE_ATIT = zuoye_detail.get("atitle");
				ZUOYE_ANSWER = zuoye_detail.get("answer");
				ZUOYE_TYPE = zuoye_detail.get("type");
				ZUOYE_MIAOSHU = zuoye_detail.get("miaosu");
				ZUOYE_FILEPIC = zuoye_detail.get("filepic");
				ZUOYE_MYANSWERID = zuoye_detail.get("myanswerId");
				ZUOYE_MYMIAOSHU = zuoye_detail.get("mymiaosu");
				ZUOYE_MYFILEPIC = zuoye_detail.get("myfilepic");
				ZUOYE_MYCOMMENT = zuoye_detail.get("mycomment");

				System.out.println("ZUOYE_ANSWER" + ZUOYE_ANSWER);
				pinglun.setText(ZUOYE_MYCOMMENT);
				// Attachments are a comma-separated list shown in up to three image slots. For
				// "a.jpg,b.jpg" the split gives 2 parts, so the first two slots load images and
				// the third is INVISIBLE, keeping its space; an empty value or more than three
				// parts hides all slots with GONE.
				if (ZUOYE_FILEPIC.length() <= 0) {
					iv_file.setVisibility(View.GONE);
					iv_file2.setVisibility(View.GONE);
					iv_file3.setVisibility(View.GONE);
				} else {
					filepics = ZUOYE_FILEPIC.split(",");
					if (filepics.length == 1) {
						iv_file.setVisibility(View.VISIBLE);
						iv_file2.setVisibility(View.INVISIBLE);
						iv_file3.setVisibility(View.INVISIBLE);

						imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), iv_file);
					} else if (filepics.length == 2) {
						iv_file.setVisibility(View.VISIBLE);
						iv_file2.setVisibility(View.VISIBLE);
						iv_file3.setVisibility(View.INVISIBLE);

						imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), iv_file);
						imageLoader.DisplayImage(tools.chkimgurl(filepics[1].toString()), iv_file2);
					} else if (filepics.length == 3) {
						iv_file.setVisibility(View.VISIBLE);
						iv_file2.setVisibility(View.VISIBLE);
						iv_file3.setVisibility(View.VISIBLE);

						imageLoader.DisplayImage(tools.chkimgurl(filepics[0].toString()), iv_file);
						imageLoader.DisplayImage(tools.chkimgurl(filepics[1].toString()), iv_file2);
						imageLoader.DisplayImage(tools.chkimgurl(filepics[2].toString()), iv_file3);
					} else {
						iv_file.setVisibility(View.GONE);
						iv_file2.setVisibility(View.GONE);
						iv_file3.setVisibility(View.GONE);
					}
				}

				// The answer JSON maps option letters to option text; each letter present shows
				// its row and divider, each absent letter hides them, and the letter equal to the
				// stored answer is drawn as selected.
				JSONObject jsonObject = new JSONObject(tools.JSONTokener(ZUOYE_ANSWER));
				if (jsonObject.has("A")) {
					txt_A.setText(jsonObject.getString("A"));
					if (ZUOYE_MYANSWERID.equals("A"))
						setcheck(txt_zuoye_a);
					else
						setuncheck(txt_zuoye_a);
					linear_zuoye_a.setVisibility(View.VISIBLE);
					view_a.setVisibility(View.VISIBLE);
				} else {
					linear_zuoye_a.setVisibility(View.GONE);
					view_a.setVisibility(View.GONE);
				}

				if (jsonObject.has("B")) {
					txt_B.setText(jsonObject.getString("B"));
					linear_zuoye_b.setVisibility(View.VISIBLE);
					view_b.setVisibility(View.VISIBLE);
					if (ZUOYE_MYANSWERID.equals("B"))
						setcheck(txt_zuoye_b);
					else
						setuncheck(txt_zuoye_b);
				} else {
					linear_zuoye_b.setVisibility(View.GONE);
					view_b.setVisibility(View.GONE);
				}

				if (jsonObject.has("C")) {
					txt_C.setText(jsonObject.getString("C"));
					linear_zuoye_c.setVisibility(View.VISIBLE);
					view_c.setVisibility(View.VISIBLE);
					if (ZUOYE_MYANSWERID.equals("C"))
						setcheck(txt_zuoye_c);
					else
						setuncheck(txt_zuoye_c);
				} else {
					linear_zuoye_c.setVisibility(View.GONE);
					view_c.setVisibility(View.GONE);
				}

				if (jsonObject.has("D")) {
					txt_D.setText(jsonObject.getString("D"));
					linear_zuoye_d.setVisibility(View.VISIBLE);
					view_d.setVisibility(View.VISIBLE);
					if (ZUOYE_MYANSWERID.equals("D"))
						setcheck(txt_zuoye_d);
					else
						setuncheck(txt_zuoye_d);
				} else {
					linear_zuoye_d.setVisibility(View.GONE);
					view_d.setVisibility(View.GONE);
				}

				if (jsonObject.has("E")) {
					txt_E.setText(jsonObject.getString("E"));
					linear_zuoye_e.setVisibility(View.VISIBLE);
					view_e.setVisibility(View.VISIBLE);
					if (ZUOYE_MYANSWERID.equals("E"))
						setcheck(txt_zuoye_e);
					else
						setuncheck(txt_zuoye_e);
				} else {
					linear_zuoye_e.setVisibility(View.GONE);
					view_e.setVisibility(View.GONE);
				}

				if (jsonObject.has("F")) {
					txt_F.setText(jsonObject.getString("F"));
					linear_zuoye_f.setVisibility(View.VISIBLE);
					view_f.setVisibility(View.VISIBLE);
					if (ZUOYE_MYANSWERID.equals("F"))
						setcheck(txt_zuoye_f);
					else
						setuncheck(txt_zuoye_f);
				} else {
					linear_zuoye_f.setVisibility(View.GONE);
					view_f.setVisibility(View.GONE);
				}

			} catch (Exception e) {
				e.printStackTrace();
				System.out.println(e.getMessage());
			}

		// "0" means no answer has been given yet, so the options stay selectable
		if (ZUOYE_MYANSWERID.equals("0")) {
			// Option rows and the submit button get listeners only in this branch, so an answered
			// question ignores taps on them.
			linear_zuoye_a.setOnClickListener(this);
			linear_zuoye_b.setOnClickListener(this);
			linear_zuoye_c.setOnClickListener(this);
			linear_zuoye_d.setOnClickListener(this);
			linear_zuoye_e.setOnClickListener(this);
			linear_zuoye_f.setOnClickListener(this);
			txt_qingjia_tijiao.setOnClickListener(this);
			enable(true);
		} else {
			isxuan = true;
			enable(false);
		}
		txt_title.setText(ZUOYE_ATIT);
		// Button styling by position: a single-question list gets the plain back style and a "完成"
		// label on next; the first of several gets the plain back style; the last gets "完成";
		// middle questions get both blue buttons. The "完成" label is what xiatitz later checks.
		if (nowpos == 0 && nowpos == (zongchang - 1)) {
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");
		} else if (nowpos == 0) {
			radio_shangti.setBackgroundResource(R.drawable.bg_zuoye_bai);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
		} else if (nowpos == (zongchang - 1)) {
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setText("完成");
		} else if (nowpos > 0) {
			radio_shangti.setBackgroundResource(R.drawable.btn_zuoye_lan);
			radio_xiati.setBackgroundResource(R.drawable.btn_zuoye_lan);
		}
		radio_shangti.setOnClickListener(this);
		radio_xiati.setOnClickListener(this);

	}

	@SuppressLint("ResourceAsColor")
	@Override
	public void onClick(View v) {
		// Keyboard is hidden on every click before dispatching, whatever view was tapped.
		hidkeyboard();
		switch (v.getId()) {
		case R.id.txt_qingjia_tijiao:
			btn_xiati();
			break;
		case R.id.img_zuoye_back:
			finish();
			break;
		case R.id.radio_shangti:
			btn_shangti();
			break;
		case R.id.radio_xiati:
			btn_xiati();
			break;
		// Each option case marks its own row, unmarks the other five, and stores the letter in
		// xuanze, so at most one option looks selected and xuanze always matches it.
		case R.id.linear_zuoye_a:
			setcheck(txt_zuoye_a);
			setuncheck(txt_zuoye_b);
			setuncheck(txt_zuoye_c);
			setuncheck(txt_zuoye_d);
			setuncheck(txt_zuoye_e);
			setuncheck(txt_zuoye_f);
			xuanze = "A";
			break;
		case R.id.linear_zuoye_b:
			setuncheck(txt_zuoye_a);
			setcheck(txt_zuoye_b);
			setuncheck(txt_zuoye_c);
			setuncheck(txt_zuoye_d);
			setuncheck(txt_zuoye_e);
			setuncheck(txt_zuoye_f);
			xuanze = "B";
			break;
		case R.id.linear_zuoye_c:
			setuncheck(txt_zuoye_a);
			setuncheck(txt_zuoye_b);
			setcheck(txt_zuoye_c);
			setuncheck(txt_zuoye_d);
			setuncheck(txt_zuoye_e);
			setuncheck(txt_zuoye_f);
			xuanze = "C";
			break;
		case R.id.linear_zuoye_d:
			setuncheck(txt_zuoye_a);
			setuncheck(txt_zuoye_b);
			setuncheck(txt_zuoye_c);
			setcheck(txt_zuoye_d);
			setuncheck(txt_zuoye_e);
			setuncheck(txt_zuoye_f);
			xuanze = "D";
			break;
		case R.id.linear_zuoye_e:
			setuncheck(txt_zuoye_a);
			setuncheck(txt_zuoye_b);
			setuncheck(txt_zuoye_c);
			setuncheck(txt_zuoye_d);
			setcheck(txt_zuoye_e);
			setuncheck(txt_zuoye_f);
			xuanze = "E";
			break;
		case R.id.linear_zuoye_f:
			setuncheck(txt_zuoye_a);
			setuncheck(txt_zuoye_b);
			setuncheck(txt_zuoye_c);
			setuncheck(txt_zuoye_d);
			setuncheck(txt_zuoye_e);
			setcheck(txt_zuoye_f);
			xuanze = "F";
			break;
		default:
			break;
		}
	}

	/**
	 * Selected look: the chosen background drawable with white text.
	 */
	public void setcheck(TextView v) {
		v.setBackgroundResource(R.drawable.yixuanze);
		v.setTextColor(getResources().getColor(R.color.white));
	}

	/**
	 * Unselected look: the default background drawable with the ziti text colour.
	 */
	public void setuncheck(TextView v) {
		v.setBackgroundResource(R.drawable.weixuanze);
		v.setTextColor(getResources().getColor(R.color.ziti));
	}

	// 上题
	public void btn_shangti() {

		// Going back never submits, even when an option has been picked but not sent.
		shangtitz();

	}

	public void shangtitz() {
		// Does nothing on the first question. For an earlier entry of type "1" or "2" it opens the
		// matching screen with order nowpos - 1; for any other type it opens nothing but still
		// finishes.
		if (nowpos != 0) {
			HashMap<String, String> previous = new HashMap<String, String>();
			String type = zuoye.get(nowpos - 1).get("type");
			if (type.equals("1")) {
				Intent intent = new Intent(this, KeshiZuoyeXuanzeActivity.class);
				intent.putExtra("order", (nowpos - 1) + "");
				intent.putExtra("courseId", courseId);
				intent.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				// The list passed on includes any myanswerId written after a successful submit, so
				// the earlier screen shows that answer as locked.
				intent.putExtra("zuoye", zuoye);
				startActivity(intent);
			} else if (type.equals("2")) {
				Intent intent_jianda = new Intent(this, KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", (nowpos - 1) + "");
				intent_jianda.putExtra("courseId", courseId);
				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				intent_jianda.putExtra("zuoye", zuoye);
				startActivity(intent_jianda);
			}
			finish();
		}
	}

	// 下题：已作答的题不再提交，直接到下一题；未选答案时提示
	public void btn_xiati() {

		// Three cases in order: already answered goes straight to the next question, nothing
		// picked shows a toast, otherwise the pick is submitted with direction 1.
		if (isxuan)
			xiatitz();
		else if ("".equals(xuanze))
			showCustomToast("请选择答案");
		else
			zuoye_tijiao(1);

	}

	public void xiatitz() {
		// On the last question there is nothing to open; the screen just finishes, and when the
		// next button reads "完成" it first sets the static KechengXiangTwoActivity.isszuoye flag.
		if (nowpos == (zongchang - 1)) {
			if (radio_xiati.getText().equals("完成")) {
				KechengXiangTwoActivity.isszuoye = true;
				Log.i("lzy", "完成xxxxxxxxxxxxxxx");
			}
			finish();
		} else {
			HashMap<String, String> later = new HashMap<String, String>();
			// The next entry's type picks the screen, as in shangtitz; for example with nowpos 0
			// and a next entry of type "2", the short-answer screen opens with order "1".
			String type = zuoye.get(nowpos + 1).get("type");
			if (type.equals("1")) {
				Intent intent = new Intent(this, KeshiZuoyeXuanzeActivity.class);
				intent.putExtra("order", (nowpos + 1) + "");
				intent.putExtra("courseId", courseId);
				intent.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				intent.putExtra("zuoye", zuoye);
				startActivity(intent);
			} else if (type.equals("2")) {
				Intent intent_jianda = new Intent(this, KeshiZuoyeJiandaActivity.class);
				intent_jianda.putExtra("order", (nowpos + 1) + "");
				intent_jianda.putExtra("courseId", courseId);
				intent_jianda.putExtra("COURSE_ZUOYE_TITLE", COURSE_ZUOYE_TITLE);
				intent_jianda.putExtra("COURSE_ZUOYE_CT", COURSE_ZUOYE_CT);
				intent_jianda.putExtra("COURSE_ZUOYE_ZYID", COURSE_ZUOYE_ZYID);
				intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", COURSE_ZUOYE_LEVEL);
				intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY", COURSE_ZUOYE_LOTTERY);
				intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME", COURSE_ZUOYE_ENDTIME);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT", COURSE_ZUOYE_COMMCONT);
				intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME", COURSE_ZUOYE_COMMTIME);
				intent_jianda.putExtra("zuoye", zuoye);
				startActivity(intent_jianda);
			}
			finish();
		}
	}

	// Submits the chosen answer; on success direction == 0 goes to the previous question, otherwise to the next
	public void zuoye_tijiao(int direction) {
		// The request runs on a background thread; onPreExecute and onPostExecute run on the UI
		// thread, which is why the dialog and navigation live there.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			String retStr;

			@Override
			protected void onPreExecute() {
				super.onPreExecute();
				showLoadingDialog("正在上传,请稍后...");
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Starts as failure (1); only a response whose "code" is "1" turns it into success
				// (0), and any caught exception leaves it at 1.
				Integer ret = 1;
				try {
					String URL1 = mBaseApiUrl + "/api/curriculum/course/resourcesPost";
					URL url = new URL(URL1);
					System.out.println("url" + url);
					URLConnection urlConnection = url.openConnection();
					// setDoOutput makes the connection send a request body, and the form content
					// type makes the server read it as key=value pairs joined by "&".
					urlConnection.setDoOutput(true);
					urlConnection.setRequestProperty("content-type", "application/x-www-form-urlencoded");
					OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
					try {
						out.write("userId=" + muid);
						// The verification field is the MD5 of the user id joined with a fixed
						// string, lowercased.
						out.write("&verification=" + MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
						out.write("&courseId=" + courseId);
						out.write("&subjectId=" + ZUOYE_SUBJID);
						out.write("&answerId=" + xuanze);
						// The description and attachment fields are sent empty because this screen
						// only submits a chosen letter.
						out.write("&miaosu=");
						out.write("&filepic=");
						out.write("&zyId=" + COURSE_ZUOYE_ZYID);

						System.out.println("userId=" + muid);
						System.out.println("&courseId=" + courseId);
						System.out.println("&subjectId=" + ZUOYE_SUBJID);
						System.out.println("&answerId=" + xuanze);
						System.out.println("&miaosu=");
						System.out.println("&filepic=");
						System.out.println("&zyId=" + COURSE_ZUOYE_ZYID);

						out.flush();
					} finally {
						out.close();
					}

					// Reading the response sends the request body and waits for the reply; the
					// stream is closed in finally even when reading fails.
					InputStream inputStream = urlConnection.getInputStream();
					try {
						retStr = IOUtils.toString(inputStream, "UTF-8");
					} finally {
						inputStream.close();
					}

					JSONObject obje = new JSONObject(retStr);

					System.out.println(retStr);

					// The code value is compared as text, so both a number 1 and a string "1"
					// count as success.
					if (obje.get("code").toString().equals("1"))
						ret = 0;
					else
						ret = 1;
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
				return ret;
			}

			@Override
			protected void onPostExecute(Integer result) {
				super.onPostExecute(result);
				dismissLoadingDialog();
				// On failure the user stays on this question with the choice kept, so tapping next
				// again retries the submit.
				if (result == 0) {
					zuoye.get(nowpos).put("myanswerId", xuanze);// 记下已交的答案，回到本题时不再提交
					if (direction == 0)
						shangtitz();
					else
						xiatitz();
				} else {
					showCustomToast("提交失败，请重试");
				}
			}
		});
	}

	/**
	 * Sets the enabled state of all six option rows together; onCreate calls it with false for
	 * answered questions so the rows read as inactive.
	 */
	public void enable(boolean v) {
		linear_zuoye_a.setEnabled(v);
		linear_zuoye_b.setEnabled(v);
		linear_zuoye_c.setEnabled(v);
		linear_zuoye_d.setEnabled(v);
		linear_zuoye_e.setEnabled(v);
		linear_zuoye_f.setEnabled(v);
	}
}
