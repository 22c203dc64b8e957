/*
 * Shows one student's record in a classroom as five swipeable pages, each holding a
 * pull-to-refresh list filled from its own server endpoint. The student's name, major, number,
 * gender icon and avatar come from the launching intent. A RadioGroup and a ViewPager drive each
 * other: checking a button moves the pager, and selecting a page checks the matching button,
 * recolours the underline views and rebuilds that page's list through an oncreat_* method. Every
 * list follows one cycle: a refresh or load-more start listener runs an AsyncTask whose
 * doInBackground calls a get*Data method, which POSTs a page number and parses the JSON reply into
 * a task-local row list. The task's onPostExecute then moves those rows into the adapter's list on
 * the UI thread. Each page keeps its own page counter and busy flag, and four of the fetchers also
 * write a total into their tab's button label.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
import com.fenvivex.kj.adapter.ListviewChengyuanFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKechengHudongAdapter;
import com.fenvivex.kj.adapter.ListviewKechengPingshifenAdapter;
import com.fenvivex.kj.adapter.ListviewXueyuanZuoyeAdapter;
import com.fenvivex.kj.adapter.ListviewXueyuankaoqinAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.CircularImage;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
import com.fenvivex.xiaoyuan_st.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own OnClickListener only for the back image registered in onCreate; the
 * avatar and list rows use separate anonymous listeners.
 */
public class KechengXueyuanXiangActivity extends BaseActivity implements
		OnClickListener {

	private ImageView img_xuexiang_back, img_sex;
	private TextView txt_kechng_name, txt_chengyuan_name, txt_name, txt_zhuanye,
			txt_xuehao;
	private CircularImage img_main_touxiang;
	/**
	 * Created in onCreate and shared by the avatar view and the full-width dialog in viewIMG and
	 * viewIMG3.
	 */
	private ImageLoader imageLoader;
	private ImageLoaderUtil imageUtil;
	private ViewPager view_kecheng;
	private int shuliang;

	private TextView txt_shuliang;
	private RadioGroup rg_kecheng;
	private RadioButton rb_pingshifen, rb_hudong, rb_zuoye, rb_fenxiang,
			rb_kaoqin;

	/**
	 * Adapter for the pingshifen page. It reads data_xueyuan, which this class only clears or
	 * extends inside onPostExecute, so the list changes on the UI thread.
	 */
	private ListviewKechengPingshifenAdapter adapter_xueyuan;

	private ArrayList<HashMap<String, String>> data_xueyuan;
	/**
	 * Row keys for the pingshifen list. Each value equals the JSON field name that
	 * getpingshifenData reads, so a row map carries the server's own field names.
	 */
	public static final String KEY_PING_NAME = "name";
	public static final String KEY_PIMNG_START = "addtime";
	public static final String KEY_SCORE = "score";
	public static final String KEY_LEVEL = "type";

	/**
	 * Rows of the kaoqin page, filled by getkaoqinData with the KEY_QIANDAO_* keys below, each
	 * equal to the JSON field it comes from.
	 */
	private ArrayList<HashMap<String, String>> data_qiandao;
	public static final String KEY_QIANDAO_NAME = "name";
	public static final String KEY_QIANDAO_SCORE = "score";
	public static final String KEY_QIANDAO_LEVEL = "level";
	public static final String KEY_QIANDAO_QID = "qId";
	public static final String KEY_QIANDAO_START = "start";
	public static final String KEY_QIANDAO_TIME_END = "end";
	private ListviewXueyuankaoqinAdapter adapter_qiandao;

	/**
	 * Rows of the hudong page. gethudongData fills every KEY_HUDONG_* key, and the row click
	 * handler reads them back into intent extras, with KEY_HUDONG_TYPE choosing which activity
	 * opens.
	 */
	private ArrayList<HashMap<String, String>> data_hudong;
	public static final String KEY_HUDONG_SUBJECTID = "subjectId";
	public static final String KEY_HUDONG_TITLE = "title";
	public static final String KEY_HUDONG_STARTTIME = "ct";
	public static final String KEY_HUDONG_ZYID = "zyId";
	public static final String KEY_HUDONG_STATUS = "status";
	public static final String KEY_HUDONG_LOTTERY = "lottery";
	public static final String KEY_HUDONG_COMMENTCOTENT = "commentcotent";
	public static final String KEY_HUDONG_COMMENTTIME = "commenttime";
	public static final String KEY_HUDONG_ATITLE = "atitle";
	public static final String KEY_HUDONG_ANSWER = "answer";
	public static final String KEY_HUDONG_TYPE = "type";
	public static final String KEY_HUDONG_FILEPIC = "filepic";
	public static final String KEY_HUDONG_MIAOSU = "miaosu";
	public static final String KEY_HUDONG_MYANSWERID = "myanswerId";
	public static final String KEY_HUDONG_MYCOMMENT = "mycomment";
	public static final String KEY_HUDONG_MYFILEPIC = "myfilepic";
	public static final String KEY_HUDONG_MYMIAOSU = "mymiaosu";
	public static final String KEY_HUDONG_ENDTIME = "endtime";
	public static final String KEY_HUDONG_COURSEID = "courseId";
	private ListviewKechengHudongAdapter adapter_hudong;

	/**
	 * Rows of the zuoye page: one map per item with the COURSE_ZUOYE_* keys plus a literal
	 * "courseId". Each item's question list is kept in zuoye_list at the same index.
	 */
	private ArrayList<HashMap<String, String>> data_zuoye;
	private static final String KEY_ZUOYE_ZYID = null;
	private static final String KEY_ZUOYE_ENDTIME = null;
	private static final String KEY_ZUOYE_STARTTIME = null;
	private static final String KEY_ZUOYE_TITLE = null;
	private static final String KEY_ZUOYE_LOTTERY = null;
	private static final String KEY_ZUOYE_TIJIAO = null;
	/**
	 * Keys of the zuoye item maps, each equal to the JSON field read in getzuoyeData. The click
	 * handler passes their values on under extras named after the constants.
	 */
	public static final String COURSE_ZUOYE_ZYID = "zyId";
	public static final String COURSE_ZUOYE_ENDTIME = "endtime";
	public static final String COURSE_ZUOYE_CT = "ct";
	public static final String COURSE_ZUOYE_TITLE = "title";
	public static final String COURSE_ZUOYE_LEVEL = "level";
	public static final String COURSE_ZUOYE_COMMCONT = "commentcotent";
	public static final String COURSE_ZUOYE_COMMTIME = "commenttime";
	public static final String COURSE_ZUOYE_LOTTERY = "lottery";
	/**
	 * Keys of each question map inside zuoye_list. ZUOYE_TYPE of an item's first question decides
	 * which zuoye activity a click opens.
	 */
	public static final String ZUOYE_SUBJID = "subjectId";
	public static final String ZUOYE_ATIT = "atitle";
	public static final String ZUOYE_ANSWER = "answer";
	public static final String ZUOYE_TYPE = "type";
	public static final String ZUOYE_MIAOSHU = "miaosu";
	public static final String ZUOYE_FILEPIC = "filepic";
	public static final String ZUOYE_MYANSWERID = "myanswerId";
	public static final String ZUOYE_MYMIAOSHU = "mymiaosu";
	public static final String ZUOYE_MYFILEPIC = "myfilepic";
	public static final String ZUOYE_MYCOMMENT = "mycomment";
	private ListviewXueyuanZuoyeAdapter adapter_zuoye;

	/**
	 * Row keys for the fenxiang page. The click handler uses KEY_FENXIANG_STATUS to pick which of
	 * these values go into the detail intent.
	 */
	public static final String KEY_FENXIANG_SHAREID = "shareId";
	public static final String KEY_FENXIANG_SHARENAME = "shareName";
	public static final String KEY_FENXIANG_SHARECONTENT = "sharecontent";
	public static final String KEY_FENXIANG_SHAREFILE = "sharefile";
	public static final String KEY_FENXIANG_ADDTIME = "addtime";
	public static final String KEY_FENXIANG_STATUS = "status";
	public static final String KEY_FENXIANG_SPTIME = "sptime";
	public static final String KEY_FENXIANG_LOTTERY = "lottery";
	public static final String KEY_FENXIANG_COMMENTCOTENT = "commentcotent";
	public static final String KEY_FENXIANG_COURSEID = "courseId";
	private ArrayList<HashMap<String, String>> data_fenxiang;
	private ListviewChengyuanFenxiangAdapter adapter_fenxiang;

	/**
	 * Totals taken from data.zjifen by the fetchers. Each is written on the worker thread and then
	 * read by the Runnable that fetcher posts to the UI thread to relabel its button.
	 */
	public String zjifen_kaoqin;// 考勤总积分
	public String zjifen_fenxiang;// 分享总积分
	public String zjifen_zuoye;// 作业总积分
	public String zifen_hudong;// 互动总积分

	/**
	 * The five page views in fixed order. A view's index here is its pager position and the value
	 * the radio listener passes to setCurrentItem: 0 pingshifen, 1 kaoqin, 2 hudong, 3 zuoye, 4
	 * fenxiang.
	 */
	private ArrayList<View> list_kecheng_viewpager;
	/**
	 * Underline views under the tabs. The code pairs keshi with position 0, kaoqin with 1, ziyuan
	 * with 2, xueyuan with 3 and xiangqing with 4. The selected one gets radio_xian_puss and the
	 * rest get radio_xian_null.
	 */
	private TextView textview_xian_keshi, textview_xian_ziyuan,
			textview_xian_xueyuan, textview_xian_xiangqing, textview_xian_kaoqin;
	private View page_pingshifen, page_kaoqin, page_hudong, page_zuoye,
			page_fenxiang;
	/**
	 * Each list is looked up again from its page view every time that page's oncreat_* method
	 * runs.
	 */
	private ZrcListView list_xueyuan, list_qiandao, list_hudong, list_zuoye,
			list_fenxiang;

	/**
	 * Values copied from the launching intent. classroomid and studentid go into every request
	 * body, and score labels the pingshifen button.
	 */
	private String studentName;
	private String xuehao;
	private String studentPic;
	private String gender;
	private String jointime;
	private String major;
	private String score;
	private String studentid;
	private String classroomid;
	/**
	 * Placeholder on the pingshifen page, shown instead of the list when a refresh finds nothing
	 * or fails. Every page has its own placeholder under the same id R.id.wujilu_img, found inside
	 * that page's view.
	 */
	LinearLayout wujilu_img;
	/**
	 * Set by row clicks on the hudong and zuoye pages just before starting the next activity;
	 * getzuoyeData only prints it.
	 */
	private String courseId;

	/**
	 * Six results of the get*Data methods. A page-1 refresh (firstTimes true) yields RESUCCESS,
	 * NONEWS or REERROR, and a load-more yields MORESUCCESS, NOMORENEWS or MOREERROR, so each
	 * onPostExecute switch can tell which kind of call finished.
	 */
	private final int RESUCCESS = 0;
	private final int MORESUCCESS = 1;
	private final int NONEWS = 2;
	private final int NOMORENEWS = 3;
	private final int REERROR = 4;
	private final int MOREERROR = 5;

	// --平时分
	private int CY_PAGE = 2;
	/**
	 * CY_PAGE, declared just above, is the next page a load-more asks for: a refresh fetches page
	 * 1 and resets it to 2, and each load-more fetches it and then increments it. CY_LOADOVER is
	 * false while a pingshifen task runs, and both start listeners ignore new requests until
	 * onPostExecute sets it back.
	 */
	private Boolean CY_LOADOVER = true;

	// --考勤
	private int QD_PAGE = 2;
	/**
	 * QD_PAGE and QD_LOADOVER play the same roles for the kaoqin page.
	 */
	private Boolean QD_LOADOVER = true;

	// --互动
	private int HD_PAGE = 2;
	/**
	 * HD_PAGE and HD_LOADOVER play the same roles for the hudong page.
	 */
	private Boolean HD_LOADOVER = true;

	// --作业
	private int ZY_PAGE = 2;
	/**
	 * ZY_PAGE and ZY_LOADOVER play the same roles for the zuoye page.
	 */
	private Boolean ZY_LOADOVER = true;
	/**
	 * Question lists of the zuoye items, kept at the same indices as data_zuoye. Every task
	 * appends to or clears both lists together, so position n in one matches position n in the
	 * other.
	 */
	private ArrayList<ArrayList<HashMap<String, String>>> zuoye_list = new ArrayList<ArrayList<HashMap<String, String>>>();

	// --分享
	private int FX_PAGE = 2;
	/**
	 * FX_PAGE and FX_LOADOVER play the same roles for the fenxiang page.
	 */
	private Boolean FX_LOADOVER = true;

	/**
	 * Serves the five prebuilt page views instead of inflating new ones. instantiateItem adds the
	 * view and returns that same view as its key, so isViewFromObject compares by identity.
	 * destroyItem removes the view, so it has no parent when it is added again later.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {

		@Override
		public boolean isViewFromObject(View view, Object object) {

			return view == object;
		}

		@Override
		public int getCount() {

			// list_kecheng_viewpager is only created in onCreate, so this adapter must not be
			// attached before that list exists; that is why setAdapter comes after the five pages
			// are added.
			return list_kecheng_viewpager.size();
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {

			container.removeView(list_kecheng_viewpager.get(position));
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			View page = list_kecheng_viewpager.get(position);
			container.addView(page);
			return page;
		}
	};
	private String stu_id;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because the platform rejects window feature requests
		// once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xueyuan_xiang);
		imageLoader = new ImageLoader(KechengXueyuanXiangActivity.this);
		txt_kechng_name = (TextView) findViewById(R.id.txt_kechng_name);
		txt_chengyuan_name = (TextView) findViewById(R.id.txt_chengyuan_name);
		txt_name = (TextView) findViewById(R.id.txt_name);
		txt_zhuanye = (TextView) findViewById(R.id.txt_zhuanye);
		txt_xuehao = (TextView) findViewById(R.id.txt_xuehao);
		img_main_touxiang = (CircularImage) findViewById(R.id.img_main_touxiang);
		img_xuexiang_back = (ImageView) findViewById(R.id.img_xuexiang_back);
		img_sex = (ImageView) findViewById(R.id.img_sex);

		// Extras are read with no defaults. gender must be present, because the check below calls
		// equals on it directly. A missing xuehao would appear as the text "null" inside the
		// number label.
		Intent intent = getIntent();
		classroomid = intent.getStringExtra("classroomid");
		studentName = intent.getStringExtra("studentName");
		studentPic = intent.getStringExtra("studentPic");
		gender = intent.getStringExtra("gender");
		jointime = intent.getStringExtra("jointime");
		major = intent.getStringExtra("major");
		xuehao = intent.getStringExtra("xuehao");
		score = intent.getStringExtra("score");
		studentid = intent.getStringExtra("studentId");
		txt_name.setText(studentName);
		txt_zhuanye.setText(major);
		txt_xuehao.setText("学号(" + xuehao + ")");
		// The avatar URL, after tools.chkimgurl, is shown in the circular view, and tapping the
		// avatar opens the same URL full width through viewIMG.
		imageLoader.DisplayImage(tools.chkimgurl(studentPic), img_main_touxiang);
		img_main_touxiang.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				viewIMG(tools.chkimgurl(studentPic));
			}
		});

		// "2" selects the woman drawable; any other string, including an empty one, selects the
		// man drawable.
		if (gender.equals("2")) {
			img_sex.setImageResource(R.drawable.woman);
		} else {
			img_sex.setImageResource(R.drawable.man);
		}

		img_xuexiang_back.setOnClickListener(this);

		view_kecheng = (ViewPager) findViewById(R.id.viewpager_activity);

		rg_kecheng = (RadioGroup) findViewById(R.id.radiogroup_kecheng_xueyuan);
		rb_pingshifen = (RadioButton) findViewById(R.id.radiobutton_kecheng_pingshifen);
		rb_hudong = (RadioButton) findViewById(R.id.radiobutton_kecheng_hudong);
		rb_zuoye = (RadioButton) findViewById(R.id.radiobutton_kecheng_zuoye);
		rb_fenxiang = (RadioButton) findViewById(R.id.radiobutton_kecheng_fenxiang);
		rb_kaoqin = (RadioButton) findViewById(R.id.radiobutton_kecheng_kaoqin);
		// Only the pingshifen label uses a total from the intent. The other four labels get their
		// totals later, when the matching fetcher reads zjifen.
		rb_pingshifen.setText("平时分(" + score + ")");
		textview_xian_keshi = (TextView) findViewById(R.id.textview_xian_keshi);
		textview_xian_ziyuan = (TextView) findViewById(R.id.textview_xian_ziyuan);
		textview_xian_xueyuan = (TextView) findViewById(R.id.textview_xian_xueyuan);
		textview_xian_kaoqin = (TextView) findViewById(R.id.textview_xian_kaoqin);
		textview_xian_xiangqing = (TextView) findViewById(R.id.textview_xian_xiangqing);
		// The button is checked before the group's listener is attached below, so no callback
		// fires here. The first list load instead comes from the oncreat_chengyuan call at the end
		// of onCreate.
		rb_pingshifen.setChecked(true);

		// ------------------生成动态View视图------------------------------
		LayoutInflater inflater = LayoutInflater
				.from(KechengXueyuanXiangActivity.this);
		// Inflated with no parent so the pager adapter can attach them. The order in which they
		// are added to list_kecheng_viewpager below fixes each page's position.
		page_pingshifen = inflater.inflate(R.layout.page_kecheng_pingshifen,
				null);
		page_kaoqin = inflater.inflate(R.layout.page_kecheng_kaoqin, null);
		page_hudong = inflater.inflate(R.layout.page_keshi_hudong, null);
		page_zuoye = inflater.inflate(R.layout.page_keshi_zuoye, null);
		page_fenxiang = inflater.inflate(R.layout.page_kecheng_fenxiang2, null);

		list_kecheng_viewpager = new ArrayList<View>();
		list_kecheng_viewpager.add(page_pingshifen);
		list_kecheng_viewpager.add(page_kaoqin);
		list_kecheng_viewpager.add(page_hudong);
		list_kecheng_viewpager.add(page_zuoye);
		list_kecheng_viewpager.add(page_fenxiang);
		// Attached only after all five views are in the list that getCount reads.
		view_kecheng.setAdapter(pageadapter);

		// --------设置RadioGroup选项监听------------------
		rg_kecheng
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case resets all five labels to plain text, which drops any total,
						// and then moves the pager and recolours the underlines. Totals return
						// once the page reloads. Example: tapping the zuoye button on page 0
						// resets the labels and calls setCurrentItem(3). That fires
						// onPageSelected(3), which runs oncreat_zuoye, and when getzuoyeData
						// finishes it posts the zuoye total back onto the button.
						switch (checkedId) {
						case R.id.radiobutton_kecheng_hudong:
							rb_hudong.setText("互动");
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							// Position 2 is the hudong page; its underline is
							// textview_xian_ziyuan.
							view_kecheng.setCurrentItem(2);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));

							break;

						case R.id.radiobutton_kecheng_zuoye:
							// Position 3 is the zuoye page; its underline is
							// textview_xian_xueyuan.
							view_kecheng.setCurrentItem(3);
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_fenxiang:
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							// Position 4 is the fenxiang page; its underline is
							// textview_xian_xiangqing.
							view_kecheng.setCurrentItem(4);
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_puss));

							break;
						case R.id.radiobutton_kecheng_pingshifen:

							// Unlike the other cases, the pingshifen label keeps its total,
							// because score comes from the intent rather than from a fetch.
							rb_pingshifen.setText("平时分(" + score + ")");
							rb_kaoqin.setText("考勤");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							view_kecheng.setCurrentItem(0);
							textview_xian_keshi
									.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_kaoqin:
							System.out.println("-------考勤======");
							rb_kaoqin.setText("考勤");
							rb_pingshifen.setText("平时分");
							rb_hudong.setText("互动");
							rb_zuoye.setText("作业");
							rb_fenxiang.setText("分享");
							// Position 1 is the kaoqin page; its underline is
							// textview_xian_kaoqin.
							view_kecheng.setCurrentItem(1);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							break;

						default:
							break;
						}
					}
				});
		// ----------设置ViewPager滑动监听-----------------------------------------------------
		view_kecheng
				.setOnPageChangeListener(new OnPageChangeListener() {

					// Runs after a swipe and after setCurrentItem moves to a different page. The
					// first statement checks the group's child at this position, which assumes the
					// children are radio buttons in page order. If that changes the checked
					// button, the checked listener resets the labels and calls setCurrentItem with
					// the same position, which selects nothing new.
					@Override
					public void onPageSelected(int position) {

						((RadioButton) rg_kecheng.getChildAt(position))
								.setChecked(true);
						// Each block below rebuilds its page's list and adapter and refreshes from
						// page 1, so every visit to a page reloads it and drops rows loaded
						// earlier. The setChecked call repeats the check made above and has no
						// further effect once the button is already checked.
						if (position == 0) {
							oncreat_chengyuan();
							rb_pingshifen.setChecked(true);
							textview_xian_keshi
									.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
						}
						if (position == 1) {
							oncreat_qiandao();
							rb_kaoqin.setChecked(true);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
						}
						if (position == 2) {
							oncreat_hudong();
							rb_hudong.setChecked(true);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
						}
						if (position == 3) {
							oncreat_zuoye();
							rb_zuoye.setChecked(true);
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
							textview_xian_xiangqing
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
						}
						if (position == 4) {
							oncreat_fenxiang();
							rb_fenxiang.setChecked(true);
							textview_xian_keshi
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_kaoqin
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xueyuan
									.setBackgroundColor(getResources()
											.getColor(R.color.radio_xian_null));
							textview_xian_xiangqing
									.setBackgroundColor(getResources().getColor(R.color.radio_xian_puss));
						}

					}

					// Empty bodies required by OnPageChangeListener; only the selected page
					// matters here.
					@Override
					public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

					}

					@Override
					public void onPageScrollStateChanged(int state) {

					}
				});
		// Needed because the pager does not report a selection for its starting page 0, so without
		// this call the first page would stay empty.
		oncreat_chengyuan();
	}

	// -----------------平时分--------------------------------------------------------
	public void oncreat_chengyuan() {
		// Sets up the pingshifen list on every call, with a new data list and adapter, header,
		// footer and start listeners, and then triggers a refresh. Because the data list is new,
		// rows from a previous visit are gone.
		list_xueyuan = (ZrcListView) page_pingshifen
				.findViewById(R.id.listview_kecheng_xueyuan);// listview
		wujilu_img = (LinearLayout) page_pingshifen.findViewById(R.id.wujilu_img);
		data_xueyuan = new ArrayList<HashMap<String, String>>(); // 新建一个listview数据源
		adapter_xueyuan = new ListviewKechengPingshifenAdapter(
				KechengXueyuanXiangActivity.this, data_xueyuan);
		list_xueyuan.setAdapter(adapter_xueyuan);

		final float density = getResources().getDisplayMetrics().density;
		// 0 times density is 0 on every screen; a non-zero dp value here would be scaled to pixels
		// by density.
		list_xueyuan.setFirstTopOffset((int) (0 * density)); // 设置第一项在刷新是距离顶部的偏移量

		SimpleHeader header = new SimpleHeader(
				KechengXueyuanXiangActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(
				KechengXueyuanXiangActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_xueyuan.setFootable(footer);

		// Pulls that arrive while CY_LOADOVER is false, because a pingshifen task is still
		// running, start no new request.
		list_xueyuan.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (CY_LOADOVER) {
					refresh_xueyuan();
				}
			}
		});
		list_xueyuan.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (CY_LOADOVER) {
					loadMore_xueyuan();
				}
			}
		});
		list_xueyuan.setAdapter(adapter_xueyuan);
		list_xueyuan.refresh();// 主动刷新
		// Rows on this page open nothing when tapped.
		list_xueyuan
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							ZrcListView parent, View view, int position,
							long id) {
					}
				});
	}

	/**
	 * Reloads page 1 of the pingshifen list. The worker runs getpingshifenData with firstTimes
	 * true into its own rows list, so the result is RESUCCESS, NONEWS or REERROR.
	 */
	public void refresh_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			// The adapter's list is replaced whatever the result, so a failed or empty refresh
			// clears the rows shown before. CY_PAGE returns to 2 so the next load-more asks for
			// the page after the one just loaded.
			protected void onPostExecute(Integer result) {
				data_xueyuan.clear();
				data_xueyuan.addAll(rows);
				adapter_xueyuan.notifyDataSetChanged();
				CY_PAGE = 2;
				super.onPostExecute(result);
				// Success shows the list and hides the placeholder; an empty reply or an error
				// hides the list and shows the placeholder. Only the three page-1 results reach
				// this switch.
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					list_xueyuan.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					list_xueyuan.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					list_xueyuan.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case REERROR:
					list_xueyuan.setRefreshFail("没有内容");
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_xueyuan.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					list_xueyuan.setVisibility(View.GONE);
					break;
				}
				// Set last, after the list and placeholder are updated, so that the next pull or
				// load-more can start.
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Cleared while the request runs so the start listeners ignore overlapping pulls.
				CY_LOADOVER = false;
				int re = getpingshifenData(rows, 1, true);
				return re;
			}
		});
	}

	/**
	 * Fetches page CY_PAGE and appends its rows. Example: after a refresh CY_PAGE is 2; the first
	 * load-more asks for page 2 and leaves 3, and the next asks for 3 and leaves 4.
	 */
	public void loadMore_xueyuan() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_xueyuan.addAll(rows);
				adapter_xueyuan.notifyDataSetChanged();
				// Incremented after every load-more, including ones that returned nothing or
				// failed, so the next attempt asks for the following page.
				CY_PAGE++;
				super.onPostExecute(result);
				// Only MORESUCCESS, NOMORENEWS or MOREERROR arrive here, because the fetch ran
				// with firstTimes false. The list is not hidden on an empty or failed load-more,
				// so rows already shown stay visible.
				switch (result) {
				case RESUCCESS:
					list_xueyuan.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_xueyuan.setLoadMoreSuccess();
					break;
				case NONEWS:
					list_xueyuan.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					list_xueyuan.stopLoadMore();
					break;
				case REERROR:
					list_xueyuan.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					list_xueyuan.stopLoadMore();
					break;
				}
				CY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				CY_LOADOVER = false;
				int re = getpingshifenData(rows, CY_PAGE, false);
				return re;
			}
		});
	}

	/**
	 * Blocking network call, so it is only run from doInBackground. It POSTs the user, classroom,
	 * student and page number to the studentscore endpoint, adds one map per entry of data.lists
	 * to newsList and returns one of the six result codes. Which code in each pair it returns
	 * depends on firstTimes.
	 */
	private int getpingshifenData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		// The callers pass a new, empty task-local list, so this clear only matters if a list with
		// content is passed in.
		if (firstTimes)
			newsList.clear();

		URL url = null;
		try {
			// mBaseApiUrl and muid are inherited from BaseActivity.
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentscore";
			url = new URL(URL1);
			System.out.println("平时分" + "----------url--" + url);
			URLConnection connection = url.openConnection();
			// Turning on output makes the connection send a request body, which on an HTTP
			// connection turns the default GET into a POST.
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			// With no charset argument the writer encodes the body in the platform's default
			// charset.
			OutputStreamWriter out = new OutputStreamWriter(
					connection.getOutputStream());
			try {
				// The form body is userId, verification (the lower-cased result of MD5.md5 over
				// muid followed by a fixed suffix), classroomId, studentId and page. The same five
				// fields go to all four other endpoints.
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&classroomId=" + classroomid);
				out.write("&studentId=" + studentid);
				out.write("&page=" + startnid);
				System.out.println("teacherId=" + muid);
				System.out.println("&classroomId=" + classroomid);
				out.flush();
			} finally {
				// Closing the writer completes the request body before the response is read.
				out.close();
			}
			// For an HTTP error status this call throws, and the catch block turns that into
			// REERROR or MOREERROR.
			InputStream is = connection.getInputStream();
			String retStr;
			try {
				// The whole reply is read into memory and decoded as UTF-8.
				retStr = IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("成员列表------" + "平时分" + "----------" + retStr);
			// A missing or non-integer code makes getInt throw, so it ends up as an error code.
			// Only code 1 counts as success; any other value returns REERROR or MOREERROR.
			int retCode = jsonObject.getInt("code"); // 返回码

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data"); // data
				JSONArray lists = data.getJSONArray("lists");

				// Each field is read with getString, so an entry lacking one of the four fields
				// throws and stops the loop. Entries parsed before that stay in newsList and are
				// still shown by onPostExecute, although the result is an error code.
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_PING_NAME,
								newsObject.getString("name"));
						hashMap.put(KEY_PIMNG_START,
								newsObject.getString("addtime"));
						hashMap.put(KEY_SCORE,
								newsObject.getString("score"));
						hashMap.put(KEY_LEVEL, newsObject.getString("type"));

						newsList.add(hashMap);
					}
					// Example: a page-1 call with three entries returns RESUCCESS, and the same
					// reply on a load-more returns MORESUCCESS.
					return firstTimes ? RESUCCESS : MORESUCCESS;

				} else {
					// An empty lists array on page 1 gives NONEWS, which shows the placeholder; on
					// a later page it gives NOMORENEWS, which only stops the footer.
					return firstTimes ? NONEWS : NOMORENEWS;
				}

			} else {

				return firstTimes ? REERROR : MOREERROR;
			}

		} catch (Exception e) {
			// Any failure, such as a bad URL, an I/O error or malformed JSON, is reported only
			// through the returned error code for the current mode.
			System.out.println("学员----" + "平时分" + "====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/********************************************/

	/*****************************签到**********************************/
	LinearLayout qiandao_img;

	/**
	 * Sets up the kaoqin page the same way as oncreat_chengyuan: a new list and adapter on each
	 * call, listeners gated by QD_LOADOVER, and an immediate refresh.
	 */
	public void oncreat_qiandao() {
		list_qiandao = (ZrcListView) page_kaoqin
				.findViewById(R.id.listview_banji_qiandao);// listview
		// Same id as the pingshifen placeholder, but looked up inside page_kaoqin, so it finds
		// that page's own copy.
		qiandao_img = (LinearLayout) page_kaoqin.findViewById(R.id.wujilu_img);
		data_qiandao = new ArrayList<HashMap<String, String>>(); // 新建一个listview数据源
		adapter_qiandao = new ListviewXueyuankaoqinAdapter(
				KechengXueyuanXiangActivity.this, data_qiandao);
		list_qiandao.setAdapter(adapter_qiandao);

		final float density = getResources().getDisplayMetrics().density;
		list_qiandao.setFirstTopOffset((int) (0 * density)); // 设置第一项在刷新是距离顶部的偏移量

		SimpleHeader header = new SimpleHeader(
				KechengXueyuanXiangActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(
				KechengXueyuanXiangActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_qiandao.setFootable(footer);

		list_qiandao.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (QD_LOADOVER) {
					refresh_qiandao();
				}
			}
		});
		list_qiandao.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (QD_LOADOVER) {
					loadMore_qiandao();
				}
			}
		});
		list_qiandao.setAdapter(adapter_qiandao);
		list_qiandao.refresh();// 主动刷新
		list_qiandao
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							ZrcListView parent, View view, int position,
							long id) {
						Intent inten_info = new Intent();
					}
				});
	}

	/**
	 * Reloads page 1 of the kaoqin list into a task-local list and then replaces data_qiandao,
	 * resetting QD_PAGE to 2.
	 */
	public void refresh_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_qiandao.clear();
				data_qiandao.addAll(rows);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE = 2;
				super.onPostExecute(result);
				// As on the pingshifen page, a successful refresh shows the list, and an empty or
				// failed one shows qiandao_img instead.
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("");
					qiandao_img.setVisibility(View.GONE);
					list_qiandao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess();
					qiandao_img.setVisibility(View.GONE);
					list_qiandao.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					list_qiandao.setRefreshFail("没有内容");
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case REERROR:
					list_qiandao.setRefreshFail("没有内容");
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					list_qiandao.setVisibility(View.GONE);
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				int re = getkaoqinData(rows, 1, true);
				return re;
			}
		});
	}

	/**
	 * Fetches page QD_PAGE and appends its rows. The counter advances after each load-more
	 * whatever the result.
	 */
	public void loadMore_qiandao() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_qiandao.addAll(rows);
				adapter_qiandao.notifyDataSetChanged();
				QD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_qiandao.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_qiandao.setLoadMoreSuccess();
					break;
				case NONEWS:
					list_qiandao.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					list_qiandao.stopLoadMore();
					break;
				case REERROR:
					list_qiandao.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					list_qiandao.stopLoadMore();
					break;
				}
				QD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				QD_LOADOVER = false;
				int re = getkaoqinData(rows, QD_PAGE, false);
				return re;
			}
		});
	}

	/**
	 * Like getpingshifenData but for the studentkaoqin endpoint. It also reads data.zjifen to
	 * label the kaoqin button, and each row keeps six fields.
	 */
	private int getkaoqinData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		if (firstTimes)
			newsList.clear();

		URL url = null;
		try {
			// 获取签到列表
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentkaoqin";
			url = new URL(URL1);
			System.out.println("考勤" + "----------url--" + url);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					connection.getOutputStream());
			try {
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&classroomId=" + classroomid);
				out.write("&studentId=" + studentid);
				out.write("&page=" + startnid);
				out.flush();
			} finally {
				out.close();
			}
			InputStream is = connection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("成员列表+++++++" + "考勤" + "----------------" + retStr);
			int retCode = jsonObject.getInt("code"); // 返回码

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data"); // data
				// Read before the rows. If zjifen is missing, getString throws and the call
				// returns an error code before any row is parsed.
				zjifen_kaoqin = data.getString("zjifen");

				// Views may only be changed on the UI thread and this method runs on a worker, so
				// the label update is posted. The label becomes the tab name followed by the total
				// in brackets, and it changes even if row parsing later fails.
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rb_kaoqin.setText("考勤(" + zjifen_kaoqin + ")");
					}
				});
				JSONArray lists = data.getJSONArray("lists");
				// Rows need name, score, start, end, qId and level; a missing one throws as in
				// getpingshifenData.
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_QIANDAO_NAME,
								newsObject.getString("name"));
						hashMap.put(KEY_QIANDAO_SCORE,
								newsObject.getString("score"));
						hashMap.put(KEY_QIANDAO_START,
								newsObject.getString("start"));
						hashMap.put(KEY_QIANDAO_TIME_END,
								newsObject.getString("end"));
						hashMap.put(KEY_QIANDAO_QID,
								newsObject.getString("qId"));
						hashMap.put(KEY_QIANDAO_LEVEL,
								newsObject.getString("level"));
						System.out.println("============学员平时分"
								+ "-----------KEY_QIANDAO_LEVEL---"
								+ newsObject.getString("level"));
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
			System.out.println("考勤" + "----" + "异常" + "====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/***********************************************************/

	/**********************************互动*******************************/
	LinearLayout hudong_img;

	/**
	 * Sets up the hudong page with a new list and adapter on each call. Tapping a row opens one of
	 * two activities, depending on its type.
	 */
	public void oncreat_hudong() {
		list_hudong = (ZrcListView) page_hudong
				.findViewById(R.id.listview_kecheng_hudong);// listview
		hudong_img = (LinearLayout) page_hudong.findViewById(R.id.wujilu_img);
		data_hudong = new ArrayList<HashMap<String, String>>(); // 新建一个listview数据源
		adapter_hudong = new ListviewKechengHudongAdapter(
				KechengXueyuanXiangActivity.this, data_hudong);
		list_hudong.setAdapter(adapter_hudong);

		final float density = getResources().getDisplayMetrics().density;
		list_hudong.setFirstTopOffset((int) (0 * density)); // 设置第一项在刷新是距离顶部的偏移量
		SimpleHeader header = new SimpleHeader(
				KechengXueyuanXiangActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(
				KechengXueyuanXiangActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_hudong.setFootable(footer);

		list_hudong.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (HD_LOADOVER) {
					refresh_hudong();
				}
			}
		});
		list_hudong.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (HD_LOADOVER) {
					loadMore_hudong();
				}
			}
		});
		list_hudong.setAdapter(adapter_hudong);
		list_hudong.refresh();// 主动刷新
		list_hudong
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							ZrcListView parent, View view, int position,
							long id) {
						// The course id is stored in the courseId field and also passed on as an
						// extra. It may be an empty string, because gethudongData reads it with
						// optString.
						courseId = data_hudong.get(position).get(KEY_HUDONG_COURSEID);// 互动所在的课时
						// Type "1" opens HudongZuoyeXuanzeActivity and type "2" opens
						// HudongZuoyeJiandaActivity; rows of any other type do nothing when
						// tapped. The type value is never null, because gethudongData reads it
						// with getString.
						if (data_hudong.get(position).get(KEY_HUDONG_TYPE)
								.equals("1")) {
							Intent intent = new Intent(
									KechengXueyuanXiangActivity.this,
									HudongZuoyeXuanzeActivity.class);
							intent.putExtra("courseId", courseId);
							intent.putExtra(
									"title",
									data_hudong.get(position).get(
											KEY_HUDONG_TITLE));
							intent.putExtra("ct",
									data_hudong.get(position).get(
											KEY_HUDONG_STARTTIME));
							intent.putExtra("zyId",
									data_hudong.get(position)
											.get(KEY_HUDONG_ZYID));
							intent.putExtra("status",
									data_hudong.get(position).get(
											KEY_HUDONG_STATUS));
							intent.putExtra("lottery",
									data_hudong.get(position).get(
											KEY_HUDONG_LOTTERY));
							intent.putExtra(
									"endtime",
									data_hudong.get(position).get(
											KEY_HUDONG_ENDTIME));
							intent.putExtra(
									"commentcotent",
									data_hudong.get(position).get(
											KEY_HUDONG_COMMENTCOTENT));
							intent.putExtra(
									"commenttime",
									data_hudong.get(position).get(
											KEY_HUDONG_COMMENTTIME));
							intent.putExtra(
									"subjectId",
									data_hudong.get(position).get(
											KEY_HUDONG_SUBJECTID));
							intent.putExtra(
									"atitle",
									data_hudong.get(position).get(
											KEY_HUDONG_ATITLE));
							intent.putExtra("answer", data_hudong
									.get(position).get(KEY_HUDONG_ANSWER));
							intent.putExtra(
									"miaosu",
									data_hudong.get(position).get(
											KEY_HUDONG_MIAOSU));
							intent.putExtra(
									"filepic",
									data_hudong.get(position).get(
											KEY_HUDONG_FILEPIC));
							intent.putExtra(
									"myanswerId",
									data_hudong.get(position).get(
											KEY_HUDONG_MYANSWERID));
							intent.putExtra(
									"mymiaosu",
									data_hudong.get(position).get(
											KEY_HUDONG_MYMIAOSU));
							intent.putExtra(
									"myfilepic",
									data_hudong.get(position).get(
											KEY_HUDONG_MYFILEPIC));
							intent.putExtra(
									"mycomment",
									data_hudong.get(position).get(
											KEY_HUDONG_MYCOMMENT));
							startActivity(intent);
						} else if (data_hudong.get(position)
								.get(KEY_HUDONG_TYPE).equals("2")) {
							// Carries the same extras as the type "1" branch except "answer".
							Intent intent_jianda = new Intent(
									KechengXueyuanXiangActivity.this,
									HudongZuoyeJiandaActivity.class);
							intent_jianda.putExtra("courseId", courseId);
							intent_jianda.putExtra(
									"title",
									data_hudong.get(position).get(
											KEY_HUDONG_TITLE));
							intent_jianda.putExtra("ct",
									data_hudong.get(position).get(
											KEY_HUDONG_STARTTIME));
							intent_jianda.putExtra("zyId",
									data_hudong.get(position)
											.get(KEY_HUDONG_ZYID));
							intent_jianda.putExtra("status",
									data_hudong.get(position).get(
											KEY_HUDONG_STATUS));
							intent_jianda.putExtra("lottery",
									data_hudong.get(position).get(
											KEY_HUDONG_LOTTERY));
							intent_jianda.putExtra(
									"endtime",
									data_hudong.get(position).get(
											KEY_HUDONG_ENDTIME));
							intent_jianda.putExtra(
									"commentcotent",
									data_hudong.get(position).get(
											KEY_HUDONG_COMMENTCOTENT));
							intent_jianda.putExtra(
									"commenttime",
									data_hudong.get(position).get(
											KEY_HUDONG_COMMENTTIME));
							intent_jianda.putExtra(
									"subjectId",
									data_hudong.get(position).get(
											KEY_HUDONG_SUBJECTID));
							intent_jianda.putExtra(
									"atitle",
									data_hudong.get(position).get(
											KEY_HUDONG_ATITLE));
							intent_jianda.putExtra(
									"miaosu",
									data_hudong.get(position).get(
											KEY_HUDONG_MIAOSU));
							intent_jianda.putExtra(
									"filepic",
									data_hudong.get(position).get(
											KEY_HUDONG_FILEPIC));
							intent_jianda.putExtra(
									"myanswerId",
									data_hudong.get(position).get(
											KEY_HUDONG_MYANSWERID));
							intent_jianda.putExtra(
									"mymiaosu",
									data_hudong.get(position).get(
											KEY_HUDONG_MYMIAOSU));
							intent_jianda.putExtra(
									"myfilepic",
									data_hudong.get(position).get(
											KEY_HUDONG_MYFILEPIC));
							intent_jianda.putExtra(
									"mycomment",
									data_hudong.get(position).get(
											KEY_HUDONG_MYCOMMENT));
							startActivity(intent_jianda);
						}
					}
				});
	}

	/**
	 * Reloads page 1 of the hudong list into a task-local list and then replaces data_hudong,
	 * resetting HD_PAGE to 2 and toggling hudong_img as the other pages do.
	 */
	public void refresh_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_hudong.clear();
				data_hudong.addAll(rows);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("");
					hudong_img.setVisibility(View.GONE);
					list_hudong.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess();
					hudong_img.setVisibility(View.GONE);
					list_hudong.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					list_hudong.setRefreshFail("没有内容");
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case REERROR:
					list_hudong.setRefreshFail("没有内容");
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					list_hudong.setVisibility(View.GONE);
					break;
				}
				HD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				int re = gethudongData(rows, 1, true);
				return re;
			}
		});
	}

	/**
	 * Fetches page HD_PAGE and appends its rows; HD_PAGE advances after every completion.
	 */
	public void loadMore_hudong() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_hudong.addAll(rows);
				adapter_hudong.notifyDataSetChanged();
				HD_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_hudong.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_hudong.setLoadMoreSuccess();
					break;
				case NONEWS:
					list_hudong.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					list_hudong.stopLoadMore();
					break;
				case REERROR:
					list_hudong.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					list_hudong.stopLoadMore();
					break;
				}
				HD_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				HD_LOADOVER = false;
				int re = gethudongData(rows, HD_PAGE, false);
				return re;
			}
		});
	}

	/**
	 * Calls the studenthudong endpoint with the same form body as the other fetchers, sets the
	 * hudong total on its button and maps each entry to a row of eighteen KEY_HUDONG_* values.
	 */
	private int gethudongData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		if (firstTimes)
			newsList.clear();

		URL url = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studenthudong";
			url = new URL(URL1);
			System.out.println("互动" + "----------url--" + url);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					connection.getOutputStream());
			try {
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&classroomId=" + classroomid);
				out.write("&studentId=" + studentid);
				out.write("&page=" + startnid);
				out.flush();
			} finally {
				out.close();
			}
			InputStream is = connection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++" + "互动" + "----------------" + retStr);
			Log.i("lzy", "互动" + "----------url--" + retStr);
			int retCode = jsonObject.getInt("code"); // 返回码

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data"); // data
				// As in getkaoqinData, the total is read before the rows, and the label is posted
				// to the UI thread.
				zifen_hudong = data.getString("zjifen");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rb_hudong.setText("互动(" + zifen_hudong + ")");
					}
				});
				JSONArray lists = data.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						// Seventeen of these fields are read with getString, so an entry missing
						// any of them throws and stops the loop.
						hashMap.put(KEY_HUDONG_TITLE,
								newsObject.getString("title"));
						hashMap.put(KEY_HUDONG_STARTTIME,
								newsObject.getString("ct"));
						hashMap.put(KEY_HUDONG_ZYID,
								newsObject.getString("zyId"));
						hashMap.put(KEY_HUDONG_STATUS,
								newsObject.getString("status"));
						hashMap.put(KEY_HUDONG_LOTTERY,
								newsObject.getString("lottery"));
						hashMap.put(KEY_HUDONG_ENDTIME,
								newsObject.getString("endtime"));
						hashMap.put(KEY_HUDONG_COMMENTCOTENT,
								newsObject.getString("commentcotent"));
						hashMap.put(KEY_HUDONG_COMMENTTIME,
								newsObject.getString("commenttime"));
						hashMap.put(KEY_HUDONG_SUBJECTID,
								newsObject.getString("subjectId"));
						hashMap.put(KEY_HUDONG_ATITLE,
								newsObject.getString("atitle"));
						hashMap.put(KEY_HUDONG_ANSWER,
								newsObject.getString("answer"));
						hashMap.put(KEY_HUDONG_TYPE,
								newsObject.getString("type"));
						hashMap.put(KEY_HUDONG_MIAOSU,
								newsObject.getString("miaosu"));
						hashMap.put(KEY_HUDONG_FILEPIC,
								newsObject.getString("filepic"));

						hashMap.put(KEY_HUDONG_MYANSWERID,
								newsObject.getString("myanswerId"));
						hashMap.put(KEY_HUDONG_MYMIAOSU,
								newsObject.getString("mymiaosu"));
						hashMap.put(KEY_HUDONG_MYFILEPIC,
								newsObject.getString("myfilepic"));
						hashMap.put(KEY_HUDONG_MYCOMMENT,
								newsObject.getString("mycomment"));
						// optString returns an empty string when courseId is absent, so a missing
						// course id does not fail the row the way the other fields would.
						hashMap.put(KEY_HUDONG_COURSEID,
								newsObject.optString("courseId"));

						System.out.println("互动"
								+ "-----------KEY_HUDONG_STARTTIME"
								+ newsObject.getString("ct"));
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
			System.out.println("互动" + "----" + "异常" + "====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/*********************************************************************/

	/***********************************作业*******************************/
	LinearLayout zuoye_img;

	/**
	 * Sets up the zuoye page with new data_zuoye and adapter on each call. Its row clicks also
	 * need zuoye_list, which the zuoye tasks fill in step with data_zuoye.
	 */
	public void oncreat_zuoye() {
		list_zuoye = (ZrcListView) page_zuoye
				.findViewById(R.id.listview_kecheng_zuoye);// listview
		zuoye_img = (LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		data_zuoye = new ArrayList<HashMap<String, String>>(); // 新建一个listview数据源
		adapter_zuoye = new ListviewXueyuanZuoyeAdapter(
				KechengXueyuanXiangActivity.this, data_zuoye);
		list_zuoye.setAdapter(adapter_zuoye);

		final float density = getResources().getDisplayMetrics().density;
		list_zuoye.setFirstTopOffset((int) (0 * density)); // 设置第一项在刷新是距离顶部的偏移量

		SimpleHeader header = new SimpleHeader(
				KechengXueyuanXiangActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(
				KechengXueyuanXiangActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_zuoye.setFootable(footer);

		list_zuoye.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (ZY_LOADOVER) {
					refresh_zuoye();
				}
			}
		});
		list_zuoye.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (ZY_LOADOVER) {
					loadMore_zuoye();
				}
			}
		});
		list_zuoye.setAdapter(adapter_zuoye);
		list_zuoye.refresh();// 主动刷新
		list_zuoye
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							ZrcListView parent, View view, int position,
							long id) {

						ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();
						HashMap<String, String> temp = new HashMap<String, String>();
						// Depends on zuoye_list having an entry at every position data_zuoye has;
						// the tasks keep that true by always appending to, or clearing, both lists
						// together.
						zuoye = zuoye_list.get(position);
						courseId = data_zuoye.get(position).get("courseId");// 作业所在的课时
						String type = zuoye.isEmpty() ? "" : zuoye.get(0).get(ZUOYE_TYPE);// 没有题目的作业不打开
						// Type "1" opens KeshiZuoyeXuanzeActivity and type "2" opens
						// KeshiZuoyeJiandaActivity. Both get order "0", the course id, the item's
						// COURSE_ZUOYE_* values and its whole question list.
						if (type.equals("1")) {
							Intent intent = new Intent(
									KechengXueyuanXiangActivity.this,
									KeshiZuoyeXuanzeActivity.class);
							intent.putExtra("order", "0");
							intent.putExtra("courseId", courseId);
							intent.putExtra("COURSE_ZUOYE_TITLE",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_TITLE));
							intent.putExtra("COURSE_ZUOYE_CT",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_CT));
							intent.putExtra("COURSE_ZUOYE_ZYID",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_ZYID));
							intent.putExtra("COURSE_ZUOYE_LEVEL",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_LEVEL));
							intent.putExtra("COURSE_ZUOYE_LOTTERY",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_LOTTERY));
							intent.putExtra("COURSE_ZUOYE_ENDTIME",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_ENDTIME));
							intent.putExtra("COURSE_ZUOYE_COMMCONT",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_COMMCONT));
							intent.putExtra("COURSE_ZUOYE_COMMTIME",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_COMMTIME));
							// An ArrayList of HashMap is Serializable, so the whole question list
							// travels as one extra.
							intent.putExtra("zuoye", zuoye);
							System.out.println("bbbbbbbbbbbbbbbbbbbbbbbCOURSE_ZUOYE_LEVEL="
									+ data_zuoye.get(position).get(
											COURSE_ZUOYE_LEVEL));
							startActivity(intent);
						} else if (type.equals("2")) {
							Intent intent_jianda = new Intent(
									KechengXueyuanXiangActivity.this,
									KeshiZuoyeJiandaActivity.class);
							intent_jianda.putExtra("order", "0");
							intent_jianda.putExtra("courseId", courseId);
							intent_jianda.putExtra("COURSE_ZUOYE_TITLE",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_TITLE));
							intent_jianda.putExtra("COURSE_ZUOYE_CT",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_CT));
							intent_jianda.putExtra("COURSE_ZUOYE_ZYID",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_ZYID));
							intent_jianda.putExtra("COURSE_ZUOYE_LEVEL",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_LEVEL));
							intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_LOTTERY));
							intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_ENDTIME));
							intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_COMMCONT));
							intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME",
									data_zuoye.get(position).get(
											COURSE_ZUOYE_COMMTIME));

							intent_jianda.putExtra("zuoye", zuoye);
							startActivity(intent_jianda);
						}
					}
				});
	}

	/**
	 * Reloads page 1 of the zuoye page. Besides the item rows, the worker fills tms with one
	 * question list per item, and both are moved into the shared lists on the UI thread.
	 */
	public void refresh_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			List<ArrayList<HashMap<String, String>>> tms = new ArrayList<ArrayList<HashMap<String, String>>>();// 各行的题目

			protected void onPostExecute(Integer result) {
				data_zuoye.clear();
				data_zuoye.addAll(rows);
				// Cleared and refilled together with data_zuoye so that index n still pairs item n
				// with its questions.
				zuoye_list.clear();
				zuoye_list.addAll(tms);
				adapter_zuoye.notifyDataSetChanged();
				// Reset to 2 so the next load-more asks for the page after the one just loaded.
				ZY_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("");
					zuoye_img.setVisibility(View.GONE);
					list_zuoye.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess();
					zuoye_img.setVisibility(View.GONE);
					list_zuoye.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					list_zuoye.setRefreshFail("没有内容");
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case REERROR:
					list_zuoye.setRefreshFail("没有内容");
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					list_zuoye.setVisibility(View.GONE);
					break;
				}
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				int re = getzuoyeData(rows, tms, 1, true);
				return re;
			}
		});
	}

	/**
	 * Fetches page ZY_PAGE and appends both the item rows and their question lists in the same
	 * onPostExecute.
	 */
	public void loadMore_zuoye() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			List<ArrayList<HashMap<String, String>>> tms = new ArrayList<ArrayList<HashMap<String, String>>>();

			protected void onPostExecute(Integer result) {
				data_zuoye.addAll(rows);
				// Appended right after the matching rows so that indices stay aligned. Example:
				// page 1 gave items 0–9 in both lists, and a page 2 of five items becomes indices
				// 10–14 in both.
				zuoye_list.addAll(tms);
				adapter_zuoye.notifyDataSetChanged();
				ZY_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_zuoye.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_zuoye.setLoadMoreSuccess();
					break;
				case NONEWS:
					list_zuoye.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					list_zuoye.stopLoadMore();
					break;
				case REERROR:
					list_zuoye.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					list_zuoye.stopLoadMore();
					break;
				}
				ZY_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				ZY_LOADOVER = false;
				int re = getzuoyeData(rows, tms, ZY_PAGE, false);
				return re;
			}
		});
	}

	/**
	 * Like the other fetchers, but each item also carries a tmlists array. Its questions go into
	 * tmList at the same index as the item in newsList, and the zuoye total is posted to the
	 * button label.
	 */
	private int getzuoyeData(List<HashMap<String, String>> newsList,
			List<ArrayList<HashMap<String, String>>> tmList, int startnid, Boolean firstTimes) {

		if (firstTimes) {
			// The two lists are kept at matching indices, so they must be emptied together.
			newsList.clear();
			// 题目列表与作业列表按位置对应，需一并清空
			tmList.clear();
		}

		URL url = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentzuoye";
			url = new URL(URL1);
			System.out.println("作业" + "----------url--" + url);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					connection.getOutputStream());
			try {
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&classroomId=" + classroomid);
				out.write("&studentId=" + studentid);
				out.write("&page=" + startnid);
				System.out.println("作业=======courseId-----" + courseId);
				out.flush();
			} finally {
				out.close();
			}
			InputStream is = connection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++" + "作业" + "----------------" + retStr);
			int retCode = jsonObject.getInt("code"); // 返回码

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data"); // data
				// Read before the items, as in getkaoqinData; if zjifen is missing the call
				// returns an error code before any rows are parsed.
				zjifen_zuoye = data.getString("zjifen");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rb_zuoye.setText("作业(" + zjifen_zuoye + ")");
					}
				});
				JSONArray lists = data.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_ZUOYE_ZYID,
								newsObject.getString("zyId"));
						hashMap.put(COURSE_ZUOYE_CT,
								newsObject.getString("ct"));
						hashMap.put(COURSE_ZUOYE_ENDTIME,
								newsObject.getString("endtime"));
						hashMap.put(COURSE_ZUOYE_TITLE,
								newsObject.getString("title"));
						hashMap.put(COURSE_ZUOYE_LEVEL,
								newsObject.getString("level"));
						hashMap.put(COURSE_ZUOYE_LOTTERY,
								newsObject.getString("lottery"));
						// Stored under the literal key "courseId", which the click handler reads
						// back. optString gives an empty string when the field is absent.
						hashMap.put("courseId", newsObject.optString("courseId"));

						ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String, String>>();

						// getJSONArray throws if tmlists is missing, so the item is dropped and an
						// error code is returned. An empty tmlists gives an empty question list,
						// and the click handler then opens nothing for that item.
						JSONArray mlist = newsObject
								.getJSONArray("tmlists");
						for (int i = 0; i < mlist.length(); i++) {

							JSONObject mnewObject = (JSONObject) mlist
									.opt(i);

							// Each question needs all ten fields; any missing one throws and ends
							// the fetch.
							HashMap<String, String> hashMap1 = new HashMap<String, String>();
							hashMap1.put(ZUOYE_SUBJID,
									mnewObject.getString("subjectId"));
							hashMap1.put(ZUOYE_ATIT,
									mnewObject.getString("atitle"));
							hashMap1.put(ZUOYE_ANSWER,
									mnewObject.getString("answer"));

							hashMap1.put(ZUOYE_TYPE,
									mnewObject.getString("type"));
							hashMap1.put(ZUOYE_MIAOSHU,
									mnewObject.getString("miaosu"));
							hashMap1.put(ZUOYE_FILEPIC,
									mnewObject.getString("filepic"));

							hashMap1.put(ZUOYE_MYANSWERID,
									mnewObject.getString("myanswerId"));
							hashMap1.put(ZUOYE_MYMIAOSHU,
									mnewObject.getString("mymiaosu"));
							hashMap1.put(ZUOYE_MYFILEPIC,
									mnewObject.getString("myfilepic"));
							hashMap1.put(ZUOYE_MYCOMMENT,
									mnewObject.getString("mycomment"));
							zuoye.add(hashMap1);
							System.out.println("课堂作业======下"
									+ "---atitle"
									+ mnewObject.getString("atitle"));
						}
						// Both appends happen only after the item and all its questions parse, so
						// an item that throws is added to neither list, and the two lists stay the
						// same length.
						tmList.add(zuoye);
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
			System.out.println("作业" + "----" + "异常" + "====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/**************************************************************/

	/*************************************分享***************************/
	LinearLayout fenxiang_img;

	/**
	 * Sets up the fenxiang page with a new list and adapter on each call. Tapping a row opens
	 * FenxaingXiangqingActivity, with extras that depend on the row's status.
	 */
	public void oncreat_fenxiang() {
		list_fenxiang = (ZrcListView) page_fenxiang
				.findViewById(R.id.listview_kecheng_fenxiang);
		fenxiang_img = (LinearLayout) page_fenxiang.findViewById(R.id.wujilu_img);
		data_fenxiang = new ArrayList<HashMap<String, String>>();
		adapter_fenxiang = new ListviewChengyuanFenxiangAdapter(
				KechengXueyuanXiangActivity.this, data_fenxiang);
		list_fenxiang.setAdapter(adapter_fenxiang);

		System.out.println("99999999999999999999999+}}}}}}分享" );
		final float density = getResources().getDisplayMetrics().density;
		list_fenxiang.setFirstTopOffset((int) (0 * density)); // 设置第一项在刷新是距离顶部的偏移量

		SimpleHeader header = new SimpleHeader(
				KechengXueyuanXiangActivity.this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setHeadable(header);

		SimpleFooter footer = new SimpleFooter(
				KechengXueyuanXiangActivity.this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		list_fenxiang.setFootable(footer);

		list_fenxiang.setOnRefreshStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "refresh()");
				if (FX_LOADOVER) {
					refresh_fenxiang();
				}
			}
		});
		list_fenxiang.setOnLoadMoreStartListener(new OnStartListener() {

			@Override
			public void onStart() {
				Log.i("fenvivex", "loadMore()");
				if (FX_LOADOVER) {
					loadMore_fenxiang();
				}
			}
		});
		list_fenxiang.setAdapter(adapter_fenxiang);
		list_fenxiang.refresh();// 主动刷新
		list_fenxiang
				.setOnItemClickListener(new OnItemClickListener() {

					@Override
					public void onItemClick(
							ZrcListView parent, View view, int position,
							long id) {
						String state = data_fenxiang.get(position).get(
								KEY_FENXIANG_STATUS);
						// Status "1" sends the name, content, file and add time with panduan "1".
						// Status "2" also sends sptime, lottery and commentcotent with panduan
						// "2". Any other status opens nothing.
						if (state.equals("1")) {
							Intent inten_fenxia_tijiao = new Intent(
									KechengXueyuanXiangActivity.this,
									FenxaingXiangqingActivity.class);
							inten_fenxia_tijiao
									.putExtra("shareName", data_fenxiang.get(
											position).get(KEY_FENXIANG_SHARENAME));
							inten_fenxia_tijiao.putExtra("sharecontent",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_SHARECONTENT));
							inten_fenxia_tijiao.putExtra("sharefile",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_SHAREFILE));
							inten_fenxia_tijiao.putExtra(
									"addtime",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_ADDTIME));
							inten_fenxia_tijiao.putExtra("panduan", "1");
							startActivity(inten_fenxia_tijiao);
						} else if (state.equals("2")) {
							Intent inten_fenxiang = new Intent(
									KechengXueyuanXiangActivity.this,
									FenxaingXiangqingActivity.class);
							inten_fenxiang
									.putExtra("shareName", data_fenxiang.get(
											position).get(KEY_FENXIANG_SHARENAME));
							inten_fenxiang.putExtra("addtime",
									data_fenxiang.get(position)
											.get(KEY_FENXIANG_ADDTIME));
							inten_fenxiang.putExtra("sharecontent",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_SHARECONTENT));
							inten_fenxiang.putExtra("sharefile",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_SHAREFILE));
							inten_fenxiang.putExtra("sptime",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_SPTIME));
							inten_fenxiang.putExtra("lottery",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_LOTTERY));
							inten_fenxiang.putExtra("commentcotent",
									data_fenxiang.get(position).get(
											KEY_FENXIANG_COMMENTCOTENT));

							inten_fenxiang.putExtra("panduan", "2");
							startActivity(inten_fenxiang);
						}
					}
				});

	}

	/**
	 * Reloads page 1 of the fenxiang list into a task-local list and then replaces data_fenxiang,
	 * resetting FX_PAGE to 2 and toggling fenxiang_img as the other pages do.
	 */
	public void refresh_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_fenxiang.clear();
				data_fenxiang.addAll(rows);
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("");
					fenxiang_img.setVisibility(View.GONE);
					list_fenxiang.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess();
					fenxiang_img.setVisibility(View.GONE);
					list_fenxiang.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					list_fenxiang.setRefreshFail("没有内容");
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case REERROR:
					list_fenxiang.setRefreshFail("没有内容");
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				case MOREERROR:
					list_fenxiang.stopLoadMore();
					fenxiang_img.setVisibility(View.VISIBLE);
					list_fenxiang.setVisibility(View.GONE);
					break;
				}
				FX_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				int re = getfenxiangData(rows, 1, true);
				return re;
			}
		});
	}

	/**
	 * Fetches page FX_PAGE and appends its rows; FX_PAGE advances after every completion.
	 */
	public void loadMore_fenxiang() {
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			protected void onPostExecute(Integer result) {
				data_fenxiang.addAll(rows);
				adapter_fenxiang.notifyDataSetChanged();
				FX_PAGE++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					list_fenxiang.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					list_fenxiang.setLoadMoreSuccess();
					break;
				case NONEWS:
					list_fenxiang.setRefreshFail("没有内容");
					break;
				case NOMORENEWS:
					list_fenxiang.stopLoadMore();
					break;
				case REERROR:
					list_fenxiang.setRefreshFail("没有内容");
					break;
				case MOREERROR:
					list_fenxiang.stopLoadMore();
					break;
				}
				FX_LOADOVER = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				FX_LOADOVER = false;
				int re = getfenxiangData(rows, FX_PAGE, false);
				return re;
			}
		});
	}

	/**
	 * Calls the studentfenxiang endpoint with the same form body, posts the fenxiang total to its
	 * button and maps each entry to a row of ten values.
	 */
	private int getfenxiangData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		if (firstTimes)
			newsList.clear();

		URL url = null;
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/classroom/studentfenxiang";
			url = new URL(URL1);
			System.out.println("分享" + "----------url--" + url);
			URLConnection connection = url.openConnection();
			connection.setDoOutput(true);
			connection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			OutputStreamWriter out = new OutputStreamWriter(
					connection.getOutputStream());
			try {
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "YOUR_VERIFICATION_SALT").toLowerCase());
				out.write("&classroomId=" + classroomid);
				out.write("&studentId=" + studentid);
				out.write("&page=" + startnid);
				out.flush();
			} finally {
				out.close();
			}
			InputStream is = connection.getInputStream();
			String retStr;
			try {
				retStr = IOUtils.toString(is, "UTF-8");
			} finally {
				is.close();
			}
			JSONObject jsonObject = new JSONObject(retStr);
			System.out.println("学员列表+++++++" + "分享" + "----------------" + retStr);
			int retCode = jsonObject.getInt("code"); // 返回码

			if (1 == retCode) {
				JSONObject data = jsonObject.getJSONObject("data"); // data
				zjifen_fenxiang = data.getString("zjifen");

				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						rb_fenxiang.setText("分享(" + zjifen_fenxiang + ")");
					}
				});
				JSONArray lists = data.getJSONArray("lists");

				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_FENXIANG_SHAREID,
								newsObject.getString("shareId"));
						hashMap.put(KEY_FENXIANG_SHARENAME,
								newsObject.getString("shareName"));
						hashMap.put(KEY_FENXIANG_SHARECONTENT,
								newsObject.getString("sharecontent"));
						hashMap.put(KEY_FENXIANG_SHAREFILE,
								newsObject.getString("sharefile"));
						hashMap.put(KEY_FENXIANG_ADDTIME,
								newsObject.getString("addtime"));
						hashMap.put(KEY_FENXIANG_STATUS,
								newsObject.getString("status"));
						hashMap.put(KEY_FENXIANG_SPTIME,
								newsObject.getString("sptime"));
						hashMap.put(KEY_FENXIANG_LOTTERY,
								newsObject.getString("lottery"));
						// Stored under the literal key "type"; no KEY_FENXIANG_* constant names
						// it.
						hashMap.put("type", newsObject.getString("type"));
						// Every field here, including sptime and commentcotent, is read with
						// getString, so each entry must carry all ten or the fetch returns an
						// error code.
						hashMap.put(KEY_FENXIANG_COMMENTCOTENT,
								newsObject.getString("commentcotent"));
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
			System.out.println("分享" + "----" + "异常" + "====Exception" + e.getMessage());
			e.printStackTrace();
			return firstTimes ? REERROR : MOREERROR;
		}
	}

	/******************************************************************/
	@Override
	public void onClick(View v) {
		// Only the back image is registered with this listener, and it closes the activity.
		switch (v.getId()) {
		case R.id.img_xuexiang_back:
			this.finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Reassigned each time viewIMG or viewIMG3 runs, so it refers to the attacher of the most
	 * recent image dialog.
	 */
	PhotoViewAttacher mAttacher;

	/**
	 * Shows the image at url in a dialog that spans the screen width. Tapping outside the dialog,
	 * pressing back, or tapping the photo itself closes it.
	 */
	public void viewIMG(final String url) {
		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setCancelable(true);

		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);
		imageLoader.DisplayImage(url, img_view);
		// The attacher wraps the dialog's image view, and its photo-tap listener is what closes
		// the dialog on a tap inside the picture.
		mAttacher = new PhotoViewAttacher(img_view);
		mAttacher
				.setOnPhotoTapListener(new OnPhotoTapListener() {

					@Override
					public void onPhotoTap(View view, float x, float y) {
						// Guarded so a tap after the dialog has already closed calls nothing.
						if (dialog != null && dialog.isShowing()) {
							dialog.dismiss();
						}
					}
				});
		// The window attributes are changed after show. The width becomes the display width in
		// pixels, and the height is left to the layout.
		dialog.show();
		WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);

	}

	/**
	 * Opens ImageDisplayPage with the image address in the "url" extra.
	 */
	public void viewIMG2(String url) {
		imageUtil = new ImageLoaderUtil(this);
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);
	}

	/**
	 * Opens ImageDisplayPage with the "url" extra and also shows the full-width image dialog from
	 * this activity.
	 */
	public void viewIMG3(final String url) {// ImageDisplayPage
		Intent intent = new Intent(this, ImageDisplayPage.class);
		intent.putExtra("url", url);
		startActivity(intent);

		final Dialog dialog = new Dialog(this, R.style.popdialog);
		dialog.setContentView(R.layout.im_view_img);
		ImageView img_view = (ImageView) dialog.findViewById(R.id.iv_view_img);

		imageLoader.DisplayImage(url, img_view);
		mAttacher = new PhotoViewAttacher(img_view);
		dialog.show();
		WindowManager windowManager = getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
		lp.width = display.getWidth();
		dialog.getWindow().setAttributes(lp);
		// A plain click on the image closes this dialog.
		img_view.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (dialog != null && dialog.isShowing()) {
					dialog.dismiss();
				}
			}
		});
	}
}
