/*
 * Shows the class found by an invitation code and lets the student confirm joining it. onCreate
 * binds the views in init, then intentMethod fills them from the Intent extras and stores
 * classroomId for the join request. init has to run first because intentMethod writes into the
 * views it binds. Joining posts through SyncHttp and reads the reply from the return value. On
 * code 1 it sets the static flag MainActivity.isXinzeng and finishes.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.http.Parameter;
import com.fenvivex.kj.http.SyncHttp;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class KetangTianjiaNextActivity extends BaseActivity implements View.OnClickListener{
    private ImageView img_back;
    private TextView txt_banji_name,txt_banji,txt_time,txt_banji_jiaru,txt_banji_teacher, txt_xuefen, txt_keshi;
    private ImageView img_banji_touxiang;
    private ImageLoader imageLoader;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ketang_tian_next);
        // Order matters: intentMethod calls setText on fields that are null until init has run.
        init();
        intentMethod();
        img_back.setOnClickListener(this);
        txt_banji_jiaru.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        hidkeyboard();
        switch(v.getId()){
            case R.id.img_banji_back:
                finish();
                break;
            case R.id.txt_banji_jiaru:
                // The reply is taken straight from httpPost's return value, with no callback
                // involved.
                postbanji_shuju();
                break;
        }
    }

    /* 提交班级数据 */
    private void postbanji_shuju(){
        String url = mBaseApiUrl + "/api/curriculum/classroom/postAdd";
        List<Parameter> parameter = new ArrayList<>();
        parameter.add(new Parameter("userId", muid));
        parameter.add(new Parameter("verification", MD5.md5(muid + "<VERIFICATION_SALT>").toLowerCase()));
        // classroomId comes from the previous screen's extras via intentMethod; it is null if that
        // extra was absent.
        parameter.add(new Parameter("classroomId", classroomId));
        SyncHttp syncHttp = new SyncHttp();
        try {
            String retStr = syncHttp.httpPost(url, parameter);
            System.out.println("新建课堂2+-----------------"+retStr);
            JSONObject jsonObject = new JSONObject(retStr);
            int retCode = jsonObject.getInt("code");
            //判断code是不是1
            if(1 == retCode){
                showCustomToast(jsonObject.getString("msg"));
                MainActivity.isXinzeng=true;
                finish();
            }else{
                showCustomToast(jsonObject.getString("msg"));
            }
        }catch (Exception e){
            e.printStackTrace();
            showCustomToast("网络通讯故障！");
        }
    }
    /**
     * Written by intentMethod and read by postbanji_shuju; it is the only extra kept beyond
     * filling the views.
     */
    String classroomId;
    /* 接上页数据 */
    public void intentMethod() {
        Intent intent = getIntent();
        String imgpath = intent.getStringExtra("imgpath");
        classroomId=intent.getStringExtra("classroomId");
        /* 对应set */
        txt_banji_name.setText(intent.getStringExtra("name"));
        // The same class name is shown in two views, txt_banji_name and txt_banji.
        txt_banji.setText(intent.getStringExtra("name"));
        txt_time.setText(intent.getStringExtra("time"));
        txt_banji_teacher.setText(intent.getStringExtra("teacher"));
        txt_xuefen.setText(intent.getStringExtra("xuefen"));
        txt_keshi.setText(intent.getStringExtra("keshi"));
        // A new ImageLoader is created on each intentMethod call. The image path goes through
        // tools.chkimgurl before loading into the header image.
        imageLoader = new ImageLoader(this);
        imageLoader.DisplayImage(tools.chkimgurl(imgpath), img_banji_touxiang);
    }

    /* 初始化 */
    public void init(){
        img_back=(ImageView)findViewById(R.id.img_banji_back);
        img_banji_touxiang=(ImageView)findViewById(R.id.img_banji_touxiang);
        txt_banji_name=(TextView)findViewById(R.id.txt_banji_name);
        txt_banji=(TextView)findViewById(R.id.txt_banjiname);
        txt_time=(TextView)findViewById(R.id.txt_banji_time);
        txt_banji_jiaru=(TextView)findViewById(R.id.txt_banji_jiaru);
        txt_banji_teacher=(TextView)findViewById(R.id.txt_banji_teacher);
        txt_xuefen=(TextView)findViewById(R.id.txt_xuefen);
        txt_keshi=(TextView)findViewById(R.id.txt_keshi);
    }
}
