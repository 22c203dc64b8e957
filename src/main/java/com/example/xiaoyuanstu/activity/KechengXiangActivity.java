/*
 * Shows one classroom's details on four swipeable pages: a session list, a resource list, a member
 * list and a details page with two fold-out sections. onCreate reads the course fields from the
 * launching Intent and fills the header and details page. It links the radio tabs and the
 * ViewPager so that choosing either one selects the matching page and underline. Each list fetches
 * pages by POST in a background task: refresh replaces the rows with page 1, and load-more appends
 * page PAGE_1. Per-list busy flags block a new fetch while one is running, and tapping a row opens
 * a detail activity with that row's fields as extras.
 */
package com.example.xiaoyuanstu.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.WindowManager.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.king.photo.zoom.PhotoViewAttacher;
import com.fenvivex.kj.adapter.ListviewKechengKeshiAdapter;
import com.fenvivex.kj.adapter.ListviewKechengXueyuanAdapter;
import com.fenvivex.kj.adapter.ListviewKechengZiyuanAdapter2;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 课程详情Activity
 */
public class KechengXiangActivity extends BaseActivity implements
        OnClickListener {
    /**
     * Tab bar for the pager. onPageSelected casts getChildAt(position) to RadioButton, so the
     * group's child at index 0..3 must be the button for the page at that same pager position, in
     * the order keshi, ziyuan, xueyuan, xiangqing.
     */
    private RadioGroup rg_kecheng;
    private RadioButton rb_keshi, rb_ziyuan, rb_xueyuan, rb_xiangqing;
    /**
     * The four textview_xian_* views are the underline bars under the tabs; the selected one gets
     * radio_xian_puss and the others radio_xian_null. The txtview_* views show score values on the
     * details page with a "分" suffix.
     */
    private TextView textview_xian_keshi, textview_xian_ziyuan,
            textview_xian_xueyuan, textview_xian_xiangqing,
            txtview_zuoye_jiafen, txtview_zuoye_weiwan, txtview_hudong_weiwan, txtview_hudong_jiafen, txtview_fenxiang_jiafen;
    /**
     * Score and intro views on the details page; onCreate fills them once from the Intent extras.
     */
    TextView absenteeism, late, banjijianjie_text;

    /**
     * Pager whose pages come from list_kecheng_viewpager through pageadapter; positions 0..3 are
     * sessions, resources, members and details.
     */
    private ViewPager view_kecheng;
    /**
     * Public row lists; the lists the adapters actually display are the data_*2 fields declared
     * below.
     */
    public ArrayList<HashMap<String, String>> data_keshi,
            data_xueyuan, data_ziyuan;
    private ZrcListView listview_keshi;
    /**
     * Backing lists handed to the adapters by reference. The fetch tasks change them in place
     * (clear, addAll) and then call notifyDataSetChanged, so these fields must not be reassigned
     * after the adapters are built, or the adapters would keep showing the old list.
     */
    private ArrayList<HashMap<String, String>> data_keshi2, data_xueyuan2,
            data_ziyuan2;
    /**
     * Pull-to-refresh lists for the resource and member pages; neither is refreshed in onCreate,
     * they first load when their tab or page is selected.
     */
    private ZrcListView list_ziyuan, list_xueyuan;
    private ListviewKechengKeshiAdapter adaKeshiAdapter;
    private ListviewKechengZiyuanAdapter2 adaZiyuanAdapter;
    private ListviewKechengXueyuanAdapter adaXueyuanAdapter;
    /**
     * Fold state of the two details-page sections: true means the section is collapsed and the
     * next tap expands it, false means the next tap collapses it. Both the header row and its
     * arrow image flip the same flag, so they stay in step.
     */
    public boolean isup_ktxx = true, isup_psfyq = true;
    /**
     * Header row of the classroom-info section, plus the seven rows of the scoring section that
     * are shown or hidden together.
     */
    public RelativeLayout relayout_ketangxinxi, late_RelativeLayout, absenteeism_RelativeLayout, relative_jiafen, relative_zuoye_jianfen, relative_hudong_jiafen, relative_hudong_jianfen, relative_fenxiang_jiafen;// 课堂信息
    /**
     * Rows inside the classroom-info section (jiaoshi and class) toggled by isup_ktxx, and the
     * header row of the scoring section toggled by isup_psfyq.
     */
    public RelativeLayout jiaoshi_RelativeLayout, class_RelativeLayout,
            relayout_pingshifenyaoqiu, weijiaozuoye_RelativeLayout, linshiqiandao_RelativeLayout;
    private ImageView img_back, img_shuming;

    /**
     * JSON keys of one session row. getkeshiData reads each server field with the same key it
     * stores it under in the row map, and the session click handler reads the row back with these
     * keys.
     */
    public static final String COURSE_KESHI_NAME = "courseName";
    public static final String COURSE_KESHI_ADRESS = "address";
    public static final String COURSE_KESHI_STARTDATE = "startdate";
    public static final String COURSE_KESHI_ENDDATE = "enddate";
    public static final String COURSE_KESHI_TIME_BEGIN = "courseStart";
    public static final String COURSE_KESHI_TIME_END = "courseEnd";
    public static final String COURSE_KESHI_ZHUANTAI = "status";

    /**
     * Keys for resource rows; getziyuanData copies title and addtime, plus unitId, which the
     * resource click handler passes on.
     */
    public static final String COURSE_ZIYUAN_NAME = "title";
    public static final String COURSE_ZIYUAN_TIME = "addtime";
    public static final String COURSE_ZIYUAN_ZUOYE = "operationnum";

    /**
     * Keys for member rows. They double as the Intent extra names when a member row opens its
     * detail screen, so the receiving activity must read the same names.
     */
    public static final String COURSE_XUEYUAN_NAME = "studentName";
    public static final String COURSE_XUEYUAN_PIC = "studentPic";
    public static final String COURSE_XUEYUAN_GENDER = "gender";
    public static final String COURSE_XUEYUAN_JION = "jointime";
    public static final String COURSE_XUEYUAN_ZHUANYE = "major";
    public static final String COURSE_XUEYUAN_XUEHAO = "xuehao";
    public static final String COURSE_XUEYUAN_XUEFEN = "score";

    /**
     * img12 is the arrow of the classroom-info section and pingshiyaoqiu_img the arrow of the
     * scoring section; each shows shangla_img while expanded and xiala_img while collapsed.
     */
    ImageView img12, pingshiyaoqiu_img;
    /**
     * Created in onCreate before the header thumbnail is drawn; viewIMG and viewIMG3 also draw
     * through it, so they rely on onCreate having run.
     */
    private ImageLoader imageLoader;
    /**
     * Next page number a load-more requests. Every refresh sets it to 2 because page 1 has just
     * loaded, and every load-more adds 1 when it finishes. One counter serves all three lists, so
     * a refresh of any list resets the page the next load-more of any list asks for.
     */
    private int PAGE_1 = 2;
    /**
     * Busy flag of the session list: true when no session fetch is running. doInBackground sets it
     * false and onPostExecute sets it back to true. The refresh and load-more start listeners do
     * nothing while it is false.
     */
    private Boolean LOADOVER_1 = true;
    private Boolean LOADOVER_2 = true, LOADOVER_3 = true;// 资源、学员列表各有自己的加载标志
    /**
     * Result codes of the get*Data helpers. Each pair has a refresh (first-page) form and a
     * load-more form: success with rows, success with an empty list, and failure (non-1 code or
     * any exception).
     */
    private final int RESUCCESS = 0;
    private final int MORESUCCESS = 1;
    private final int NONEWS = 2;
    private final int NOMORENEWS = 3;
    private final int REERROR = 4;
    private final int MOREERROR = 5;

    /**
     * kecheng_name comes from the "name" extra; imgurl is the course image used for the header
     * thumbnail, the full-size viewer and the session detail screen.
     */
    private String kecheng_name, imgurl;
    TextView weijiaozuoye, linshiqiandao;
    LinearLayout img_ziyuan, img_xueyuan;
    LinearLayout wujilu_img;
    /**
     * Pages in pager order; pageadapter indexes it by position, so its order must match the radio
     * buttons and the switch cases on 0..3.
     */
    public ArrayList<View> list_kecheng_viewpager;
    /**
     * Header views above the pager, filled once from the Intent in onCreate.
     */
    private TextView txt_kechng_name, txt_kecheng_teacher, txt_kecheng_xuefen,
            txt_qishi_riqi, txt_zhongzhi_riqi, txt_kecheng_time;
    TextView class_name, course_name;
    /**
     * Teacher name from the "teacher" extra, also handed to the session adapter. Because it is
     * static, it holds the value set by the most recently created instance of this activity.
     */
    public static String teachers;

    /**
     * Same "teacher" extra held per instance; the session click handler sends this one on as
     * keshi_teacher.
     */
    public String teacher;

    /**
     * Raw string extras from the launching Intent. Any that is absent stays null, and string
     * concatenation then shows "null" before the "分" suffix.
     */
    public String xuefen, chiScore, queScore, qianScore, zuoScore, zuoti,
            classroomid, classroomname, address, jianjie, name, time, hscore,
            nhudong, sscore;
    /**
     * Only assigned in viewIMG2.
     */
    private ImageLoaderUtil imageUtil;
    /**
     * Zoom helper attached to the image in the viewer dialog; it is replaced each time a viewer is
     * opened.
     */
    PhotoViewAttacher mAttacher;

    /**
     * Builds the whole screen in one pass: reads the Intent, fills the header and details page,
     * inflates the four pages, wires the three lists to their adapters, click handlers and load
     * listeners, then ties the tabs and pager together.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView; Android throws if a window feature is
        // requested after content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_xiang);

        txt_kechng_name = (TextView) findViewById(R.id.txt_kechng_name);
        txt_kecheng_teacher = (TextView) findViewById(R.id.txt_kecheng_teacher);
        txt_kecheng_xuefen = (TextView) findViewById(R.id.txt_kecheng_xuefen);
        txt_qishi_riqi = (TextView) findViewById(R.id.txt_qishi_riqi);
        txt_zhongzhi_riqi = (TextView) findViewById(R.id.txt_zhongzhi_riqi);
        img_shuming = (ImageView) findViewById(R.id.img_shuming);
        // Every value below is read with getStringExtra, which returns null for a missing key
        // instead of failing.
        Intent inten = getIntent();
        kecheng_name = inten.getStringExtra("name");
        classroomid = inten.getStringExtra("classroomid");
        teachers = inten.getStringExtra("teacher");
        txt_kechng_name.setText(kecheng_name);
        txt_kecheng_teacher.setText(teachers);
        // Shows credits with a "分" suffix; for an extra of "3" the label reads "3分".
        txt_kecheng_xuefen.setText(inten.getStringExtra("xuefen") + "分");
        txt_qishi_riqi.setText(inten.getStringExtra("starttime"));
        txt_zhongzhi_riqi.setText(inten.getStringExtra("endtime"));
        classroomname = inten.getStringExtra("classroomname");
        name = inten.getStringExtra("name");
        address = inten.getStringExtra("address");
        xuefen = inten.getStringExtra("xuefen");
        chiScore = inten.getStringExtra("chiScore");
        queScore = inten.getStringExtra("queScore");
        qianScore = inten.getStringExtra("qianScore");
        zuoScore = inten.getStringExtra("zuoScore");
        jianjie = inten.getStringExtra("jianjie");
        teacher = inten.getStringExtra("teacher");
        imgurl = inten.getStringExtra("imgUrl");
        time = inten.getStringExtra("time");
        zuoti = inten.getStringExtra("zuoti");
        zuoScore = inten.getStringExtra("zuoScore");
        hscore = inten.getStringExtra("hscore");
        nhudong = inten.getStringExtra("nhudong");
        sscore = inten.getStringExtra("sscore");

        // Built before the thumbnail is drawn and before the first tap can call viewIMG, which
        // draws through the same loader.
        imageLoader = new ImageLoader(this);
        // The thumbnail uses chkimgurl_img while the tap handler passes chkimgurl to the full-size
        // viewer; these are two different helper calls on the same imgurl.
        imageLoader.DisplayImage(tools.chkimgurl_img(imgurl), img_shuming);
        img_shuming.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                viewIMG(tools.chkimgurl(imgurl));
            }
        });

        // Tabs, underline bars and pager all live in the activity layout, while the list views
        // live in the page layouts inflated below.
        view_kecheng = (ViewPager) findViewById(R.id.viewpager_activity);
        rg_kecheng = (RadioGroup) findViewById(R.id.radiogroup_kecheng);
        rb_keshi = (RadioButton) findViewById(R.id.radiobutton_kecheng_keshi);
        rb_xueyuan = (RadioButton) findViewById(R.id.radiobutton_kecheng_xueyuan);
        rb_ziyuan = (RadioButton) findViewById(R.id.radiobutton_kecheng_ziyuan);
        rb_xiangqing = (RadioButton) findViewById(R.id.radiobutton_kecheng_xiangqing);
        textview_xian_keshi = (TextView) findViewById(R.id.textview_xian_keshi);
        textview_xian_ziyuan = (TextView) findViewById(R.id.textview_xian_ziyuan);
        textview_xian_xueyuan = (TextView) findViewById(R.id.textview_xian_xueyuan);
        textview_xian_xiangqing = (TextView) findViewById(R.id.textview_xian_xiangqing);

        // Back and share both go to this activity's onClick, which switches on the view id.
        img_back = (ImageView) findViewById(R.id.img_kecheng_back);
        img_back.setOnClickListener(this);
        findViewById(R.id.txt_fenxiang).setOnClickListener(this);

        // Checked before the checked-change listener is set further down, so no listener runs; the
        // pager starts on item 0 anyway, which matches this tab.
        rb_keshi.setChecked(true);

        // Pages are inflated with a null parent because pageadapter.instantiateItem attaches them
        // to the pager later.
        LayoutInflater inflater = LayoutInflater.from(this);
        View page_keshi = inflater.inflate(R.layout.page_kecheng_keshi, null);
        View page_ziyuan = inflater
                .inflate(R.layout.page_kecheng_ziyuan, null);
        View page_xueyuan = inflater.inflate(R.layout.page_kecheng_xueyuan,
                null);
        View page_xiangqing = inflater.inflate(R.layout.page_kecheng_xiangqing, null);

        // The add order fixes the pager positions: 0 sessions, 1 resources, 2 members, 3 details.
        list_kecheng_viewpager = new ArrayList<View>();
        list_kecheng_viewpager.add(page_keshi);
        list_kecheng_viewpager.add(page_ziyuan);
        list_kecheng_viewpager.add(page_xueyuan);
        list_kecheng_viewpager.add(page_xiangqing);

        listview_keshi = (ZrcListView) page_keshi
                .findViewById(R.id.listview_kecheng_keshi);
        wujilu_img = (LinearLayout) page_keshi.findViewById(R.id.wujilu_img);

        // The adapter keeps this list by reference; refresh and loadMore only change its contents.
        data_keshi2 = new ArrayList<HashMap<String, String>>();
        adaKeshiAdapter = new ListviewKechengKeshiAdapter(this, data_keshi2);
        // Passes the static teachers value read from the Intent just above.
        adaKeshiAdapter.setTeacher(teachers);
        listview_keshi.setAdapter(adaKeshiAdapter);
        // Starts a refresh on the session list when the page opens; the actual request is made by
        // refresh(), which the refresh-start listener set further down calls when LOADOVER_1
        // allows it.
        listview_keshi.refresh();
        // Opens the session detail screen with fields from the tapped row and from this activity's
        // extras; position indexes data_keshi2 directly.
        listview_keshi.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view,
                                    int position, long id) {

                // Joins start and end times with "--"; for example a courseStart of "08:00" and a
                // courseEnd of "09:40" give "08:00--09:40".
                String keshitime = data_keshi2.get(position).get(
                        COURSE_KESHI_TIME_BEGIN)
                        + "--"
                        + data_keshi2.get(position).get(COURSE_KESHI_TIME_END);
                Intent intent = new Intent();
                intent.setClass(KechengXiangActivity.this,
                        KechengXiangTwoActivity.class);
                // courseId is stored in each row by getkeshiData under the literal key "courseId",
                // not under one of the constants.
                intent.putExtra("courseId",
                        data_keshi2.get(position).get("courseId"));
                intent.putExtra("keshi_name", data_keshi2.get(position).get(
                        COURSE_KESHI_NAME));

                intent.putExtra("startriqi", data_keshi2.get(position).get(
                        COURSE_KESHI_STARTDATE));
                intent.putExtra("keshi_time", keshitime);
                intent.putExtra("keshi_adress", data_keshi2.get(position).get(
                        COURSE_KESHI_ADRESS));
                // Course-level values come from this activity's fields, not from the row: teacher,
                // course image and classroom name.
                intent.putExtra("keshi_teacher", teacher);
                intent.putExtra("keshi_img", imgurl);
                intent.putExtra("keshi_ketang_name", classroomname);
                startActivity(intent);

            }
        });

        // All views from here to the score text views belong to the details page (position 3).
        relayout_ketangxinxi = (RelativeLayout) page_xiangqing
                .findViewById(R.id.relayout_ketangxinxi);

        // 课堂信息
        jiaoshi_RelativeLayout = (RelativeLayout) page_xiangqing
                .findViewById(R.id.jiaoshi_RelativeLayout);
        // jiaoshi_RelativeLayout and class_RelativeLayout are the rows that the classroom-info
        // toggle shows and hides.
        class_RelativeLayout = (RelativeLayout) page_xiangqing
                .findViewById(R.id.class_RelativeLayout);
						/* 课程评分要求 */
        relayout_pingshifenyaoqiu = (RelativeLayout) page_xiangqing
                .findViewById(R.id.relayout_pingshifenyaoqiu);

        // The seven rows listed here (with absenteeism_RelativeLayout below) are shown and hidden
        // together by the scoring toggle.
        late_RelativeLayout = (RelativeLayout) page_xiangqing.findViewById(R.id.late_RelativeLayout);
        relative_jiafen = (RelativeLayout) page_xiangqing.findViewById(R.id.relative_jiafen);
        relative_zuoye_jianfen = (RelativeLayout) page_xiangqing.findViewById(R.id.relative_zuoye_jianfen);
        relative_hudong_jiafen = (RelativeLayout) page_xiangqing.findViewById(R.id.relative_hudong_jiafen);
        relative_hudong_jianfen = (RelativeLayout) page_xiangqing.findViewById(R.id.relative_hudong_jianfen);
        relative_fenxiang_jiafen = (RelativeLayout) page_xiangqing.findViewById(R.id.relative_fenxiang_jiafen);

        absenteeism_RelativeLayout = (RelativeLayout) page_xiangqing
                .findViewById(R.id.absenteeism_RelativeLayout);

        img12 = (ImageView) page_xiangqing.findViewById(R.id.img12);
        pingshiyaoqiu_img = (ImageView) page_xiangqing
                .findViewById(R.id.pingshiyaoqiu_img);

        course_name = (TextView) page_xiangqing.findViewById(R.id.course_name);// 课堂信息上面课程
        class_name = (TextView) page_xiangqing.findViewById(R.id.class_name);// 课堂信息上面上课地点
        late = (TextView) page_xiangqing.findViewById(R.id.late);// 课堂信息上面晚到分值
        absenteeism = (TextView) page_xiangqing.findViewById(R.id.absenteeism);// 课堂信息上面缺课分值
        txtview_zuoye_jiafen = (TextView) page_xiangqing.findViewById(R.id.txtview_zuoye_jiafen);
        txtview_zuoye_weiwan = (TextView) page_xiangqing.findViewById(R.id.txtview_zuoye_weiwan);
        txtview_hudong_jiafen = (TextView) page_xiangqing.findViewById(R.id.txtview_hudong_jiafen);
        txtview_hudong_weiwan = (TextView) page_xiangqing.findViewById(R.id.txtview_hudong_weiwan);
        txtview_fenxiang_jiafen = (TextView) page_xiangqing.findViewById(R.id.txtview_fenxiang_jiafen);
        banjijianjie_text = (TextView) page_xiangqing
                .findViewById(R.id.banjijianjie_text);
        // Each score label is the raw extra plus "分"; for example a chiScore of "2" shows "2分".
        course_name.setText(classroomname);
        class_name.setText(address);
        late.setText(chiScore + "分");
        absenteeism.setText(queScore + "分");
        txtview_zuoye_jiafen.setText(zuoScore + "分");
        txtview_zuoye_weiwan.setText(zuoti + "分");
        txtview_hudong_jiafen.setText(hscore + "分");
        txtview_hudong_weiwan.setText(nhudong + "分");
        txtview_fenxiang_jiafen.setText(sscore + "分");
        // The Intent must carry a "jianjie" extra, because equals is called on it directly; an
        // empty string shows the "no intro" placeholder instead.
        if (jianjie.equals("")) {
            banjijianjie_text.setText("该课堂暂无简介");
        } else {
            banjijianjie_text.setText(jianjie);
        }

        // Tapping the header row flips the classroom-info section. While isup_ktxx is true it
        // shows both rows and the up arrow, then sets the flag false; the next tap hides them,
        // shows the down arrow and sets it back to true.
        relayout_ketangxinxi.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidkeyboard();
                if (isup_ktxx) {
                    jiaoshi_RelativeLayout.setVisibility(View.VISIBLE);
                    class_RelativeLayout.setVisibility(View.VISIBLE);
                    img12.setImageResource(R.drawable.shangla_img);
                    isup_ktxx = false;
                } else {
                    jiaoshi_RelativeLayout.setVisibility(View.GONE);
                    class_RelativeLayout.setVisibility(View.GONE);
                    img12.setImageResource(R.drawable.xiala_img);
                    isup_ktxx = true;
                }
            }
        });
        // The arrow runs the same toggle as its header row and shares isup_ktxx, so tapping either
        // one keeps the arrow and the rows in step.
        img12.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                hidkeyboard();
                if (isup_ktxx) {
                    jiaoshi_RelativeLayout.setVisibility(View.VISIBLE);
                    class_RelativeLayout.setVisibility(View.VISIBLE);
                    img12.setImageResource(R.drawable.shangla_img);
                    isup_ktxx = false;
                } else {
                    jiaoshi_RelativeLayout.setVisibility(View.GONE);
                    class_RelativeLayout.setVisibility(View.GONE);
                    img12.setImageResource(R.drawable.xiala_img);
                    isup_ktxx = true;
                }
            }
        });

        // Same toggle pattern for the scoring section, driven by isup_psfyq: all seven score rows
        // change visibility together, along with the arrow image.
        relayout_pingshifenyaoqiu.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidkeyboard();
                if (isup_psfyq) {

                    late_RelativeLayout.setVisibility(View.VISIBLE);
                    absenteeism_RelativeLayout.setVisibility(View.VISIBLE);
                    relative_jiafen.setVisibility(View.VISIBLE);
                    relative_zuoye_jianfen.setVisibility(View.VISIBLE);
                    relative_hudong_jiafen.setVisibility(View.VISIBLE);
                    relative_hudong_jianfen.setVisibility(View.VISIBLE);
                    relative_fenxiang_jiafen.setVisibility(View.VISIBLE);
                    pingshiyaoqiu_img.setImageResource(R.drawable.shangla_img);
                    isup_psfyq = false;
                } else {
                    late_RelativeLayout.setVisibility(View.GONE);
                    absenteeism_RelativeLayout.setVisibility(View.GONE);
                    relative_jiafen.setVisibility(View.GONE);
                    relative_zuoye_jianfen.setVisibility(View.GONE);
                    relative_hudong_jiafen.setVisibility(View.GONE);
                    relative_hudong_jianfen.setVisibility(View.GONE);
                    relative_fenxiang_jiafen.setVisibility(View.GONE);
                    pingshiyaoqiu_img.setImageResource(R.drawable.xiala_img);
                    isup_psfyq = true;
                }

            }
        });

        // The arrow repeats its header row's toggle on the same flag, so either tap leaves the
        // section and arrow consistent.
        pingshiyaoqiu_img.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                hidkeyboard();
                if (isup_psfyq) {
                    late_RelativeLayout.setVisibility(View.VISIBLE);
                    absenteeism_RelativeLayout.setVisibility(View.VISIBLE);
                    relative_jiafen.setVisibility(View.VISIBLE);
                    relative_zuoye_jianfen.setVisibility(View.VISIBLE);
                    relative_hudong_jiafen.setVisibility(View.VISIBLE);
                    relative_hudong_jianfen.setVisibility(View.VISIBLE);
                    relative_fenxiang_jiafen.setVisibility(View.VISIBLE);
                    pingshiyaoqiu_img.setImageResource(R.drawable.shangla_img);
                    isup_psfyq = false;
                } else {
                    late_RelativeLayout.setVisibility(View.GONE);
                    absenteeism_RelativeLayout.setVisibility(View.GONE);
                    relative_jiafen.setVisibility(View.GONE);
                    relative_zuoye_jianfen.setVisibility(View.GONE);
                    relative_hudong_jiafen.setVisibility(View.GONE);
                    relative_hudong_jianfen.setVisibility(View.GONE);
                    relative_fenxiang_jiafen.setVisibility(View.GONE);
                    pingshiyaoqiu_img.setImageResource(R.drawable.xiala_img);
                    isup_psfyq = true;
                }

            }
        });

        // The resources page reuses the wujilu_img id for its own empty-state placeholder; it is
        // looked up inside page_ziyuan, so it is a different view from the session page's
        // placeholder.
        list_ziyuan = (ZrcListView) page_ziyuan.findViewById(R.id.listview_kecheng_ziyuan);
        img_ziyuan = (LinearLayout) page_ziyuan.findViewById(R.id.wujilu_img);


        // Backing list for the resources adapter, kept by reference like data_keshi2.
        data_ziyuan2 = new ArrayList<HashMap<String, String>>();
        adaZiyuanAdapter = new ListviewKechengZiyuanAdapter2(this, data_ziyuan2);

        list_ziyuan.setAdapter(adaZiyuanAdapter);


        // Opens the resource unit screen: the row's title goes as kecheng_name, along with this
        // classroom's id and the row's unitId.
        list_ziyuan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view,
                                    int position, long id) {
                Intent intent_ziyuan;
                intent_ziyuan = new Intent();

                intent_ziyuan.setClass(KechengXiangActivity.this,
                        KechengXiangThreeActivity.class);
                intent_ziyuan.putExtra("kecheng_name",
                        data_ziyuan2.get(position).get("title")
                );
                intent_ziyuan.putExtra("classroomid", classroomid);

                intent_ziyuan.putExtra("unitId",
                        data_ziyuan2.get(position).get("unitId"));
                startActivity(intent_ziyuan);

            }
        });

        // The members page has its own wujilu_img placeholder, found within page_xueyuan.
        list_xueyuan = (ZrcListView) page_xueyuan
                .findViewById(R.id.listview_kecheng_xueyuan);
        img_xueyuan = (LinearLayout) page_xueyuan.findViewById(R.id.wujilu_img);

        data_xueyuan2 = new ArrayList<HashMap<String, String>>();
        adaXueyuanAdapter = new ListviewKechengXueyuanAdapter(this,
                data_xueyuan2);
        list_xueyuan.setAdapter(adaXueyuanAdapter);

        // Copies each member field into an extra with the same key name it has in the row map,
        // plus classroomid and studentId.
        list_xueyuan.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ZrcListView parent, View view,
                                    int position, long id) {

                Intent intent_xueyuan = new Intent(KechengXiangActivity.this,
                        KechengXueyuanXiangActivity.class);
                intent_xueyuan.putExtra("classroomid", classroomid);
                intent_xueyuan.putExtra(COURSE_XUEYUAN_NAME,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_NAME));
                intent_xueyuan.putExtra(COURSE_XUEYUAN_PIC,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_PIC));
                // Reads with the literal "gender", which is the same string as
                // COURSE_XUEYUAN_GENDER, so it finds the value getxueyuanData stored.
                intent_xueyuan.putExtra(COURSE_XUEYUAN_GENDER,
                        data_xueyuan2.get(position).get("gender"));
                intent_xueyuan.putExtra(COURSE_XUEYUAN_JION,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_JION));
                intent_xueyuan.putExtra(COURSE_XUEYUAN_ZHUANYE,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_ZHUANYE));
                intent_xueyuan.putExtra(COURSE_XUEYUAN_XUEHAO,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_XUEHAO));
                intent_xueyuan.putExtra(COURSE_XUEYUAN_XUEFEN,
                        data_xueyuan2.get(position).get(
                                COURSE_XUEYUAN_XUEFEN));

                intent_xueyuan.putExtra("studentId",
                        data_xueyuan2.get(position).get("studentId"));
                startActivity(intent_xueyuan);

            }
        });

        // Multiplying by density converts dp to pixels; with 0 dp every list gets a top offset of
        // 0 whatever the density.
        float density = getResources().getDisplayMetrics().density;

        listview_keshi.setFirstTopOffset((int) (0 * density));
        list_ziyuan.setFirstTopOffset((int) (0 * density));
        list_xueyuan.setFirstTopOffset((int) (0 * density));

        // One header instance and one footer instance are shared by all three lists.
        SimpleHeader header = new SimpleHeader(this);
        header.setTextColor(getResources().getColor(R.color.zrc1));
        header.setCircleColor(getResources().getColor(R.color.zrc2));


        listview_keshi.setHeadable(header);
        list_ziyuan.setHeadable(header);
        list_xueyuan.setHeadable(header);


        // 设置加载更多的样式
        SimpleFooter footer = new SimpleFooter(this);
        footer.setCircleColor(getResources().getColor(R.color.zrc2));

        listview_keshi.setFootable(footer);
        list_ziyuan.setFootable(footer);
        list_xueyuan.setFootable(footer);
        // Each refresh and load-more start listener checks its list's busy flag first, so a pull
        // on a list whose fetch is still running starts no second request for that list.
        listview_keshi
                .setOnRefreshStartListener(new OnStartListener() {
                    @Override
                    public void onStart() {
                        Log.i("fenvivex", "refresh()");
                        if (LOADOVER_1) {
                            refresh();
                        }
                    }
                });

        listview_keshi.setOnLoadMoreStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                Log.i("fenvivex", "loadMore()");
                if (LOADOVER_1) {
                    loadMore();
                }

            }

        });
        // Resource list listeners check LOADOVER_2 and member list listeners check LOADOVER_3, so
        // each list's busy state is independent of the session list's.
        list_ziyuan.setOnRefreshStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                Log.i("fenvivex", "refresh()");
                if (LOADOVER_2) {
                    ziyuan_refresh();
                }
            }
        });

        list_ziyuan.setOnLoadMoreStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                Log.i("fenvivex", "loadMore()");
                if (LOADOVER_2) {
                    ziyuan_loadMore();
                }
            }
        });

        list_xueyuan.setOnRefreshStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                Log.i("fenvivex", "refresh()");
                if (LOADOVER_3) {
                    xueyuan_refresh();
                }
            }
        });

        list_xueyuan.setOnLoadMoreStartListener(new OnStartListener() {
            @Override
            public void onStart() {
                Log.i("fenvivex", "loadMore()");
                if (LOADOVER_3) {
                    xueyuan_loadMore();
                }
            }
        });

        // Must come after list_kecheng_viewpager is filled, because the adapter reads that list
        // for getCount and instantiateItem.
        view_kecheng.setAdapter(pageadapter);
        // Tab to page: each case moves the pager and moves the underline to its bar. The resources
        // case also asks list_ziyuan to refresh.
        rg_kecheng
                .setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(RadioGroup group, int checkedId) {
                        // setCurrentItem to a new page fires onPageSelected, which checks the same
                        // button again. Re-checking an already checked button does not fire this
                        // listener, so the two listeners do not loop.
                        switch (checkedId) {
                            case R.id.radiobutton_kecheng_keshi:
                                view_kecheng.setCurrentItem(0);
                                textview_xian_keshi
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_puss));
                                textview_xian_ziyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xueyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xiangqing
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                break;
                            case R.id.radiobutton_kecheng_ziyuan:
                                view_kecheng.setCurrentItem(1);
                                list_ziyuan.refresh();
                                textview_xian_keshi
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_ziyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_puss));
                                textview_xian_xueyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xiangqing
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                break;
                            case R.id.radiobutton_kecheng_xueyuan:
                                view_kecheng.setCurrentItem(2);
                                textview_xian_keshi
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_ziyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xueyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_puss));
                                textview_xian_xiangqing
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                break;
                            case R.id.radiobutton_kecheng_xiangqing:
                                view_kecheng.setCurrentItem(3);
                                textview_xian_keshi
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_ziyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xueyuan
                                        .setBackgroundColor(getResources()
                                                .getColor(
                                                        R.color.radio_xian_null));
                                textview_xian_xiangqing
                                        .setBackgroundColor(getResources()
                                                .getColor(R.color.radio_xian_puss));
                                break;
                            default:
                                break;
                        }
                    }
                });
        // Page to tab: a swipe checks the matching radio button and moves the underline. Pages 0
        // to 2 also ask their list to refresh, while the details page loads nothing.
        view_kecheng
                .setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }

                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    // Depends on the radio group's child order matching the page order, as noted
                    // on rg_kecheng.
                    @Override
                    public void onPageSelected(int position) {
                        ((RadioButton) rg_kecheng.getChildAt(position))
                                .setChecked(true);
                        if (position == 0) {
                            listview_keshi.refresh();
                            rb_keshi.setChecked(true);

                            textview_xian_keshi
                                    .setBackgroundColor(getResources()
                                            .getColor(R.color.radio_xian_puss));
                            textview_xian_ziyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_xueyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));

                            textview_xian_xiangqing
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.radio_xian_null));
                        }
                        if (position == 1) {
                            rb_ziyuan.setChecked(true);
                            list_ziyuan.refresh();

                            textview_xian_keshi.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_ziyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_puss));
                            textview_xian_xueyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_xiangqing
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.radio_xian_null));

                        }
                        if (position == 2) {
                            rb_xueyuan.setChecked(true);
                            list_xueyuan.refresh();
                            textview_xian_keshi.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_ziyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_xueyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_puss));
                            textview_xian_xiangqing
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.radio_xian_null));

                        }
                        if (position == 3) {
                            rb_xiangqing.setChecked(true);
                            textview_xian_keshi.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_ziyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_xueyuan.setBackgroundColor(getResources()
                                    .getColor(R.color.radio_xian_null));
                            textview_xian_xiangqing
                                    .setBackgroundColor(getResources().getColor(
                                            R.color.radio_xian_puss));

                        }
                    }
                });
    }

    /**
     * Pull-down refresh of the session list: the background step fetches page 1 into the task's
     * own rows list, and onPostExecute replaces data_keshi2 with those rows on the UI thread.
     */
    public void refresh() {
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            // 后台取到的行，回到主线程再换进列表
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                // Runs for every result, so a failure or an empty reply also clears the list; rows
                // then holds nothing, or only what was parsed before an exception.
                data_keshi2.clear();
                data_keshi2.addAll(rows);
                adaKeshiAdapter.notifyDataSetChanged();
                // Page 1 has just been loaded, so the next load-more asks for page 2.
                PAGE_1 = 2;
                super.onPostExecute(result);
                // With firstTimes true the helper returns RESUCCESS, NONEWS or REERROR. Success
                // shows the list and hides the placeholder. An empty result or a failure ends the
                // header with "没有内容", hides the list and shows the placeholder.
                switch (result) {
                    case RESUCCESS:
                        listview_keshi.setRefreshSuccess("");
                        wujilu_img.setVisibility(View.GONE);
                        listview_keshi.setVisibility(View.VISIBLE);
                        break;
                    case MORESUCCESS:
                        listview_keshi.setLoadMoreSuccess();
                        wujilu_img.setVisibility(View.GONE);
                        listview_keshi.setVisibility(View.VISIBLE);
                        break;
                    case NONEWS:
                        listview_keshi
                                .setRefreshFail("没有内容");
                        wujilu_img.setVisibility(View.VISIBLE);
                        listview_keshi.setVisibility(View.GONE);
                        break;
                    case NOMORENEWS:
                        listview_keshi.stopLoadMore();
                        wujilu_img.setVisibility(View.VISIBLE);
                        listview_keshi.setVisibility(View.GONE);
                        break;
                    case REERROR:
                        listview_keshi
                                .setRefreshFail("没有内容");
                        wujilu_img.setVisibility(View.VISIBLE);
                        listview_keshi.setVisibility(View.GONE);
                        break;
                    case MOREERROR:
                        listview_keshi.stopLoadMore();
                        wujilu_img.setVisibility(View.VISIBLE);
                        listview_keshi.setVisibility(View.GONE);
                        break;
                }
                // Cleared last, after the views are updated, so the next pull can start a new
                // fetch.
                LOADOVER_1 = true;

            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Set on the worker thread, so the flag only blocks new starts once the task is
                // actually running.
                LOADOVER_1 = false;
                // Page 1 with firstTimes true, which selects the refresh form of the result codes.
                int re = getkeshiData(rows, 1, true);
                return re;
            }
        });

    }

    /**
     * 上拉加载
     */
    public void loadMore() {
        // Load-more for the session list: fetches page PAGE_1 into a separate rows list and
        // appends it to data_keshi2 on the UI thread, leaving the existing rows in place.
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                // 更新页面
                data_keshi2.addAll(rows);
                // Appends without clearing; on a failure rows is empty or partly filled, so the
                // list keeps what it had plus any parsed rows.
                adaKeshiAdapter.notifyDataSetChanged();
                // Advances after every finished load-more whatever the result. For example, after
                // a refresh PAGE_1 is 2: this load-more requests page 2 and leaves 3 for the next
                // one.
                PAGE_1 += 1;
                super.onPostExecute(result);
                // With firstTimes false the helper returns MORESUCCESS, NOMORENEWS or MOREERROR.
                // Success ends the footer normally; an empty page or a failure calls stopLoadMore.
                // Unlike refresh, the placeholder and list visibility are not touched here.
                switch (result) {
                    case RESUCCESS:
                        listview_keshi
                                .setRefreshSuccess("加载成功,没有内容");
                        listview_keshi.startLoadMore();
                        break;
                    case MORESUCCESS:
                        listview_keshi.setLoadMoreSuccess();
                        break;
                    case NONEWS:
                        listview_keshi
                                .setRefreshFail("没有内容");
                        break;
                    case NOMORENEWS:
                        listview_keshi.stopLoadMore();
                        break;
                    case REERROR:
                        listview_keshi
                                .setRefreshFail("没有内容");
                        break;
                    case MOREERROR:
                        listview_keshi.stopLoadMore();
                        break;

                }




                LOADOVER_1 = true;
            }

            // Clears LOADOVER_1 on the worker thread, then requests page PAGE_1 as it stands when
            // the task runs.
            @Override
            protected Integer doInBackground(Void... params) {
                // 获取数据
                LOADOVER_1 = false;
                int re = getkeshiData(rows, PAGE_1, false);
                return re;
            }
        });
    }

    /**
     * Posts one page request for the session list and appends one row map per returned item to
     * newsList. The return value is a RESUCCESS/NONEWS/REERROR code when firstTimes is true and
     * the matching MORE code otherwise. It blocks on the network, so it runs only inside
     * doInBackground.
     */
    private int getkeshiData(List<HashMap<String, String>> newsList,
                             int startnid, Boolean firstTimes) {

        String URL = mBaseApiUrl + "/api/curriculum/classroom/course";
        // On a first load any previous rows in the target list are dropped before new ones are
        // added.
        if (firstTimes) {
            newsList.clear();
        }
        List<Parameter> params = new ArrayList<Parameter>();
        // The verification value is the MD5 of the user id joined with a fixed suffix, sent in
        // lowercase; the same scheme is used by the resource and member fetches.
        String md = MD5.md5(muid + "VERIFICATION_SALT");
        params.add(new Parameter("userId", muid));
        params.add(new Parameter("verification", md.toLowerCase()));
        params.add(new Parameter("classroomId", classroomid));// 班级ID(必填),
        // Page numbers start at 1; refresh always sends 1 and load-more sends PAGE_1.
        params.add(new Parameter("page", String.valueOf(startnid)));
        Log.i("main", "params" + URL);
        SyncHttp syncHttp = new SyncHttp();

        try {
            String retStr = syncHttp.httpPost(URL, params);
            System.out.println("课堂详情---课时列表 ====" + retStr);
            // The reply must be a JSON object with an integer "code"; only code 1 counts as
            // success, and the rows are read from data.lists.
            JSONObject jsonObject = new JSONObject(retStr);
            int retCode = jsonObject.getInt("code");
            if (1 == retCode) {
                JSONArray lists = jsonObject.getJSONObject("data")
                        .getJSONArray("lists");
                if (lists.length() > 0) {
                    for (int i = 0; i < lists.length(); i++) {
                        // Each element is cast to JSONObject, and each field is read with
                        // getString, which throws if the key is missing. Either failure jumps to
                        // the catch and returns the error code, leaving any rows already added in
                        // newsList.
                        JSONObject newsObject = (JSONObject) lists.opt(i);

                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(COURSE_KESHI_NAME,
                                newsObject.getString(COURSE_KESHI_NAME));
                        hashMap.put(COURSE_KESHI_ADRESS,
                                newsObject.getString(COURSE_KESHI_ADRESS));
                        hashMap.put(COURSE_KESHI_TIME_BEGIN,
                                newsObject.getString(COURSE_KESHI_TIME_BEGIN));
                        hashMap.put(COURSE_KESHI_TIME_END,
                                newsObject.getString(COURSE_KESHI_TIME_END));
                        hashMap.put(COURSE_KESHI_ZHUANTAI,
                                newsObject.getString(COURSE_KESHI_ZHUANTAI));
                        hashMap.put(COURSE_KESHI_STARTDATE,
                                newsObject.getString(COURSE_KESHI_STARTDATE));
                        hashMap.put(COURSE_KESHI_ENDDATE,
                                newsObject.getString(COURSE_KESHI_ENDDATE));
                        hashMap.put("courseId",
                                newsObject.getString("courseId"));

                        System.out.println(newsObject
                                .getString(COURSE_KESHI_TIME_BEGIN)
                                + newsObject.getString(COURSE_KESHI_TIME_END));
                        newsList.add(hashMap);

                    }
                    return firstTimes ? RESUCCESS : MORESUCCESS;
                }
                // A successful reply with an empty lists array gives the "no content" code rather
                // than an error.
                return firstTimes ? NONEWS : NOMORENEWS;
            } else {
                return firstTimes ? REERROR : MOREERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception: network failure, unparsable JSON, a missing key or a
        // wrong element type.
        return firstTimes ? REERROR : MOREERROR;

    }

    /**
     * Refresh for the resource list. It follows the same flow as refresh() but uses data_ziyuan2,
     * img_ziyuan and LOADOVER_2, and it also resets the shared PAGE_1 to 2.
     */
    public void ziyuan_refresh() {
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                // Replaced even on failure, so a failed refresh leaves only the rows parsed before
                // the error, and the placeholder is shown.
                data_ziyuan2.clear();
                data_ziyuan2.addAll(rows);
                adaZiyuanAdapter.notifyDataSetChanged();
                PAGE_1 = 2;
                super.onPostExecute(result);
                switch (result) {
                    case RESUCCESS:
                        list_ziyuan.setRefreshSuccess("");
                        img_ziyuan.setVisibility(View.GONE);
                        list_ziyuan.setVisibility(View.VISIBLE);
                        break;
                    case MORESUCCESS:
                        list_ziyuan.setLoadMoreSuccess();
                        img_ziyuan.setVisibility(View.GONE);
                        list_ziyuan.setVisibility(View.VISIBLE);
                        break;
                    case NONEWS:
                        list_ziyuan
                                .setRefreshFail("没有内容");
                        img_ziyuan.setVisibility(View.VISIBLE);
                        list_ziyuan.setVisibility(View.GONE);
                        break;
                    case NOMORENEWS:
                        list_ziyuan.stopLoadMore();
                        img_ziyuan.setVisibility(View.VISIBLE);
                        list_ziyuan.setVisibility(View.GONE);
                        break;
                    case REERROR:
                        list_ziyuan
                                .setRefreshFail("没有内容");
                        img_ziyuan.setVisibility(View.VISIBLE);
                        list_ziyuan.setVisibility(View.GONE);
                        break;
                    case MOREERROR:
                        list_ziyuan.stopLoadMore();
                        img_ziyuan.setVisibility(View.VISIBLE);
                        list_ziyuan.setVisibility(View.GONE);
                        break;
                }
                // Cleared after the views are updated, so the resource list can start another
                // fetch.
                LOADOVER_2 = true;

            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Clears LOADOVER_2 on the worker thread and requests page 1 as a first load.
                LOADOVER_2 = false;
                int re = getziyuanData(rows, 1, true);
                return re;
            }
        });

    }

    /**
     * 上拉加载
     */
    public void ziyuan_loadMore() {
        // Load-more for the resource list. It appends the next page to data_ziyuan2 and then
        // advances the shared PAGE_1, which the other two lists' load-mores also read.
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                // 更新页面
                data_ziyuan2.addAll(rows);
                // rows was filled by getziyuanData on the worker thread before this method runs on
                // the UI thread.
                adaZiyuanAdapter.notifyDataSetChanged();
                PAGE_1 += 1;
                super.onPostExecute(result);
                // As in loadMore, only the footer state changes here; the placeholder visibility
                // is left as the last refresh set it.
                switch (result) {
                    case RESUCCESS:
                        list_ziyuan
                                .setRefreshSuccess("加载成功,没有内容");
                        list_ziyuan.startLoadMore();
                        break;
                    case MORESUCCESS:
                        list_ziyuan.setLoadMoreSuccess();
                        break;
                    case NONEWS:
                        list_ziyuan
                                .setRefreshFail("没有内容");
                        break;
                    case NOMORENEWS:
                        list_ziyuan.stopLoadMore();
                        break;
                    case REERROR:
                        list_ziyuan
                                .setRefreshFail("没有内容");
                        break;
                    case MOREERROR:
                        list_ziyuan.stopLoadMore();
                        break;

                }




                LOADOVER_2 = true;
            }

            // Clears LOADOVER_2 on the worker thread, then requests page PAGE_1 without clearing
            // rows.
            @Override
            protected Integer doInBackground(Void... params) {
                // 获取数据
                LOADOVER_2 = false;
                int re = getziyuanData(rows, PAGE_1, false);
                return re;
            }
        });
    }


    /**
     * Fetches one page of resources for this classroom, with the same request signing, reply shape
     * and result codes as getkeshiData; each row holds title, addtime and unitId.
     */
    private int getziyuanData(List<HashMap<String, String>> newsList,
                              int startnid, Boolean firstTimes) {

        String URL = mBaseApiUrl + "/api/curriculum/classroom/resources";
        if (firstTimes) {
            newsList.clear();
        }
        List<Parameter> params = new ArrayList<Parameter>();
        String md = MD5.md5(muid + "VERIFICATION_SALT");
        params.add(new Parameter("userId", muid));
        params.add(new Parameter("verification", md.toLowerCase()));
        params.add(new Parameter("classroomId", classroomid));// 班级ID(必填),
        // The type filter is sent as an empty string.
        params.add(new Parameter("type", ""));
        params.add(new Parameter("page", String.valueOf(startnid)));
        Log.i("main", "params" + URL);
        SyncHttp syncHttp = new SyncHttp();

        try {
            String retStr = syncHttp.httpPost(URL, params);
            // Parsed before the log line, so an unparsable reply goes straight to the catch
            // without being printed.
            JSONObject jsonObject = new JSONObject(retStr);
            System.out.println("课程--(((((((---资源=======" + retStr);
            int retCode = jsonObject.getInt("code");
            if (1 == retCode) {

                JSONArray lists = jsonObject.getJSONObject("data")
                        .getJSONArray("lists");
                if (lists.length() > 0) {
                    for (int i = 0; i < lists.length(); i++) {
                        JSONObject newsObject = (JSONObject) lists.opt(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(COURSE_ZIYUAN_NAME,
                                newsObject.getString(COURSE_ZIYUAN_NAME));
                        hashMap.put(COURSE_ZIYUAN_TIME,
                                newsObject.getString(COURSE_ZIYUAN_TIME));
                        hashMap.put("unitId",
                                newsObject.getString("unitId"));
                        newsList.add(hashMap);
                    }
                    return firstTimes ? RESUCCESS : MORESUCCESS;
                }
                return firstTimes ? NONEWS : NOMORENEWS;
            } else {
                return firstTimes ? REERROR : MOREERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only after an exception, which gives the error code for the current mode.
        return firstTimes ? REERROR : MOREERROR;

    }

    /**
     * Refresh for the member list, on data_xueyuan2, img_xueyuan and LOADOVER_3, with the same
     * clear-then-fill and placeholder rules as refresh().
     */
    public void xueyuan_refresh() {
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                data_xueyuan2.clear();
                data_xueyuan2.addAll(rows);
                adaXueyuanAdapter.notifyDataSetChanged();
                // Resets the page counter shared with the session and resource lists.
                PAGE_1 = 2;
                super.onPostExecute(result);
                switch (result) {
                    case RESUCCESS:
                        list_xueyuan.setRefreshSuccess("");
                        img_xueyuan.setVisibility(View.GONE);
                        list_xueyuan.setVisibility(View.VISIBLE);
                        break;
                    case MORESUCCESS:
                        list_xueyuan.setLoadMoreSuccess();
                        img_xueyuan.setVisibility(View.GONE);
                        list_xueyuan.setVisibility(View.VISIBLE);
                        break;
                    case NONEWS:
                        list_xueyuan
                                .setRefreshFail("没有内容");
                        img_xueyuan.setVisibility(View.VISIBLE);
                        list_xueyuan.setVisibility(View.GONE);
                        break;
                    case NOMORENEWS:
                        list_xueyuan.stopLoadMore();
                        img_xueyuan.setVisibility(View.VISIBLE);
                        list_xueyuan.setVisibility(View.GONE);
                        break;
                    case REERROR:
                        list_xueyuan
                                .setRefreshFail("没有内容");
                        img_xueyuan.setVisibility(View.VISIBLE);
                        list_xueyuan.setVisibility(View.GONE);
                        break;
                    case MOREERROR:
                        list_xueyuan.stopLoadMore();
                        img_xueyuan.setVisibility(View.VISIBLE);
                        list_xueyuan.setVisibility(View.GONE);
                        break;
                }
                // Cleared last so the member list's start listeners accept the next pull.
                LOADOVER_3 = true;

            }

            @Override
            protected Integer doInBackground(Void... params) {
                // Clears LOADOVER_3 on the worker thread and loads page 1 with firstTimes true.
                LOADOVER_3 = false;
                int re = getxueyuanData(rows, 1, true);
                return re;
            }
        });

    }

    /**
     * 上拉加载
     */
    public void xueyuan_loadMore() {
        // Load-more for the member list: it appends page PAGE_1 to data_xueyuan2 and then advances
        // PAGE_1 by one, whatever the result.
        putAsyncTask(new AsyncTask<Void, Void, Integer>() {
            List<HashMap<String, String>> rows = new ArrayList<HashMap<String, String>>();

            @Override
            protected void onPostExecute(Integer result) {
                // 更新页面
                data_xueyuan2.addAll(rows);
                // rows was filled on the worker thread and is only read here, after doInBackground
                // has returned.
                adaXueyuanAdapter.notifyDataSetChanged();
                PAGE_1 += 1;
                super.onPostExecute(result);
                // Maps the MORE codes onto the footer: success finishes the load normally, and an
                // empty page or failure calls stopLoadMore.
                switch (result) {
                    case RESUCCESS:
                        list_xueyuan
                                .setRefreshSuccess("加载成功,没有内容");
                        list_xueyuan.startLoadMore();
                        break;
                    case MORESUCCESS:
                        list_xueyuan.setLoadMoreSuccess();
                        break;
                    case NONEWS:
                        list_xueyuan
                                .setRefreshFail("没有内容");
                        break;
                    case NOMORENEWS:
                        list_xueyuan.stopLoadMore();
                        break;
                    case REERROR:
                        list_xueyuan
                                .setRefreshFail("没有内容");
                        break;
                    case MOREERROR:
                        list_xueyuan.stopLoadMore();
                        break;

                }




                LOADOVER_3 = true;
            }

            // Clears LOADOVER_3 on the worker thread, then fetches page PAGE_1 without clearing
            // rows.
            @Override
            protected Integer doInBackground(Void... params) {
                // 获取数据
                LOADOVER_3 = false;
                int re = getxueyuanData(rows, PAGE_1, false);
                return re;
            }
        });
    }


    /**
     * Fetches one page of classroom members, with the same request and reply handling as the other
     * two helpers. Each row holds name, major, student number, score, join time, picture,
     * studentId and gender, and a missing field makes the whole call return the error code.
     */
    private int getxueyuanData(List<HashMap<String, String>> newsList,
                               int startnid, Boolean firstTimes) {

        String URL = mBaseApiUrl + "/api/curriculum/classroom/membername";
        if (firstTimes) {
            newsList.clear();
        }
        List<Parameter> params = new ArrayList<Parameter>();
        String md = MD5.md5(muid + "VERIFICATION_SALT");
        params.add(new Parameter("userId", muid));
        params.add(new Parameter("verification", md.toLowerCase()));
        params.add(new Parameter("classroomId", classroomid));// 班级ID(必填),
        params.add(new Parameter("page", String.valueOf(startnid)));
        Log.i("main", "params" + URL);
        SyncHttp syncHttp = new SyncHttp();

        try {
            String retStr = syncHttp.httpPost(URL, params);
            System.out.println("-课时详情---学员-------888------" + retStr);
            JSONObject jsonObject = new JSONObject(retStr);
            int retCode = jsonObject.getInt("code");
            if (1 == retCode) {
                JSONArray lists = jsonObject.getJSONObject("data")
                        .getJSONArray("lists");
                if (lists.length() > 0) {
                    for (int i = 0; i < lists.length(); i++) {
                        JSONObject newsObject = (JSONObject) lists.opt(i);
                        HashMap<String, String> hashMap = new HashMap<String, String>();
                        hashMap.put(COURSE_XUEYUAN_NAME,
                                newsObject.getString(COURSE_XUEYUAN_NAME));
                        hashMap.put(COURSE_XUEYUAN_ZHUANYE,
                                newsObject.getString(COURSE_XUEYUAN_ZHUANYE));
                        hashMap.put(COURSE_XUEYUAN_XUEHAO,
                                newsObject.getString(COURSE_XUEYUAN_XUEHAO));
                        hashMap.put(COURSE_XUEYUAN_XUEFEN,
                                newsObject.getString(COURSE_XUEYUAN_XUEFEN));
                        hashMap.put(COURSE_XUEYUAN_JION,
                                newsObject.getString(COURSE_XUEYUAN_JION));
                        hashMap.put(COURSE_XUEYUAN_PIC,
                                newsObject.getString(COURSE_XUEYUAN_PIC));
                        hashMap.put("studentId",
                                newsObject.getString("studentId"));
                        // Stored under COURSE_XUEYUAN_GENDER, which is the same string as the
                        // "gender" key read from the server.
                        hashMap.put(COURSE_XUEYUAN_GENDER,
                                newsObject.getString("gender"));

                        newsList.add(hashMap);
                    }
                    return firstTimes ? RESUCCESS : MORESUCCESS;
                }
                return firstTimes ? NONEWS : NOMORENEWS;
            } else {
                return firstTimes ? REERROR : MOREERROR;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The fall-through after a caught exception returns REERROR for a refresh and MOREERROR
        // for a load-more.
        return firstTimes ? REERROR : MOREERROR;

    }

    /**
     * Handles the back image and the share text registered in onCreate; it hides the keyboard
     * first for every click.
     */
    @Override
    public void onClick(View v) {
        hidkeyboard();
        switch (v.getId()) {
            case R.id.img_kecheng_back:
                finish();
                break;
            // Opens the upload screen for this classroom, passing only classroomid.
            case R.id.txt_fenxiang:
                Intent intent = new Intent(
                        KechengXiangActivity.this,
                        KechengShangchuanActivity.class);
                intent.putExtra("classroomid", classroomid);
                startActivity(intent);

                break;
        }

    }

    /**
     * Created as a field initializer, before onCreate runs. Its methods read
     * list_kecheng_viewpager only when the pager calls them, so the list must be built before
     * setAdapter, as onCreate does.
     */
    PagerAdapter pageadapter = new PagerAdapter() {
        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page View is returned by instantiateItem as its own key, so identity comparison
            // is enough.
            return view == object;
        }

        @Override
        public int getCount() {
            // Four pages, fixed at onCreate.
            return list_kecheng_viewpager.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The page View stays in the list after removal, so instantiateItem can add the same
            // object back later; it must be detached here first because a View can have only one
            // parent.
            container.removeView(list_kecheng_viewpager.get(position));
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Reuses the pre-inflated page for this position instead of inflating a new one.
            View view = list_kecheng_viewpager.get(position);
            container.addView(view);
            return view;
        }
    };

    /**
     * Shows the image at url in a cancelable dialog. A tap on the photo, a tap outside it or the
     * back key closes it. PhotoViewAttacher is attached to the dialog's ImageView and supplies the
     * tap callback.
     */
    public void viewIMG(String url) {
        Dialog dialog = new Dialog(this, R.style.popdialog);
        dialog.setContentView(R.layout.im_view_img);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        ImageView img_view = (ImageView) dialog
                .findViewById(R.id.iv_view_img);
        imageLoader.DisplayImage(url,
                img_view);

        // Replaces any earlier attacher held in mAttacher with one bound to this dialog's image
        // view.
        mAttacher = new PhotoViewAttacher(img_view);
        mAttacher
                .setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                    @Override
                    public void onPhotoTap(View view, float x, float y) {
                        if (dialog != null && dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                });

        // The width is set after show(), to the display's width in pixels, so the dialog spans the
        // screen horizontally.
        dialog.show();
        WindowManager windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);

    }

    /**
     * Opens ImageDisplayPage with the url as its only extra; imageUtil is created here but not
     * passed along.
     */
    public void viewIMG2(String url) {
        imageUtil = new ImageLoaderUtil(this);

        Intent intent = new Intent(KechengXiangActivity.this,
                ImageDisplayPage.class);
        intent.putExtra("url", url);
        startActivity(intent);
    }

    /**
     * Starts ImageDisplayPage with the url and also shows the same image in a full-width dialog
     * over this activity. Here the dismiss happens through a plain click listener on the image
     * view rather than the attacher's photo-tap callback.
     */
    public void viewIMG3(String url) {
        Intent intent = new Intent(KechengXiangActivity.this,
                ImageDisplayPage.class);
        intent.putExtra("url", url);
        startActivity(intent);

        Dialog dialog = new Dialog(this, R.style.popdialog);
        dialog.setContentView(R.layout.im_view_img);
        ImageView img_view = (ImageView) dialog
                .findViewById(R.id.iv_view_img);
        imageLoader.DisplayImage(url,
                img_view);
        mAttacher = new PhotoViewAttacher(img_view);

        dialog.show();
        // Uses the activity's own getWindowManager, while viewIMG fetches the same service through
        // getSystemService.
        WindowManager windowManager = getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        LayoutParams lp = dialog.getWindow().getAttributes();
        lp.width = display.getWidth(); // 设置宽度
        dialog.getWindow().setAttributes(lp);

        // Registered after the attacher is created, so this listener is set on the image view
        // last.
        img_view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });

    }
}
