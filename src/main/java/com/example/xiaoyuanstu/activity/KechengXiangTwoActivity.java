/*
 * Shows one lesson of a course: header text taken from the launching Intent, a tappable picture,
 * and a five-page ViewPager of server-backed lists for resources, sign-ins, interactive questions,
 * homework and shared work. Each list has a refresh method that fetches page 1 and replaces its
 * rows, and a loadMore method that appends the page held in the shared PAGE_1 counter. Both kinds
 * run the HTTP call and JSON parsing in an AsyncTask's doInBackground and apply the rows,
 * empty-state views and pull indicators in onPostExecute on the UI thread. LOADOVER_1 gates pulls
 * on four of the lists and LOADOVER_2 gates the resource list. Tapping a row routes by its type,
 * status or level to a detail, answer or sign-in activity, a file download or a toast, and static
 * flags set to true make lists reload when the activity restarts or resumes.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.king.photo.zoom.PhotoViewAttacher.OnPhotoTapListener;
import com.fenvivex.kj.adapter.ListviewKechengFenxiangAdapter;
import com.fenvivex.kj.adapter.ListviewKechengHudongAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZiyuanAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZuoyeAdapter;
import com.fenvivex.kj.adapter.qiandao_kechengAdapter;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.ImageLoaderUtil;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.MySearchPopup;
import com.fenvivex.kj.tools.WenjianLiulan;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.kj.zrc.SimpleFooter;
import com.fenvivex.kj.zrc.SimpleHeader;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.kj.zrc.ZrcListView.OnItemClickListener;
import com.fenvivex.kj.zrc.ZrcListView.OnStartListener;
import com.fenvivex.xiaoyuan_st.R;

import java.io.File;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;

import org.apache.commons.io.IOUtils;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Serves as the click listener for the back arrow, the share-upload link and the leave link; as
 * the expandable-list child listener it returns false and does nothing else.
 */
public class KechengXiangTwoActivity extends BaseActivity implements
		 OnClickListener,OnChildClickListener {
    /**
     * Set by GetVideoFileName to the XY folder on external storage each time a file resource is
     * tapped.
     */
    private File file;
	private TextView txt_kechng_name;
	private TextView txt_keshi_name;
	/**
	 * Read once from the "courseId" extra; it is sent with every list request and forwarded to
	 * every activity this screen starts, so it must be present in the launching Intent.
	 */
	public String courseId;
	/**
	 * Raw picture value from the "keshi_img" extra; tools.chkimgurl_img turns it into the
	 * thumbnail address and tools.chkimgurl into the address for the enlarged view.
	 */
	public String img_keshi_img;
	private RadioGroup rg_kecheng;
	private RadioButton rb_hudong;
	private RadioButton rb_qiandao;
	private RadioButton rb_zuoye;

	private RadioButton rb_fenxiang;
	private RadioButton rb_ziyuan;
	private TextView txt_fenxiang;
	private ViewPager view_kecheng;
	/**
	 * Pager pages in fixed order: 0 resources, 1 sign-in, 2 interaction, 3 homework, 4 share; the
	 * radio-button switch and onPageSelected both depend on these indexes.
	 */
	public ArrayList<View> list_kecheng_viewpager;
	private View page_qiandao;
	public View page_ziyuan;
	private ZrcListView listview_fenxiang;
	private ZrcListView list_ziyuan;
	private ZrcListView listview_hudong;

	private ZrcListView listveiw_zuoye;
	private ZrcListView listview_qiandao;

	/**
	 * Row lists shown by the five adapters; they are changed only in onPostExecute on the UI
	 * thread and each change is followed by notifyDataSetChanged on the matching adapter.
	 */
	private ArrayList<HashMap<String, String>> data_qiandao;
	private ArrayList<HashMap<String, String>> data_hudong;
	private ArrayList<HashMap<String, String>> data_fenxiang;
	private ArrayList<HashMap<String, String>> data_ziyuan;
	private ArrayList<HashMap<String, String>> data_zuoye;
	ArrayList<HashMap<String, String>> data = new ArrayList<HashMap<String, String>>();
	private ListviewKechengZiyuanAdapter adaZiyuanAdapter;
	private ListviewKechengZuoyeAdapter adaZuoyeAdapter;
	private ListviewKechengHudongAdapter adaHudongAdapter;
	private ListviewKechengFenxiangAdapter adaFenxiangAdapter;
	private MySearchPopup mySearchPopup;
	private RelativeLayout relative_qingjia;
	private TextView txt_keshi_riqi;
	private TextView txt_keshi_week;
	private TextView txt_keshi_teacher;
	private TextView txt_keshi_time;
	private TextView txt_keshi_adress;
	private TextView textview_xian_fenxiang;
	private TextView textview_xian_hudong;
	private TextView textview_xian_qiandao;
	private TextView textview_xian_ziyuan;
	private TextView textview_xian_zuoye;
	private ImageView img_back;
	 /**
	  * Set to true by GetVideoFileName when the tapped resource's file name already exists in the
	  * XY folder; the resource click handler reads it and sets it back to false after opening the
	  * file.
	  */
	 boolean show=false;
	private ImageView img_shuming;
	/**
	 * Created in onCreate and reused by viewIMG and viewIMG3, so those methods need onCreate to
	 * have run first.
	 */
	private ImageLoader imageLoader;
	TextView txt_kecheng_qingjia;
	public String utitle;
	public String uct;
public String imgurl;
/**
 * Assigned only when a sign-in row with level "4" is tapped, and used there to read the device ID
 * for a log line.
 */
public TelephonyManager telephone;
public String classroomname;
LinearLayout ziyuan_img;
LinearLayout wujilu_img;
LinearLayout wujilu_img_ziyuan;
LinearLayout hudong_img;
LinearLayout qiandao_img;
LinearLayout zuoye_img;
public String time;
public String address;
public String teacher;
public String startriqi;
private qiandao_kechengAdapter adapter_qiandao;
/**
 * Builds the Intent that opens a downloaded file by its name; the resource click handler starts
 * it.
 */
WenjianLiulan liulan;


	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Requesting the no-title feature has to come before setContentView, otherwise Android
		// throws when the feature is requested.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kecheng_xiang_two);
		txt_kechng_name = (TextView) findViewById(R.id.txt_kecheng_two_name);
		txt_keshi_name = (TextView) findViewById(R.id.txt_ketang_name);
		txt_keshi_riqi = (TextView) findViewById(R.id.txt_keshi_riqi);
		relative_qingjia=(RelativeLayout) findViewById(R.id.relative_qingjia);
		txt_keshi_teacher=(TextView) findViewById(R.id.txt_keshi_teacher);
		txt_keshi_time=(TextView) findViewById(R.id.txt_keshi_time);
		txt_keshi_adress=(TextView) findViewById(R.id.txt_keshi_adress);
		txt_keshi_week=(TextView) findViewById(R.id.txt_keshi_week);
		img_shuming=(ImageView) findViewById(R.id.img_shuming);
		liulan=new WenjianLiulan();
		Intent inten = getIntent();
		  // Expected in yyyy-MM-dd form, since it is shown as the date and also parsed below to
		  // find the weekday.
		  startriqi=inten.getStringExtra("startriqi");
		txt_keshi_name.setText(inten.getStringExtra("keshi_name"));
		txt_keshi_teacher.setText(inten.getStringExtra("keshi_teacher"));
		txt_keshi_time.setText(inten.getStringExtra("keshi_time"));
		txt_keshi_adress.setText(inten.getStringExtra("keshi_adress"));
		txt_kechng_name.setText(inten.getStringExtra("keshi_ketang_name"));
		//时间开始
		txt_keshi_riqi.setText(startriqi);
		// Pattern "E" formats the parsed date as an abbreviated weekday in the default locale, for
		// example "Mon" in an English locale, which is then shown as "(Mon)".
		SimpleDateFormat sdf2 = new SimpleDateFormat("E");
		  SimpleDateFormat format2 = new SimpleDateFormat("yyyy-MM-dd");
		  Date date2;
		try {
			date2 = format2.parse(startriqi);
			String tim = sdf2.format(date2);    //星期几
			txt_keshi_week.setText("("+tim+")");
			
			
		} catch (ParseException e) {
			// A start date that does not match yyyy-MM-dd only prints the stack trace; the weekday
			// label keeps whatever text the layout gave it.
			e.printStackTrace();
		}
		img_keshi_img=inten.getStringExtra("keshi_img");
		courseId=inten.getStringExtra("courseId");
		Log.i("devlog", "课时详情------courseId="+courseId);
		 imageLoader = new ImageLoader(KechengXiangTwoActivity.this);
		 // The thumbnail uses the chkimgurl_img form of the address while the tap handler below
		 // uses the chkimgurl form for the large view.
		 imageLoader.DisplayImage(tools.chkimgurl_img(img_keshi_img),img_shuming);
		 img_shuming.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					viewIMG(tools.chkimgurl(img_keshi_img));
				}
			});
		// From here the pager, radio buttons and the five underline TextViews are looked up; each
		// underline is recolored whenever the selected page changes.
		view_kecheng = (ViewPager) findViewById(R.id.viewpager_kecheng);
		rg_kecheng = (RadioGroup) findViewById(R.id.radiogroup_kecheng);
		rb_hudong = (RadioButton) findViewById(R.id.radiobutton_kecheng_hudong);
		rb_qiandao = (RadioButton) findViewById(R.id.radiobutton_kecheng_qiandao);
		rb_zuoye = (RadioButton) findViewById(R.id.radiobutton_kecheng_zuoye);
		rb_fenxiang = (RadioButton) findViewById(R.id.radiobutton_kecheng_fenxiang);
		rb_ziyuan = (RadioButton) findViewById(R.id.radiobutton_kecheng_ziyuan_two);
		textview_xian_hudong = (TextView) findViewById(R.id.textview_xian_hudong);
		textview_xian_qiandao = (TextView) findViewById(R.id.textview_xian_qiandao);
		textview_xian_zuoye = (TextView) findViewById(R.id.textview_xian_zuoye);
		textview_xian_fenxiang = (TextView) findViewById(R.id.textview_xian_fenxiang);
		textview_xian_ziyuan = (TextView) findViewById(R.id.textview_xian_ziyuan_two);
		txt_kecheng_qingjia=(TextView) findViewById(R.id.txt_kecheng_qingjia);
		img_back = (ImageView) findViewById(R.id.img_kecheng_back);
		img_back.setOnClickListener(this);
		// Checking the resource button here happens before the radio group listener is registered
		// further down, so it does not trigger onCheckedChanged, a page switch or any underline
		// recoloring.
		rb_ziyuan.setChecked(true);
		LayoutInflater inflater = LayoutInflater.from(this);
		// Pages are inflated without a parent; pageadapter.instantiateItem adds each one to the
		// pager container when the pager asks for it.
		View page_hudong = inflater.inflate(R.layout.page_kecheng_hudong, null);
		page_qiandao = inflater.inflate(R.layout.page_kecheng_qiandao, null);
		View page_zuoye = inflater.inflate(R.layout.page_kecheng_zuoye_list,
				null);
		View page_fenxiang = inflater.inflate(R.layout.page_kecheng_fenxiang,
				null);
		page_ziyuan = inflater.inflate(R.layout.page_kecheng_ziyuan2, null);
		// The resource list lives on the page_ziyuan layout, with its own empty-state layout
		// wujilu_img_ziyuan shown instead of the list when there are no rows.
		list_ziyuan=(ZrcListView) page_ziyuan.findViewById(R.id.mListView);
		wujilu_img_ziyuan=(LinearLayout) page_ziyuan.findViewById(R.id.wujilu_img_ziyuan);
		data_ziyuan=new ArrayList<HashMap<String,String>>();
		adaZiyuanAdapter=new ListviewKechengZiyuanAdapter(KechengXiangTwoActivity.this,data_ziyuan);
		list_ziyuan.setAdapter(adaZiyuanAdapter);
		list_ziyuan.setOnItemClickListener(new OnItemClickListener() {
			
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// The "leixing" value picks the action: "0" treats the row as a file to open or
				// download and "1" opens the shared-work detail; any other value does nothing.
				if(data_ziyuan.get(position).get(COURSE_ZIYUAN_LEIXING).equals("0")){
					
					String url =data_ziyuan.get(position).get(COURSE_ZIYUAN_URL);
					System.out.println("课时详情------------资源========="+url);
					// Takes the text after the last slash as the local file name, so an address
					// ending in "/files/notes.pdf" gives "notes.pdf"; with no slash at all,
					// lastIndexOf returns -1 and the whole string is used.
					String name=url.substring(url. lastIndexOf("/") + 1, url.length());
					// Scans the XY folder and sets show to true if a file with that exact name is
					// already there.
					GetVideoFileName(name);
					// The file is already on the device, so the Intent built by liulan is started
					// to open it, and show is reset so the next tap rescans.
					if(show==true){
						liulan.openFile(name);
						startActivity(	liulan.openFile(name));
						show=false;
					}else{
						// Not downloaded yet, so the file is fetched into the XY folder; the
						// download does not open it, and a later tap finds it by name and opens
						// it.
						xiazai(url,name);
					}
				 
				}else if(data_ziyuan.get(position).get(COURSE_ZIYUAN_LEIXING).equals("1")){
					// A share-type resource opens the detail screen with panduan "0", passing the
					// row's title, add time and picture as shareName, addtime and sharefile.
					Intent intentzy = new Intent(KechengXiangTwoActivity.this,
							FenxaingXiangqingActivity.class);
					intentzy.putExtra("shareName", data_ziyuan.get(position).get(COURSE_ZIYUAN_NAME));
					intentzy.putExtra("addtime", data_ziyuan.get(position).get(COURSE_ZIYUAN_TIME));
					intentzy.putExtra("sharefile", data_ziyuan.get(position).get(COURSE_ZIYUAN_PIC));
					intentzy.putExtra("panduan", "0");
					startActivity(intentzy);
				}
				
			}
		});
		// This is ZrcListView's own refresh, not this activity's refresh(), which belongs to the
		// share list.
		list_ziyuan.refresh();
		listview_fenxiang=(ZrcListView) page_fenxiang
				.findViewById(R.id.listview_kecheng_fenxiang);
		// Empty-state layout for the share page; the share fetch results switch between it and the
		// list.
		wujilu_img=(LinearLayout) page_fenxiang.findViewById(R.id.wujilu_img);
		data_fenxiang=new ArrayList<HashMap<String,String>>();
		img_back.setOnClickListener(this);
		adaFenxiangAdapter = new ListviewKechengFenxiangAdapter(
				KechengXiangTwoActivity.this, data_fenxiang);
		listview_fenxiang.setAdapter(adaFenxiangAdapter);
		// Share rows are routed by their status value; only "1" and "2" open the detail screen,
		// and any other status ignores the tap.
		listview_fenxiang.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				
			String state=	data_fenxiang.get(position).get(COURSE_FENXIANG_ZHUANGTAI);
			// Status "1" sends the name, content, file and add time with panduan "1".
			if(state.equals("1")){
				Intent inten_fenxia_tijiao=new Intent(KechengXiangTwoActivity.this,FenxaingXiangqingActivity.class);
				inten_fenxia_tijiao.putExtra(COURSE_FENXIANG_NAME, data_fenxiang.get(position).get(COURSE_FENXIANG_NAME));
				inten_fenxia_tijiao.putExtra("sharecontent", data_fenxiang.get(position).get("sharecontent"));
			inten_fenxia_tijiao.putExtra("sharefile", data_fenxiang.get(position).get("sharefile"));
			inten_fenxia_tijiao.putExtra("addtime", data_fenxiang.get(position).get("addtime"));
			inten_fenxia_tijiao.putExtra("panduan", "1");
			startActivity(inten_fenxia_tijiao);
			}else if(state.equals("2")){
				Intent inten_fenxiang=new Intent(KechengXiangTwoActivity.this,FenxaingXiangqingActivity.class);
				inten_fenxiang.putExtra(COURSE_FENXIANG_NAME, data_fenxiang.get(position).get(COURSE_FENXIANG_NAME));
				inten_fenxiang.putExtra(COURSE_FENXIANG_ADDTIMEE, data_fenxiang.get(position).get(COURSE_FENXIANG_ADDTIMEE));
				inten_fenxiang.putExtra("sharecontent", data_fenxiang.get(position).get("sharecontent"));
				inten_fenxiang.putExtra("sharefile", data_fenxiang.get(position).get("sharefile"));
				inten_fenxiang.putExtra("sptime", data_fenxiang.get(position).get("sptime"));
				inten_fenxiang.putExtra("lottery", data_fenxiang.get(position).get("lottery"));
				inten_fenxiang.putExtra("commentcotent", data_fenxiang.get(position).get("commentcotent"));
				inten_fenxiang.putExtra("panduan", "2");
			startActivity(inten_fenxiang);
			}
			}
			});
		//互动
		listview_hudong=(ZrcListView) page_hudong.findViewById(R.id.listview_kecheng_hudong);
		hudong_img=(LinearLayout) page_hudong.findViewById(R.id.wujilu_img);
		data_hudong=new ArrayList<HashMap<String,String>>();
		adaHudongAdapter = new ListviewKechengHudongAdapter(
				KechengXiangTwoActivity.this, data_hudong);
		listview_hudong.setAdapter(adaHudongAdapter);
		//互动监听
		listview_hudong.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// 作业选择题
				if(data_hudong.get(position).get("type").equals("1")){
					Intent intent = new Intent(KechengXiangTwoActivity.this,HudongZuoyeXuanzeActivity.class);
					// courseId comes from this activity rather than from the row, so every
					// question opened from here belongs to the current course.
					intent.putExtra("courseId", courseId);
					intent.putExtra("title", data_hudong.get(position).get(
							"title"));
					intent.putExtra("ct", data_hudong.get(position).get(
							"ct"));
					intent.putExtra("zyId", data_hudong.get(position).get(
							"zyId"));
					intent.putExtra("status", data_hudong.get(position).get(
							"status"));
					intent.putExtra("lottery", data_hudong.get(position).get(
							"lottery"));
					intent.putExtra("endtime", data_hudong.get(position).get(
							"endtime"));
					// COURSE_ZUOYE_COMMCONT holds "commentcotent", the same key getHudongData
					// stores the comment under, so this reads the row's comment.
					intent.putExtra("commentcotent", data_hudong.get(position).get(
							COURSE_ZUOYE_COMMCONT));
					intent.putExtra("commenttime", data_hudong.get(position).get(
							"commenttime"));
					intent.putExtra("subjectId", data_hudong.get(position).get(
							"subjectId"));
					intent.putExtra("atitle", data_hudong.get(position).get(
							"atitle"));
					intent.putExtra("answer", data_hudong.get(position).get(
							"answer"));
					intent.putExtra("miaosu", data_hudong.get(position).get(
							"miaosu"));
					intent.putExtra("filepic", data_hudong.get(position).get(
							"filepic"));
					
					intent.putExtra("myanswerId", data_hudong.get(position).get(
							"myanswerId"));
					intent.putExtra("mymiaosu", data_hudong.get(position).get(
							"mymiaosu"));
					intent.putExtra("myfilepic", data_hudong.get(position).get(
							"myfilepic"));
					intent.putExtra("mycomment", data_hudong.get(position).get(
							"mycomment"));
					startActivity(intent);
				}else if(data_hudong.get(position).get("type").equals("2")){//简答
					Intent intent_jianda = new Intent(KechengXiangTwoActivity.this,HudongZuoyeJiandaActivity.class);
					intent_jianda.putExtra("courseId", courseId);
					intent_jianda.putExtra("title", data_hudong.get(position).get(
							"title"));
					intent_jianda.putExtra("ct", data_hudong.get(position).get(
							"ct"));
					intent_jianda.putExtra("zyId", data_hudong.get(position).get(
							"zyId"));
					intent_jianda.putExtra("status", data_hudong.get(position).get(
							"status"));
					intent_jianda.putExtra("lottery", data_hudong.get(position).get(
							"lottery"));
					intent_jianda.putExtra("endtime", data_hudong.get(position).get(
							"endtime"));
					intent_jianda.putExtra("commentcotent", data_hudong.get(position).get(
							COURSE_ZUOYE_COMMCONT));
					intent_jianda.putExtra("commenttime", data_hudong.get(position).get(
							"commenttime"));
					intent_jianda.putExtra("subjectId", data_hudong.get(position).get(
							"subjectId"));
					intent_jianda.putExtra("atitle", data_hudong.get(position).get(
							"atitle"));
					intent_jianda.putExtra("miaosu", data_hudong.get(position).get(
							"miaosu"));
					intent_jianda.putExtra("filepic", data_hudong.get(position).get(
							"filepic"));
					
					intent_jianda.putExtra("myanswerId", data_hudong.get(position).get(
							"myanswerId"));
					intent_jianda.putExtra("mymiaosu", data_hudong.get(position).get(
							"mymiaosu"));
					intent_jianda.putExtra("myfilepic", data_hudong.get(position).get(
							"myfilepic"));
					intent_jianda.putExtra("mycomment", data_hudong.get(position).get(
							"mycomment"));
					startActivity(intent_jianda);
				}
			}
		});
		
		
		// Sign-in rows feed adapter_qiandao; the leave link in onClick also reads the first row's
		// level from this list.
		data_qiandao = new ArrayList<HashMap<String, String>>();
		listview_qiandao=(ZrcListView) page_qiandao.findViewById(R.id.listview_banji_qiandao);
		qiandao_img=(LinearLayout) page_qiandao.findViewById(R.id.qiandao_img);
		adapter_qiandao = new qiandao_kechengAdapter(KechengXiangTwoActivity.this, data_qiandao);
		listview_qiandao.setAdapter(adapter_qiandao);
		img_back.setOnClickListener(this);
		listview_qiandao.setOnItemClickListener(new OnItemClickListener() {

   			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				// The level value selects the reaction: "0" opens the sign-in screen, "1" and "3"
				// say the time has passed, "2" says leave was taken, "4" says already signed in;
				// any other value does nothing.
				String level=data_qiandao.get(position).get("level");
				
				if (level.equals("0")) {// 点我签到

					// Values go in as Serializable Strings in a Bundle, keyed so
					// kechengQiandaoActivity can read courseId, qId, type, end, start and name.
					Intent intent = new Intent();
					Bundle bundle = new Bundle();
					bundle.putSerializable("courseId", courseId);
					bundle.putSerializable(KEY_QID, data_qiandao.get(position)
							.get(KEY_QID));
					bundle.putSerializable(COURSE_HUDONG_TYPE,
							data_qiandao.get(position).get(
									COURSE_HUDONG_TYPE));
					// The row's end time travels under COURSE_HUDONG_TIME, which is "endtime", not
					// under KEY_END; the start time travels under the plain key "starttime".
					bundle.putSerializable(COURSE_HUDONG_TIME, data_qiandao
							.get(position).get(KEY_END));
					bundle.putSerializable("starttime", data_qiandao
							.get(position).get(KEY_START));
					bundle.putSerializable(KEY_NAME,
							data_qiandao.get(position).get(KEY_NAME));
					intent.putExtras(bundle);
					intent.setClass(KechengXiangTwoActivity.this,
							kechengQiandaoActivity.class);
					startActivity(intent);

				} else if (level.equals("1")||level.equals("3") ) {
					showCustomToast("签到时间已过");
				} else if (level.equals("2")) {//请假
					showCustomToast("你已请假");
				} else if (level.equals("4")) {//4签到
					showCustomToast("你已签到");
					
					//获取手机设备id
					telephone = (TelephonyManager) KechengXiangTwoActivity.this.getSystemService(Context.TELEPHONY_SERVICE);
					String imestring= telephone.getDeviceId();
					String x="手机设备id================"+imestring;
					System.out.println(x);
					
				} 
			}
		});
		// Homework rows are in data_zuoye, while each row's questions sit at the same index in
		// zuoye_list; both are filled together by getZuoyeData.
		listveiw_zuoye = (ZrcListView) page_zuoye
				.findViewById(R.id.listview_kecheng_zuoye);
		zuoye_img=(LinearLayout) page_zuoye.findViewById(R.id.wujilu_img);
		data_zuoye = new ArrayList<HashMap<String, String>>();
		adaZuoyeAdapter = new ListviewKechengZuoyeAdapter(
				KechengXiangTwoActivity.this, data_zuoye);
		listveiw_zuoye.setAdapter(adaZuoyeAdapter);
		listveiw_zuoye.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(ZrcListView parent, View view, int position,
					long id) {
				 ArrayList<HashMap<String, String>> ziyuan_zuoye = new ArrayList<HashMap<String, String>>();
				 HashMap<String, String> map=new HashMap<String, String>();
				 // The question list is taken by the tapped position, which works only because
				 // refresh_zuoye and loadMore_zuoye add rows and question lists in the same order.
				 ArrayList<HashMap<String, String>> zuoye=zuoye_list.get(position);
				 // The first question's type decides which answer screen opens, so a homework
				 // mixing types opens the screen for its first question only.
				 String type=zuoye.isEmpty() ? "" : zuoye.get(0).get("type");//没有题目的作业不打开
				 if(type.equals("1")){
					 // Both branches send order "0", courseId, the row's homework fields under
					 // their COURSE_ZUOYE_* names, and the whole question list as a Serializable
					 // ArrayList under "zuoye".
					 Intent intent = new Intent(KechengXiangTwoActivity.this, KeshiZuoyeXuanzeActivity.class);
					 intent.putExtra("order", "0");
					 intent.putExtra("courseId", courseId);
					 intent.putExtra("COURSE_ZUOYE_TITLE", data_zuoye.get(position).get(COURSE_ZUOYE_TITLE));
					 intent.putExtra("COURSE_ZUOYE_CT", data_zuoye.get(position).get(COURSE_ZUOYE_CT));
					 intent.putExtra("COURSE_ZUOYE_ZYID", data_zuoye.get(position).get(COURSE_ZUOYE_ZYID));
					 intent.putExtra("COURSE_ZUOYE_LEVEL", data_zuoye.get(position).get(COURSE_ZUOYE_LEVEL));
					 intent.putExtra("COURSE_ZUOYE_LOTTERY", data_zuoye.get(position).get(COURSE_ZUOYE_LOTTERY));
					 intent.putExtra("COURSE_ZUOYE_ENDTIME", data_zuoye.get(position).get(COURSE_ZUOYE_ENDTIME));
					 intent.putExtra("COURSE_ZUOYE_COMMCONT", data_zuoye.get(position).get(COURSE_ZUOYE_COMMCONT));
					 intent.putExtra("COURSE_ZUOYE_COMMTIME", data_zuoye.get(position).get(COURSE_ZUOYE_COMMTIME));
					 intent.putExtra("zuoye", zuoye);
					 System.out.println("bbbbbbbbbbbbbbbbbbbbbbbCOURSE_ZUOYE_LEVEL="+data_zuoye.get(position).get(COURSE_ZUOYE_LEVEL));
					 startActivity(intent);
					
				 }else if(type.equals("2")){//简答
					 Intent intent_jianda = new Intent(KechengXiangTwoActivity.this, KeshiZuoyeJiandaActivity.class);
					 intent_jianda.putExtra("order", "0");
					 intent_jianda.putExtra("courseId", courseId);
					 intent_jianda.putExtra("COURSE_ZUOYE_TITLE", data_zuoye.get(position).get(COURSE_ZUOYE_TITLE));
					 intent_jianda.putExtra("COURSE_ZUOYE_CT", data_zuoye.get(position).get(COURSE_ZUOYE_CT));
					 intent_jianda.putExtra("COURSE_ZUOYE_ZYID", data_zuoye.get(position).get(COURSE_ZUOYE_ZYID));
					 intent_jianda.putExtra("COURSE_ZUOYE_LEVEL", data_zuoye.get(position).get(COURSE_ZUOYE_LEVEL));
					 intent_jianda.putExtra("COURSE_ZUOYE_LOTTERY", data_zuoye.get(position).get(COURSE_ZUOYE_LOTTERY));
					 intent_jianda.putExtra("COURSE_ZUOYE_ENDTIME", data_zuoye.get(position).get(COURSE_ZUOYE_ENDTIME));
					 intent_jianda.putExtra("COURSE_ZUOYE_COMMCONT", data_zuoye.get(position).get(COURSE_ZUOYE_COMMCONT));
					 intent_jianda.putExtra("COURSE_ZUOYE_COMMTIME", data_zuoye.get(position).get(COURSE_ZUOYE_COMMTIME));
					 intent_jianda.putExtra("zuoye", zuoye);
					 startActivity(intent_jianda);
					
				 }
				
			}
		});
		
		// 滚动顶端到顶部距离
		float density = getResources().getDisplayMetrics().density;
		// Multiplying by density is the dp-to-pixel form, but with 0 dp every list gets an offset
		// of 0 pixels on any screen.
		listview_fenxiang.setFirstTopOffset((int) (0 * density));
		listveiw_zuoye.setFirstTopOffset((int) (0 * density));
		listview_hudong.setFirstTopOffset((int) (0 * density));
		listview_qiandao.setFirstTopOffset((int) (0 * density));
		list_ziyuan.setFirstTopOffset((int)(0*density));

		// 刷新显示的文字
		SimpleHeader header = new SimpleHeader(this);
		header.setTextColor(getResources().getColor(R.color.zrc1));
		header.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_fenxiang.setHeadable(header);
		listveiw_zuoye.setHeadable(header);
		listview_hudong.setHeadable(header);
		listview_qiandao.setHeadable(header);
		list_ziyuan.setHeadable(header);
		// 加载更多显示的样式
		SimpleFooter footer = new SimpleFooter(this);
		footer.setCircleColor(getResources().getColor(R.color.zrc2));
		listview_fenxiang.setFootable(footer);
		listveiw_zuoye.setFootable(footer);
		listview_hudong.setFootable(footer);
		listview_qiandao.setFootable(footer);
		list_ziyuan.setFootable(footer);
		// 下拉刷新事件回调
		listview_fenxiang.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "refresh()");
				if (LOADOVER_1 == true) {
					refresh();
				}
			}
		});

		// 加载更多事件回调
		listview_fenxiang.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "loadMore()");
				if (LOADOVER_1 == true) {
					loadMore();
				}
			}
		});
		
		//互动
		listview_hudong.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "refresh()");
				if (LOADOVER_1 == true) {
					refresh_hudong();
				}
			}
		});

		// 加载更多事件回调
		listview_hudong.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "loadMore()");
				if (LOADOVER_1 == true) {
					loadMore_hudong();
				}
			}
		});
		
		
		// 下拉刷新事件回调
				listview_qiandao.setOnRefreshStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("zrclist", "refresh()");
						if (LOADOVER_1 == true) {
							refresh_qiandao();
						}
					}
				});

				// 加载更多事件回调
				listview_qiandao.setOnLoadMoreStartListener(new OnStartListener() {
					@Override
					public void onStart() {
						Log.i("zrclist", "loadMore()");
						if (LOADOVER_1 == true) {
							loadMore_qiandao();
						}
					}
				});
		
		
		// 下拉刷新事件回调
		listveiw_zuoye.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "refresh()");
				if (LOADOVER_1 == true) {
					refresh_zuoye();
				}
			}
		});

		// 加载更多事件回调
		listveiw_zuoye.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "loadMore()");
				if (LOADOVER_1 == true) {
					loadMore_zuoye();
				}
			}
		});
		
		// The resource list checks LOADOVER_2 instead, so its pulls still run while one of the
		// other four lists is loading.
		list_ziyuan.setOnRefreshStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "refresh()");
				if (LOADOVER_2 == true) {
					refresh_ziyuan();
				}
			}
		});

		// 加载更多事件回调
		list_ziyuan.setOnLoadMoreStartListener(new OnStartListener() {
			@Override
			public void onStart() {
				Log.i("zrclist", "loadMore()");
				if (LOADOVER_2 == true) {
					loadMore_ziyuan();
				}
			}
		});
		txt_fenxiang = (TextView) page_fenxiang.findViewById(R.id.txt_fenxiang);
		txt_fenxiang.setOnClickListener(this);
		txt_kecheng_qingjia.setOnClickListener(this);
		// Pages are added in the order the switch below and onPageSelected expect: resources,
		// sign-in, interaction, homework, share.
		list_kecheng_viewpager = new ArrayList<View>();
		list_kecheng_viewpager.add(page_ziyuan);
		list_kecheng_viewpager.add(page_qiandao);
		list_kecheng_viewpager.add(page_hudong);
		list_kecheng_viewpager.add(page_zuoye);
		list_kecheng_viewpager.add(page_fenxiang);

		// Set only after list_kecheng_viewpager is filled, because pageadapter.getCount reads that
		// list.
		view_kecheng.setAdapter(pageadapter);
		rg_kecheng
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Each case moves the pager to the page for the checked button, reloads
						// that page's list, and sets one underline to radio_xian_puss and the
						// other four to radio_xian_null.
						switch (checkedId) {

						case R.id.radiobutton_kecheng_hudong:
							// Interaction is page 2; refresh_hudong is called directly here,
							// bypassing the LOADOVER_1 check used by the pull listeners.
							view_kecheng.setCurrentItem(2);
							refresh_hudong();
							textview_xian_hudong.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_puss));
							textview_xian_fenxiang.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_zuoye:
							// Homework is page 3; refresh_zuoye replaces both the rows and their
							// question lists.
							view_kecheng.setCurrentItem(3);
							refresh_zuoye();
							textview_xian_hudong.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_puss));
							textview_xian_ziyuan.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_qiandao:
							// Sign-in is page 1; its rows also decide whether the leave link is
							// allowed.
							view_kecheng.setCurrentItem(1);
							refresh_qiandao();
							textview_xian_hudong.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_puss));
							textview_xian_zuoye.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							break;
						case R.id.radiobutton_kecheng_fenxiang:
							// Share is page 4, and refresh() is the share list's reload.
							view_kecheng.setCurrentItem(4);
							refresh();
							textview_xian_hudong.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_qiandao.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_puss));
							break;
						case R.id.radiobutton_kecheng_ziyuan_two:
							// Resources is page 0; here the list view's own refresh is called, not
							// refresh_ziyuan.
							view_kecheng.setCurrentItem(0);
							list_ziyuan.refresh();
							textview_xian_hudong.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_puss));
							textview_xian_qiandao.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_zuoye.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_fenxiang.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							textview_xian_ziyuan.setBackgroundColor(getResources()
									.getColor(R.color.radio_xian_null));
							break;

						}
					}
				});

		// Swiping keeps the radio buttons in step: checking a different button fires the radio
		// group listener above, which also reloads that page's list; if the button was already
		// checked nothing fires.
		view_kecheng.setOnPageChangeListener(new OnPageChangeListener() {
			public void onPageSelected(int position) {
				((RadioButton) rg_kecheng.getChildAt(position)).setChecked(true);
				// Each position then checks its named button and recolors the underlines, one
				// radio_xian_puss and four radio_xian_null.
				if (position == 0) {
					rb_ziyuan.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
				}
				if (position == 1) {
					rb_qiandao.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
				}
				if (position == 2) {
					rb_hudong.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
				}
				if (position == 3) {
					rb_zuoye.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
				}
				if (position == 4) {
					rb_fenxiang.setChecked(true);
					textview_xian_hudong.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_qiandao.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_zuoye.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_fenxiang.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_null));
					textview_xian_ziyuan.setBackgroundColor(getResources()
							.getColor(R.color.radio_xian_puss));
				}
			}

			// Scroll state and offsets are not used; only onPageSelected reacts.
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}
		});

	}
	/**
	 * One page counter shared by all five lists: any refresh sets it to 2, and every loadMore
	 * requests it and then adds 1, so a loadMore asks for whatever page the most recent refresh or
	 * loadMore on any list left here.
	 */
	private int PAGE_1 = 2;
	/**
	 * Cleared at the start of each fetch on the four lists in doInBackground, a background thread,
	 * and set back in onPostExecute on the UI thread; the pull listeners read it.
	 */
	private Boolean LOADOVER_1 = true;
	private Boolean LOADOVER_2 = true;//资源列表自己的加载标志，切到资源时别的列表在加载也能刷新
	/**
	 * Codes come in pairs chosen by the firstTimes argument of each fetch method: page-1 calls
	 * return the first of each pair, load-more calls the second.
	 */
	private final int RESUCCESS = 0;//第一页有内容
	private final int MORESUCCESS = 1;//加载更多有内容
	private final int NONEWS = 2;//第一页没有内容
	private final int NOMORENEWS = 3;//加载更多没有内容
	private final int REERROR = 4;//第一页异常
	private final int MOREERROR = 5;//加载更多异常
	
	/**
	 * 分享 链表刷新
	 */
	public void refresh() {//刷新
		// Fetches page 1 of the share list in the background into a private rows list, then
		// replaces data_fenxiang with it on the UI thread.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			// 后台取到的行，回到主线程再换进列表
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				// The list is cleared whatever the result, so a failed or empty reload leaves the
				// share page showing the empty-state view with no rows.
				data_fenxiang.clear();
				data_fenxiang.addAll(rows);
				adaFenxiangAdapter.notifyDataSetChanged();
				// Resets the shared counter, so the next load-more on any list asks for page 2.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_fenxiang.setRefreshSuccess("");
					wujilu_img.setVisibility(View.GONE);
					listview_fenxiang.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_fenxiang.setLoadMoreSuccess();
					wujilu_img.setVisibility(View.GONE);
					listview_fenxiang.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					wujilu_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_fenxiang.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case REERROR:
					wujilu_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_fenxiang.stopLoadMore();
					wujilu_img.setVisibility(View.VISIBLE);
					listview_fenxiang.setVisibility(View.GONE);
					break;
				}

				// Reopened only after the UI has been updated, so a pull that arrives while the
				// result is applied is still ignored.
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Set when the background work starts, so pulls on the other three gated lists are
				// ignored until onPostExecute runs.
				LOADOVER_1 = false;
				int result = getfenxiangData(rows, 1, true);
				return result;
			}
		});
	}

	public void loadMore() {
		// Fetches the page in PAGE_1 and appends it to data_fenxiang without clearing.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_fenxiang.addAll(rows);
				adaFenxiangAdapter.notifyDataSetChanged();
				// PAGE_1 advances whatever the result, including when nothing came back.
				PAGE_1++;
				super.onPostExecute(result);
				// getfenxiangData called with firstTimes false returns only MORESUCCESS,
				// NOMORENEWS or MOREERROR, so only those cases run here.
				switch (result) {
				case RESUCCESS:
					listview_fenxiang.setRefreshSuccess("加载成功,没有内容");

					listview_fenxiang.startLoadMore();
					break;
				case MORESUCCESS:
					listview_fenxiang.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_fenxiang.stopLoadMore();
					break;
				case MOREERROR:
					listview_fenxiang.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				// PAGE_1 is read on the background thread; after a refresh it is 2, so this
				// requests page 2 and onPostExecute then makes it 3.
				int result = getfenxiangData(rows, PAGE_1, false);
				return result;
			}
		});
	}
	
	/**
	 * Posts userId, verification, courseId and page to the share endpoint and turns data.lists
	 * into one string map per item, returning a result code from the pairs above.
	 */
	private int getfenxiangData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {
		String URL = mBaseApiUrl + "/api/curriculum/course/share";
		System.out.println("分享网址----------------"+URL);
		// Only a page-1 call clears the target list; a load-more call only appends.
		if (firstTimes) {
			newsList.clear();
		}

		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		// The verification value is the lowercased result of MD5.md5 on muid followed by a fixed
		// suffix; the same value is built in all five fetch methods, so a change has to be made in
		// each.
		params.add(new Parameter("verification", MD5.md5(
				muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase()));
		params.add(new Parameter("courseId", courseId));
		params.add(new Parameter("page", String.valueOf(startnid)));
		Log.i("main", "params" + URL + params);

		SyncHttp syncHttp = new SyncHttp();
		try {
			// httpPost returns the response body as a string, so this blocks until the server
			// answers and must only run from doInBackground.
			String retStr = syncHttp.httpPost(URL, params);
			JSONObject jsonObject = new JSONObject(tools.JSONTokener(retStr));
			System.out.println("分享----------3333333333wwwwwww"+retStr);
			int retCode = jsonObject.getInt("code");

			// Only code 1 counts as success; any other code returns the error code for this call
			// type without reading data.
			if (1 == retCode) {

				// Items are read from data.lists; getString throws if a listed key is missing,
				// which lands in the catch below.
				JSONArray lists = jsonObject.getJSONObject("data").getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put("shareName", newsObject.getString("shareName"));
						hashMap.put("sptime", newsObject.getString("sptime"));
						hashMap.put("addtime", newsObject.getString("addtime"));
						hashMap.put("status", newsObject.getString("status"));
						hashMap.put("lottery", newsObject.getString("lottery"));
						hashMap.put("sptime", newsObject.getString("sptime"));
						hashMap.put("sharecontent", newsObject.getString("sharecontent"));
						hashMap.put("addtime", newsObject.getString("addtime"));
						hashMap.put("sharefile", newsObject.getString("sharefile"));// 图片
						hashMap.put(COURSE_HUDONG_TYPE, newsObject.getString("type"));
						hashMap.put("commentcotent", newsObject.getString("commentcotent"));
						newsList.add(hashMap);
					}
					// A non-empty page is a success; an empty array means no content for page 1 or
					// no more content for later pages.
					return (firstTimes == true) ? RESUCCESS : MORESUCCESS;
				} else {
					return (firstTimes == true) ? NONEWS : NOMORENEWS;
				}
			} else {
				return (firstTimes == true) ? REERROR : MOREERROR;
			}
		} catch (Exception e) {

			// Any exception, network or JSON, returns the error code; items parsed before the
			// failure stay in newsList and the caller still adds them.
			e.printStackTrace();
			System.out.println("分享=================异常"+e.getMessage());
			return (firstTimes == true) ? REERROR : MOREERROR;
		}
	}
	/**
	 * Map and extra keys shared by parsing and the click handlers; several constants share a
	 * value, such as COURSE_FENXIANG_TIME and COURSE_FENXIANG_SPTIME both "sptime", so they
	 * address the same map entry.
	 */
	public static final String COURSE_FENXIANG_NAME = "shareName";
	public static final String COURSE_FENXIANG_TIME = "sptime";
	public static final String COURSE_FENXIANG_ADDTIMEE = "addtime";
	public static final String COURSE_FENXIANG_ZHUANGTAI = "status";
	public static final String COURSE_FENXIANG_LOTTERY = "lottery";
	public static final String COURSE_FENXIANG_SPTIME = "sptime";
	public static final String COURSE_FENXIANG_COMMENTCOTENT = "commentcotent";
	public static final String ZUOYE_SUBJID = "subjectId";//题目id
	public static final String ZUOYE_ANSWER = "answer";//正确答案 0 1 2 3 ABCD
    public static final String ZUOYE_TYPE="type";//作业类型 1选择 2简答
    public static final String ZUOYE_ATIT="atitle";
    public static final String ZUOYE_MYANSWERID="myanswerId";//选择我的答案
    public static final String ZUOYE_MYMIAOSHU="mymiaosu";//简答我的答案描述
    public static final String ZUOYE_MYFILEPIC="myfilepic";//简答我的答案图片
    public static final String ZUOYE_MYCOMMENT="mycomment";//字体颜色标记
    
    public static final String ZUOYE_MIAOSHU="miaosu";//简答描述
    public static final String ZUOYE_FILEPIC="filepic";//简答图片
    
	public void refresh_zuoye() {
		// Fetches homework page 1 and replaces both data_zuoye and zuoye_list with the rows and
		// their question lists.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			List<ArrayList<HashMap<String, String>>> tms = new ArrayList<ArrayList<HashMap<String, String>>>();// 各行的题目

			@Override
			protected void onPostExecute(Integer result) {
				// Rows and question lists are replaced together so that a row's position still
				// finds its questions in zuoye_list.
				data_zuoye.clear();
				data_zuoye.addAll(rows);
				zuoye_list.clear();
				zuoye_list.addAll(tms);
				adaZuoyeAdapter.notifyDataSetChanged();
				// Also resets the shared counter used by every list's load-more.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listveiw_zuoye.setRefreshSuccess("");
					zuoye_img.setVisibility(View.GONE);
					listveiw_zuoye.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listveiw_zuoye.setLoadMoreSuccess();
					zuoye_img.setVisibility(View.GONE);
					listveiw_zuoye.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					zuoye_img.setVisibility(View.VISIBLE);
					listveiw_zuoye.setVisibility(View.GONE);
					Log.i("devlog", "作业+没有内容+NONEWS");
					break;
				case NOMORENEWS:
					listveiw_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					listveiw_zuoye.setVisibility(View.GONE);
					break;
				case REERROR:
					zuoye_img.setVisibility(View.VISIBLE);
					listveiw_zuoye.setVisibility(View.GONE);
					Log.i("devlog", "作业+没有内容+REERROR");
					break;
				case MOREERROR:
					listveiw_zuoye.stopLoadMore();
					zuoye_img.setVisibility(View.VISIBLE);
					listveiw_zuoye.setVisibility(View.GONE);
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				// Holds off pulls on the four LOADOVER_1 lists until this fetch finishes.
				LOADOVER_1 = false;
				

				
				int result = getZuoyeData(rows, tms, 1, true);
				return result;
			}
		});
	}
   /**
    * Question lists parallel to data_zuoye, one per homework row at the same index; the instance
    * initializer creates it before onCreate runs.
    */
   private ArrayList<ArrayList<HashMap<String, String>>> zuoye_list;
	{
		zuoye_list = new ArrayList<ArrayList<HashMap<String,String>>>();
	}
	public void loadMore_zuoye() {
		// Appends the next homework page and its question lists at the end of both lists in the
		// same order.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();
			List<ArrayList<HashMap<String, String>>> tms = new ArrayList<ArrayList<HashMap<String, String>>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_zuoye.addAll(rows);
				zuoye_list.addAll(tms);
				adaZuoyeAdapter.notifyDataSetChanged();
			
				// Advances the shared counter regardless of the result.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listveiw_zuoye.setRefreshSuccess("加载成功,没有内容");

					listveiw_zuoye.startLoadMore();
					break;
				case MORESUCCESS:
					listveiw_zuoye.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listveiw_zuoye.stopLoadMore();
					break;
				case MOREERROR:
					listveiw_zuoye.stopLoadMore();
					break;
					// A load-more call never returns NONEWS or REERROR, so these cases only log.
					case NONEWS:
						Log.i("devlog", "作业+REERROR");
						break;
					case REERROR:
						Log.i("devlog", "作业+REERROR");
						break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int result = getZuoyeData(rows, tms, PAGE_1, false);
				return result;
			}
		});
	}
	public static final String COURSE_ZUOYE_TITLE = "title";
	public static final String COURSE_ZUOYE_CT = "ct";
	public static final String COURSE_ZUOYE_ZYID = "zyId";
	public static final String COURSE_ZUOYE_LEVEL = "level";
	public static final String COURSE_ZUOYE_LOTTERY = "lottery";
	public static final String COURSE_ZUOYE_ENDTIME = "endtime";
	public static final String COURSE_ZUOYE_COMMCONT = "commentcotent";
	public static final String COURSE_ZUOYE_COMMTIME = "commenttime";
	/**
	 * Posts to the resources endpoint and builds, for each homework, one map of homework fields
	 * plus a list of question maps from its "tmlists" array.
	 */
	private int getZuoyeData(List<HashMap<String, String>> newsList,
			List<ArrayList<HashMap<String, String>>> tmList, int startnid, Boolean firstTimes) {
		String URL = mBaseApiUrl + "/api/curriculum/course/resources";
		if (firstTimes) {
			newsList.clear();
			// A page-1 call clears both lists so they stay the same length.
			tmList.clear();
		}

		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		params.add(new Parameter("verification", MD5.md5(
				muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase()));
		params.add(new Parameter("courseId", courseId));
		params.add(new Parameter("page", startnid+""));
		System.out.println("URL="+URL);
		System.out.println("userId="+muid);
		System.out.println("courseId="+courseId);
		System.out.println("page="+startnid);

		SyncHttp syncHttp = new SyncHttp();
		try {
			String retStr = syncHttp.httpPost(URL, params);
			JSONObject jsonObject = new JSONObject(tools.JSONTokener(retStr));
			System.out.println("课时详情--作业-----------"+retStr);
			int retCode = jsonObject.getInt("code");
			
			if (1 == retCode) {
				JSONObject dataObject=jsonObject.getJSONObject("data");
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_ZUOYE_TITLE, newsObject.getString(COURSE_ZUOYE_TITLE));
						hashMap.put(COURSE_ZUOYE_CT, newsObject.getString(COURSE_ZUOYE_CT));
						hashMap.put(COURSE_ZUOYE_ZYID, newsObject.getString(COURSE_ZUOYE_ZYID));//作业ID
						hashMap.put(COURSE_ZUOYE_LEVEL, newsObject.getString(COURSE_ZUOYE_LEVEL));
						hashMap.put(COURSE_ZUOYE_LOTTERY, newsObject.getString(COURSE_ZUOYE_LOTTERY));
						hashMap.put(COURSE_ZUOYE_ENDTIME, newsObject.getString(COURSE_ZUOYE_ENDTIME));
						hashMap.put(COURSE_ZUOYE_COMMCONT, newsObject.getString(COURSE_ZUOYE_COMMCONT));
						hashMap.put(COURSE_ZUOYE_COMMTIME, newsObject.getString(COURSE_ZUOYE_COMMTIME));
						hashMap.put(COURSE_ZUOYE_CT,newsObject.getString(COURSE_ZUOYE_CT));
						ArrayList<HashMap<String, String>> zuoye = new ArrayList<HashMap<String,String>>();
						// Every homework item must carry a "tmlists" array; if it is missing,
						// getJSONArray throws and the whole call returns the error code.
						JSONArray mlist = newsObject.getJSONArray("tmlists");
						for (int indexs = 0; indexs < mlist.length(); indexs++) {
							JSONObject mnewObject = (JSONObject) mlist.opt(indexs);
							HashMap<String, String> hashMap1 = new HashMap<String, String>();
							hashMap1.put(ZUOYE_SUBJID, mnewObject.getString(ZUOYE_SUBJID));
							hashMap1.put(ZUOYE_ATIT,mnewObject.getString(ZUOYE_ATIT));
							hashMap1.put(ZUOYE_ANSWER,mnewObject.getString(ZUOYE_ANSWER));
							hashMap1.put(ZUOYE_TYPE,mnewObject.getString(ZUOYE_TYPE));
							hashMap1.put(ZUOYE_MIAOSHU,mnewObject.getString(ZUOYE_MIAOSHU));//简答描述
							hashMap1.put(ZUOYE_FILEPIC,mnewObject.getString(ZUOYE_FILEPIC));//简答图片
							hashMap1.put(ZUOYE_MYANSWERID,mnewObject.getString(ZUOYE_MYANSWERID));//选择我的答案ABCD
							hashMap1.put(ZUOYE_MYMIAOSHU,mnewObject.getString(ZUOYE_MYMIAOSHU));//简答我的答案描述
							hashMap1.put(ZUOYE_MYFILEPIC,mnewObject.getString(ZUOYE_MYFILEPIC));//简答我的答案图片
							hashMap1.put(ZUOYE_MYCOMMENT,mnewObject.getString(ZUOYE_MYCOMMENT));
							zuoye.add(hashMap1);
							System.out.println("课堂作业======下---atitle"+mnewObject.getString(ZUOYE_ATIT));
							
						}
						// Both adds happen only after the homework and all its questions are
						// parsed, so an exception cannot leave the two lists with different
						// lengths.
						tmList.add(zuoye);
						newsList.add(hashMap);
						
					}
					return (firstTimes == true) ? RESUCCESS : MORESUCCESS;
				} else {
					return (firstTimes == true) ? NONEWS : NOMORENEWS;
				}
			} else {
				return (firstTimes == true) ? REERROR : MOREERROR;
			}
		} catch (Exception e) {

			e.printStackTrace();
			System.out.println("课时详情-----作业异常"+e.getMessage());
			return (firstTimes == true) ? REERROR : MOREERROR;
		}
	}
	public void refresh_hudong() {
		
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_hudong.clear();
				data_hudong.addAll(rows);
				adaHudongAdapter.notifyDataSetChanged();
				// Resets the shared counter, as every refresh method does.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_hudong.setRefreshSuccess("");
					hudong_img.setVisibility(View.GONE);
					listview_hudong.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_hudong.setLoadMoreSuccess();
					hudong_img.setVisibility(View.GONE);
					listview_hudong.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					hudong_img.setVisibility(View.VISIBLE);
					listview_hudong.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					listview_hudong.setVisibility(View.GONE);
					break;
				case REERROR:
					hudong_img.setVisibility(View.VISIBLE);
					listview_hudong.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_hudong.stopLoadMore();
					hudong_img.setVisibility(View.VISIBLE);
					listview_hudong.setVisibility(View.GONE);
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int result = getHudongData(rows, 1, true);
				return result;
			}
		});
	}
	
	public void loadMore_hudong() {//互动

		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();


			@Override
			protected void onPostExecute(Integer result) {
				data_hudong.addAll(rows);
				adaHudongAdapter.notifyDataSetChanged();
				// Advances the shared counter even when nothing new came back.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_hudong.setRefreshSuccess("加载成功,没有内容");

					listview_hudong.startLoadMore();
					break;
				case MORESUCCESS:
					listview_hudong.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_hudong.stopLoadMore();
					break;
				case MOREERROR:
					listview_hudong.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int result = getHudongData(rows, PAGE_1, false);
				return result;
			}
		});
	}
    /**
     * Interaction map keys; COURSE_HUDONG_TYPE "type" is also used for the sign-in and share rows.
     */
    public static final String COURSE_HUDONG_TITLE = "title";
    public static final String COURSE_HUDONG_TYPE = "type";
    public static final String COURSE_HUDONG_IMAGE = "subjectPic";
    public static final String COURSE_HUDONG_ZHUANGTAI = "status";
    public static final String COURSE_HUDONG_ANSWER = "answer";
    public static final String COURSE_HUDONG_TIME = "endtime";
    public static final String COURSE_HUDONG_TIMUID = "subjectId";
	/**
	 * Posts to the interaction endpoint; each item is a single question, so its question fields
	 * sit flat in the same map as its title and status, unlike homework's nested lists.
	 */
	private int getHudongData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		String URL = mBaseApiUrl + "/api/curriculum/course/hudong";
		if (firstTimes) {
			newsList.clear();

		}

		List<Parameter> params = new ArrayList<Parameter>();
		params.add(new Parameter("userId", muid));
		params.add(new Parameter("verification", MD5.md5(
				muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase()));
		params.add(new Parameter("courseId", courseId));
		params.add(new Parameter("page", String.valueOf(startnid)));
		
		Log.i("main", "params" + URL + params);

		SyncHttp syncHttp = new SyncHttp();
		try {
			String retStr = syncHttp.httpPost(URL, params);
			
			System.out.println("互动===============42512145645"+retStr);
			JSONObject jsonObject = new JSONObject(tools.JSONTokener(retStr));
			int retCode = jsonObject.getInt("code");
			System.out.println("互动===============retCode="+retCode);
			if (1 == retCode) {
				System.out.println("互动===============retCode=-------"+retCode);
				JSONObject dataObject=jsonObject.getJSONObject("data");
				System.out.println("互动===============dataObject=-------"+dataObject);
				 JSONArray lists = dataObject.getJSONArray("lists");
				 System.out.println("互动===============lists=-------"+lists);
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(COURSE_HUDONG_TITLE, newsObject.getString(COURSE_HUDONG_TITLE));// 互动名字
						hashMap.put(COURSE_ZUOYE_CT, newsObject.getString(COURSE_ZUOYE_CT));
						
						hashMap.put(COURSE_ZUOYE_ZYID, newsObject.getString(COURSE_ZUOYE_ZYID));//作业ID
						// COURSE_HUDONG_ZHUANGTAI and COURSE_FENXIANG_ZHUANGTAI are both "status",
						// so this copies the item's status under the same name.
						hashMap.put(COURSE_HUDONG_ZHUANGTAI, newsObject.getString(COURSE_FENXIANG_ZHUANGTAI));// 状态
						hashMap.put(COURSE_ZUOYE_LOTTERY, newsObject.getString(COURSE_ZUOYE_LOTTERY));
						hashMap.put(COURSE_HUDONG_TIME, newsObject.getString(COURSE_HUDONG_TIME));
						hashMap.put(COURSE_ZUOYE_COMMCONT, newsObject.getString(COURSE_ZUOYE_COMMCONT));
						hashMap.put(COURSE_ZUOYE_COMMTIME, newsObject.getString(COURSE_ZUOYE_COMMTIME));
						hashMap.put(COURSE_HUDONG_TIMUID, newsObject.getString(COURSE_HUDONG_TIMUID));
						hashMap.put(ZUOYE_ANSWER, newsObject.getString(ZUOYE_ANSWER));
						hashMap.put(ZUOYE_ATIT, newsObject.getString(ZUOYE_ATIT));
						
						hashMap.put(ZUOYE_MIAOSHU, newsObject.getString(ZUOYE_MIAOSHU));//简答描述
						// The "type" stored here is what the interaction click handler compares to
						// "1" and "2".
						hashMap.put("type", newsObject.getString("type"));//题目类型1选择2简答
						hashMap.put(ZUOYE_FILEPIC, newsObject.getString(ZUOYE_FILEPIC));//简答图片
						
						hashMap.put(ZUOYE_MYANSWERID, newsObject.getString(ZUOYE_MYANSWERID));
						hashMap.put(ZUOYE_MYMIAOSHU, newsObject.getString(ZUOYE_MYMIAOSHU));//简答的回的答案
						hashMap.put(ZUOYE_MYFILEPIC, newsObject.getString(ZUOYE_MYFILEPIC));//简答的图片
						
						hashMap.put(ZUOYE_MYCOMMENT, newsObject.getString(ZUOYE_MYCOMMENT));//字体颜色标记
						newsList.add(hashMap);
					}
					return (firstTimes == true) ? RESUCCESS : MORESUCCESS;
				} else {
					return (firstTimes == true) ? NONEWS : NOMORENEWS;
				}
			} else {
				return (firstTimes == true) ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			e.printStackTrace();
			System.out.println("互动----------异常===="+e.getMessage());
			return (firstTimes == true) ? REERROR : MOREERROR;
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.img_kecheng_back:
			finish();
			break;
		case R.id.txt_fenxiang:
			Intent intent = new Intent(KechengXiangTwoActivity.this,
					KechengShangchuanActivity.class);
			intent.putExtra("courseId", courseId);
			startActivity(intent);
			break;
		case R.id.txt_kecheng_qingjia:
			// Only the first sign-in row is checked; level "4" blocks leave, and an empty list
			// lets the leave form open.
			if(!data_qiandao.isEmpty() && data_qiandao.get(0).get("level").equals("4")){
				showCustomToast("你已签到，无法请假");
			}else{
				Intent intent_qingjia = new Intent(KechengXiangTwoActivity.this,
						QingjiaActivity.class);
				intent_qingjia.putExtra("courseId", courseId);
				Log.i("devlog", "courseId="+courseId);
				startActivity(intent_qingjia);
			}
			
			break;
		default:
			break;
		}

	}

	ArrayList<HashMap<String, String>> data_jianda = new ArrayList<HashMap<String, String>>();
	/**
	 * Resource map keys; COURSE_ZIYUAN_NAME and COURSE_ZUOYE_TITLE are both "title".
	 */
	public static final String COURSE_ZIYUAN_NAME = "title";
	public static final String COURSE_ZIYUAN_TIME = "addtime";


	public static final String COURSE_ZIYUAN_URL = "url";
	public static final String COURSE_ZIYUAN_TYPE = "type";
	public static final String COURSE_ZIYUAN_LEIXING = "leixing";//0文件 1分享
	public static final String COURSE_ZIYUAN_PIC = "pic";
	public static final String COURSE_NAME = "studentName";
	public static final String COURSE_TIME = "jointime";
	public static final String COURSE_TOUXIANG = "studentPic";
	/**
	 * Sign-in map keys, shared with kechengQiandaoActivity through the Bundle; KEY_TOTAl names the
	 * total count the sign-in response must contain.
	 */
	public static final String KEY_QID = "qId";
	public static final String KEY_NAME = "name";
	public static final String KEY_LEVEL = "level";
	public static final String KEY_START = "start";
	public static final String KEY_END = "end";
	public static final String KEY_TOTAl = "total";
	

	//签到刷新
	public void refresh_qiandao() {
		// Fetches sign-in page 1 and replaces data_qiandao, which also feeds the leave-link check.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_qiandao.clear();
				data_qiandao.addAll(rows);
				adapter_qiandao.notifyDataSetChanged();
				// Resets the shared counter used by all five load-more methods.
				PAGE_1 = 2;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_qiandao.setRefreshSuccess("");
					qiandao_img.setVisibility(View.GONE);
					listview_qiandao.setVisibility(View.VISIBLE);
					break;
				case MORESUCCESS:
					listview_qiandao.setLoadMoreSuccess();
					qiandao_img.setVisibility(View.GONE);
					listview_qiandao.setVisibility(View.VISIBLE);
					break;
				case NONEWS:
					qiandao_img.setVisibility(View.VISIBLE);
					listview_qiandao.setVisibility(View.GONE);
					break;
				case NOMORENEWS:
					listview_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					listview_qiandao.setVisibility(View.GONE);
					break;
				case REERROR:
					qiandao_img.setVisibility(View.VISIBLE);
					listview_qiandao.setVisibility(View.GONE);
					break;
				case MOREERROR:
					listview_qiandao.stopLoadMore();
					qiandao_img.setVisibility(View.VISIBLE);
					listview_qiandao.setVisibility(View.GONE);
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int result = getqiandaoData(rows, 1, true);
				return result;
			}
		});
	}
	public void loadMore_qiandao() {
		// Appends the sign-in page held in PAGE_1 to data_qiandao.
		putAsyncTask(new AsyncTask<Void, Void, Integer>() {
			List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

			@Override
			protected void onPostExecute(Integer result) {
				data_qiandao.addAll(rows);
				adapter_qiandao.notifyDataSetChanged();
				// Advances the shared counter regardless of the result.
				PAGE_1++;
				super.onPostExecute(result);
				switch (result) {
				case RESUCCESS:
					listview_qiandao.setRefreshSuccess("加载成功,没有内容");
					break;
				case MORESUCCESS:
					listview_qiandao.setLoadMoreSuccess();
					break;
				case NOMORENEWS:
					listview_qiandao.stopLoadMore();
					break;
				case MOREERROR:
					listview_qiandao.stopLoadMore();
					break;
				}
				LOADOVER_1 = true;
			}

			@Override
			protected Integer doInBackground(Void... params) {
				LOADOVER_1 = false;
				int result = getqiandaoData(rows, PAGE_1, false);
				return result;
			}
		});
	}

	/**
	 * Sends the request through a plain URLConnection with a hand-built form body instead of
	 * SyncHttp, then parses data.lists into sign-in rows.
	 */
	private int getqiandaoData(List<HashMap<String, String>> newsList,
			int startnid, Boolean firstTimes) {

		if (firstTimes) {
			newsList.clear();
		}

		String retStr = "";
		try {
			String URL1 = mBaseApiUrl + "/api/curriculum/course/qiandaoList";

			URL url = new URL(URL1);
			URLConnection urlConnection = url.openConnection();
			// Enabling output on an HTTP connection turns the request into a POST carrying the
			// form body.
			urlConnection.setDoOutput(true);
			urlConnection.setRequestProperty("content-type",
					"application/x-www-form-urlencoded");
			// The writer is closed in the finally block whether or not the writes succeed.
			OutputStreamWriter out = new OutputStreamWriter(
					urlConnection.getOutputStream());
			try {
				out.write("userId=" + muid);
				out.write("&verification="
						+ MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
				out.write("&courseId=" + courseId);
				out.write("&page=" + startnid);
				System.out.println("签到=======userId-----" + muid);
				System.out.println("签到=======courseid-----" + courseId);
				out.flush();
			} finally {
				out.close();
			}
			// Reading the input stream completes the request; the body is read as UTF-8 and the
			// stream is closed in the finally block.
			InputStream inputStream = urlConnection.getInputStream();
			try {
				retStr = IOUtils.toString(inputStream, "UTF-8");
			} finally {
				inputStream.close();
			}

			JSONObject jsonObject = new JSONObject(tools.JSONTokener(retStr));
			System.out.println("------------签到----------------" + retStr);
			int retCode = jsonObject.getInt("code");
			if (1 == retCode) {

				JSONObject dataObject = jsonObject.getJSONObject("data");
				// The "total" value must be present as an int or getInt throws and the call
				// returns the error code.
				int toatl_item = dataObject.getInt(KEY_TOTAl);
				JSONArray lists = dataObject.getJSONArray("lists");
				if (lists.length() > 0) {
					for (int index = 0; index < lists.length(); index++) {
						JSONObject newsObject = (JSONObject) lists.opt(index);
						HashMap<String, String> hashMap = new HashMap<String, String>();
						hashMap.put(KEY_NAME, newsObject.getString(KEY_NAME));
						hashMap.put(COURSE_HUDONG_TYPE, newsObject.getString(COURSE_HUDONG_TYPE));
						hashMap.put(KEY_END, newsObject.getString(KEY_END));// 结束时间
						hashMap.put(KEY_LEVEL, newsObject.getString(KEY_LEVEL));
						hashMap.put(KEY_QID, newsObject.getString(KEY_QID));
						hashMap.put(KEY_START, newsObject.getString(KEY_START));
						
						newsList.add(hashMap);

					}
					return (firstTimes == true) ? RESUCCESS : MORESUCCESS;
				} else {
					return (firstTimes == true) ? NONEWS : NOMORENEWS;
				}
			} else {
				return (firstTimes == true) ? REERROR : MOREERROR;
			}
		} catch (Exception e) {
			System.out.println("签到----异常====Exception" + e.getMessage());
			e.printStackTrace();
			return (firstTimes == true) ? REERROR : MOREERROR;
		}
	}
	

	/**
	 * Serves the prebuilt pages from list_kecheng_viewpager; getCount runs only after the pager
	 * gets this adapter, when the list is filled.
	 */
	PagerAdapter pageadapter = new PagerAdapter() {
		@Override
		public boolean isViewFromObject(View view, Object object) {
			// The page View itself is the object instantiateItem returns, so identity is the
			// match.
			return view == object;
		}

		@Override
		public int getCount() {
			return list_kecheng_viewpager.size();
		}

		public void destroyItem(ViewGroup container, int position, Object object) {

			// Only detaches the view; it stays in list_kecheng_viewpager and instantiateItem adds
			// the same view again later.
			container.removeView(list_kecheng_viewpager.get(position));
		}

		public Object instantiateItem(ViewGroup container, int position) {

			View view = list_kecheng_viewpager.get(position);
			container.addView(view);

			return view;
		}
	};

	/**
	 * Looks up a string-array resource by id from the activity's resources.
	 */
	private String[] getStringArray(int id) {
		return getResources().getStringArray(id);
	}
	
	  public void refresh_ziyuan() {
			// Fetches resource page 1 and replaces data_ziyuan; it uses LOADOVER_2 but still
			// resets the shared PAGE_1 to 2.
			putAsyncTask(new AsyncTask<Void, Void, Integer>() {
				List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_ziyuan.clear();
					data_ziyuan.addAll(rows);
					adaZiyuanAdapter.notifyDataSetChanged();
					PAGE_1 = 2;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_ziyuan.setRefreshSuccess("");
						wujilu_img_ziyuan.setVisibility(View.GONE);
						list_ziyuan.setVisibility(View.VISIBLE);
						break;
					case MORESUCCESS:
						list_ziyuan.setLoadMoreSuccess();
						wujilu_img_ziyuan.setVisibility(View.GONE);
						list_ziyuan.setVisibility(View.VISIBLE);
						break;
					case NONEWS:
						wujilu_img_ziyuan.setVisibility(View.VISIBLE);
						list_ziyuan.setVisibility(View.GONE);
						break;
					case NOMORENEWS:
						list_ziyuan.stopLoadMore();
						wujilu_img_ziyuan.setVisibility(View.VISIBLE);
						list_ziyuan.setVisibility(View.GONE);
						break;
					case REERROR:
						wujilu_img_ziyuan.setVisibility(View.VISIBLE);
						list_ziyuan.setVisibility(View.GONE);
						break;
					case MOREERROR:
						list_ziyuan.stopLoadMore();
						wujilu_img_ziyuan.setVisibility(View.VISIBLE);
						list_ziyuan.setVisibility(View.GONE);
						break;
					}
					// Reopens only resource-list pulls; LOADOVER_1 is untouched.
					LOADOVER_2 = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					LOADOVER_2 = false;
					int result = getziyuanData(rows, 1, true);
					return result;
				}
			});
		}
		public void loadMore_ziyuan() {
			// Appends the resource page held in PAGE_1 to data_ziyuan under the LOADOVER_2 flag.
			putAsyncTask(new AsyncTask<Void, Void, Integer>() {
				List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

				@Override
				protected void onPostExecute(Integer result) {
					data_ziyuan.addAll(rows);
					adaZiyuanAdapter.notifyDataSetChanged();
					// Advances the shared counter regardless of the result.
					PAGE_1++;
					super.onPostExecute(result);
					switch (result) {
					case RESUCCESS:
						list_ziyuan.setRefreshSuccess("加载成功,没有内容");
						break;
					case MORESUCCESS:
						list_ziyuan.setLoadMoreSuccess();
						break;
					case NOMORENEWS:
						list_ziyuan.stopLoadMore();
						break;
					case MOREERROR:
						list_ziyuan.stopLoadMore();
						break;
					}
					LOADOVER_2 = true;
				}

				@Override
				protected Integer doInBackground(Void... params) {
					LOADOVER_2 = false;
					int result = getziyuanData(rows, PAGE_1, false);
					return result;
				}
			});
		}
		
		
		/**
		 * Posts to the newziyuan endpoint and, unlike the other fetches, reads items from a "data"
		 * array directly rather than data.lists.
		 */
		private int getziyuanData(List<HashMap<String, String>> newsList,
				int startnid, Boolean firstTimes) {

			if (firstTimes) {
				newsList.clear();
			}

			String retStr = "";
			try {
				String URL1 = mBaseApiUrl + "/api/curriculum/course/newziyuan";

				URL url = new URL(URL1);
				URLConnection urlConnection = url.openConnection();
				urlConnection.setDoOutput(true);
				urlConnection.setRequestProperty("content-type",
						"application/x-www-form-urlencoded");
				OutputStreamWriter out = new OutputStreamWriter(
						urlConnection.getOutputStream());
				try {
					out.write("userId=" + muid);
					out.write("&verification="
							+ MD5.md5(muid + "VERIFICATION_SALT_PLACEHOLDER").toLowerCase());
					out.write("&courseId=" + courseId);
					// The type field is sent with an empty value.
					out.write("&type=" );
					out.write("&page=" + startnid);
					out.flush();
				} finally {
					out.close();
				}
				InputStream inputStream = urlConnection.getInputStream();
				try {
					retStr = IOUtils.toString(inputStream, "UTF-8");
				} finally {
					inputStream.close();
				}

				JSONObject jsonObject = new JSONObject(tools.JSONTokener(retStr));
				System.out.println("-------课时详情-----资源----------------" + retStr);
				int retCode = jsonObject.getInt("code");
				if (1 == retCode) {

					  JSONArray lists = jsonObject.getJSONArray("data");
					if (lists.length() > 0) {
						for (int index = 0; index < lists.length(); index++) {
							JSONObject newsObject = (JSONObject) lists.opt(index);
							HashMap<String, String> hashMap = new HashMap<String, String>();
							hashMap.put(COURSE_ZIYUAN_NAME, newsObject.getString(COURSE_ZIYUAN_NAME));
							hashMap.put(COURSE_ZIYUAN_TIME, newsObject.getString(COURSE_ZIYUAN_TIME));
							hashMap.put(COURSE_ZIYUAN_PIC, newsObject.getString(COURSE_ZIYUAN_PIC));
							hashMap.put(COURSE_ZIYUAN_URL, newsObject.getString(COURSE_ZIYUAN_URL));
							hashMap.put(COURSE_ZIYUAN_TYPE, newsObject.getString(COURSE_ZIYUAN_TYPE));
							// Each row keeps its "leixing" value, which the resource click handler
							// uses to choose between opening a file and opening the share detail.
							hashMap.put(COURSE_ZIYUAN_LEIXING, newsObject.getString(COURSE_ZIYUAN_LEIXING));
							System.out.println("----------资源==========COURSE_ZIYUAN_NAME"+newsObject.getString(COURSE_ZIYUAN_NAME));
							newsList.add(hashMap);

						}
						return (firstTimes == true) ? RESUCCESS : MORESUCCESS;
					} else {
						return (firstTimes == true) ? NONEWS : NOMORENEWS;
					}
				} else {
					return (firstTimes == true) ? REERROR : MOREERROR;
				}
			} catch (Exception e) {
				System.out.println("签到----异常====Exception" + e.getMessage());
				e.printStackTrace();
				return (firstTimes == true) ? REERROR : MOREERROR;
			}
		}
		@Override
		protected void onRestart() {
			Log.i("devlog", "onRestart上");
			super.onRestart();
			Log.i("devlog", "onRestart下");
			if(isscfx==true){   
				refresh();
				Log.i("devlog", "分享");
	  	 }else{
	  		Log.i("devlog", "xxxxxelsexxxxx分享xxxxx");   
	  	 }
			if(isszuoye==true){   
				Log.i("devlog", "onRestart作业成功的再次刷新");
				refresh_zuoye();
	  	 }else{
	  		Log.i("devlog", "onRestart作业成功的再次刷新else");   
	  	 }
			if(ishudong==true){   
				Log.i("devlog", "onRestart互动成功的再次刷新");
				refresh_hudong();
	  	 }else{
	  		Log.i("devlog", "onRestart互动成功的再次刷新else");   
	  	 }
		}
		@Override
		protected void onStop() {
			super.onStop();
		  
			Log.i("devlog", "onStop");
		}
        /**
         * Public static fields shared by every instance of this activity; the four boolean flags
         * are only read in this class.
         */
        public static ArrayList<HashMap<String, String>> name=new ArrayList<HashMap<String, String>>();
        public static boolean isscfx=false;//分享到刷新页面
        public static boolean isszuoye=false;//作业的提交
        public static boolean isqiandao=false;//签到的提交
        public static boolean ishudong=false;//互动的提交
		@Override
		protected void onResume() {
			
			super.onResume();
			Log.i("devlog", "onResume");
			if(isqiandao==true){   
				Log.i("devlog", "onRestart签到成功的再次刷新");
				refresh_qiandao();
	  	 }else{
	  		Log.i("devlog", "onRestart签到成功的再次刷新else");   
	  	 }
		}

		@Override
		protected void onPause() {
			super.onPause();
			Log.i("devlog", "onPause");
		}

		@Override
		protected void onStart() {
			super.onStart();
			Log.i("devlog", "onStart");
		}
		/**
		 * Replaced with a new attacher on each viewIMG or viewIMG3 call, so it only refers to the
		 * most recent dialog's image.
		 */
		PhotoViewAttacher mAttacher;
		/**
		 * Shows the image in a dialog that can be zoomed through PhotoViewAttacher and closed by
		 * tapping the photo, tapping outside or pressing back.
		 */
		public void viewIMG(String url ){
			final Dialog dialog=new Dialog(KechengXiangTwoActivity.this,R.style.popdialog);
			dialog.setContentView(R.layout.im_view_img);
			 dialog.setCanceledOnTouchOutside(true);
			 dialog.setCancelable(true);
			ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);
			imageLoader.DisplayImage(url,img_view);
			mAttacher = new PhotoViewAttacher(img_view);
			mAttacher.setOnPhotoTapListener(new OnPhotoTapListener() {
				
				@Override
				public void onPhotoTap(View view, float x, float y) {
					// The dialog is final and captured here, so the tap closes the same dialog
					// that showed the image.
					if(dialog!=null && dialog.isShowing()){
						dialog.dismiss();
					}
					
				}
			});
			  // The dialog is shown first and then its window is widened to the full display
			  // width.
			  dialog.show();
			  // 设置宽度为屏幕的宽度  
		        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);    
		        Display display = windowManager.getDefaultDisplay();    
		        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();     
		        lp.width = display.getWidth();//设置宽度      
		        dialog.getWindow().setAttributes(lp);  
		}
		//图片
		private ImageLoaderUtil imageUtil;
		
		/**
		 * Opens the image in ImageDisplayPage by passing its address as the "url" extra.
		 */
		public void viewIMG2(String url ){
			imageUtil = new ImageLoaderUtil(KechengXiangTwoActivity.this);
			Intent intent =new Intent(KechengXiangTwoActivity.this,ImageDisplayPage.class);
			intent.putExtra("url", url);
			startActivity(intent);
		}

		/**
		 * Starts ImageDisplayPage and also shows a full-width dialog with the same image, which a
		 * tap on the image closes.
		 */
		public void viewIMG3(String url ){
			Intent intent =new Intent(KechengXiangTwoActivity.this,ImageDisplayPage.class);
			intent.putExtra("url", url);
			startActivity(intent);
			
			final Dialog dialog=new Dialog(KechengXiangTwoActivity.this,R.style.popdialog);
			dialog.setContentView(R.layout.im_view_img);
			ImageView img_view=(ImageView) dialog.findViewById(R.id.iv_view_img);
			imageLoader.DisplayImage(url,img_view);
			mAttacher = new PhotoViewAttacher(img_view);
      		  
			  dialog.show();
			  // 设置宽度为屏幕的宽度  
		        WindowManager windowManager = KechengXiangTwoActivity.this.getWindowManager();  
		        Display display = windowManager.getDefaultDisplay();    
		        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();     
		        lp.width = display.getWidth();//设置宽度      
		        dialog.getWindow().setAttributes(lp);  
		        img_view.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						if(dialog!=null && dialog.isShowing()){
							dialog.dismiss();
						}
						
					}
				});
		}
		/**
		 * Makes sure the XY folder exists, then downloads the address into it under the given
		 * name; a toast shows at start and on failure, and success adds nothing beyond the base
		 * callback.
		 */
		public void xiazai(String uri, String name) {
			createSDCardDir();
			FinalHttp finalHttp = new FinalHttp();
			// The target path is the external storage root plus "/XY/" plus the name, the same
			// folder GetVideoFileName searches.
			finalHttp.download(uri,
					Environment.getExternalStorageDirectory().getPath() + "/XY/"
							+ name, new AjaxCallBack<File>() {
						@Override
						public void onStart() {
							// 这里最好用一个progressbar显示下载的进度
							showCustomToast("正在下载......");
							super.onStart();
						}

						@Override
						public void onLoading(long count, long current) {
							super.onLoading(count, current);
						}

						@Override
						public void onSuccess(File t) {
							super.onSuccess(t);
						}

						@Override
						public void onFailure(Throwable t, int errorNo,
								String strMsg) {
							showCustomToast("下载失败！");
							super.onFailure(t, errorNo, strMsg);
						}
					});
		}

		/**
		 * Creates the XY folder on external storage when storage is mounted; the activity title is
		 * set as a status note in both outcomes.
		 */
		public void createSDCardDir() {

			if (android.os.Environment.MEDIA_MOUNTED.equals(android.os.Environment
					.getExternalStorageState())) {
				// 创建一个文件夹对象，赋值为外部存储器的目录
				File sdcardDir = android.os.Environment.getExternalStorageDirectory();
				// 得到一个路径，内容是sdcard的文件夹路径和名字
				String path = sdcardDir.getPath() + "/XY";
				File path1 = new File(path);
				if (!path1.exists()) {
					// 若不存在，创建目录，可以在应用启动的时候创建
					path1.mkdirs();
					// mkdirs is called only when the folder is missing, and the title is set
					// whether or not it succeeded.
					setTitle("paht ok,path:" + path);
				}

			} else {
				setTitle("false");
			}
		}
		/**
		 * Looks for a plain file in the XY folder whose name equals the argument and sets show to
		 * true when it finds one.
		 */
		public void GetVideoFileName(String name) {
			createSDCardDir();
			file = new File(Environment.getExternalStorageDirectory().getPath() + "/XY");
			File[] subFile = file.listFiles();
			// 目录不存在或无法读取
			if (subFile == null) {
				return;
			}

			// Folders are skipped and names must match exactly, case included.
			for (int iFileLength = 0; iFileLength < subFile.length; iFileLength++) {
				// 判断是否为文件夹
				if (!subFile[iFileLength].isDirectory()) {
					String filename = subFile[iFileLength].getName();
					// 判断是否为同名文件
					if (filename.equals(name)) {
						// Sets show only to true; a missing file leaves show as it was, and the
						// resource click handler resets it after opening a file.
						show=true;
					}
				}
			}
		}

		@Override
		public boolean onChildClick(ExpandableListView parent, View v,
				int groupPosition, int childPosition, long id) {
			
			return false;
		}
		
}
