/*
 * Lets a student enter an invitation code and look up the class it belongs to before joining. A
 * tap on the next button checks that the code field is not empty. addClass then posts the user id,
 * a verification hash and the code to the server without waiting for the reply. On a code-1 reply,
 * the class details in the response's data object are copied into an Intent,
 * KetangTianjiaNextActivity is started and this screen finishes. The back image just finishes the
 * screen.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.exception.HttpException;
import com.lidroid.xutils.http.RequestParams;
import com.lidroid.xutils.http.ResponseInfo;
import com.lidroid.xutils.http.callback.RequestCallBack;
import com.lidroid.xutils.http.client.HttpRequest;
import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description:添加班级
 */
public class KetangTianjiaActivity extends BaseActivity implements View.OnClickListener {
    private TextView txt_tianjia_next;
    private EditText et_yaoqingcode;
    private ImageView img_back;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_kecheng_tianjia);
        txt_tianjia_next=(TextView)findViewById(R.id.txt_tianjia_next);
        img_back=(ImageView)findViewById(R.id.img_tianjia_back);
        img_back.setOnClickListener(this);
        txt_tianjia_next.setOnClickListener(this);
        et_yaoqingcode=(EditText)findViewById(R.id.et_yaoqingcode);
    }

    /* 点击监听 */
    @Override
    public void onClick(View v) {
        // The keyboard is hidden before the switch, so it happens on every click, back included.
        hidkeyboard();
        switch (v.getId()) {
            case R.id.img_tianjia_back:
                finish();
                break;
            case R.id.txt_tianjia_next:
                // TextUtils.isEmpty is true for null or zero length only, so a code of spaces
                // passes and is sent as typed.
                if(TextUtils.isEmpty(et_yaoqingcode.getText())){
                    showCustomToast("邀请码不能为空");
                }else{
                    addClass();
                }
                break;
            default:
                break;
        }

    }

    private void addClass(){
        // mBaseApiUrl and muid are not declared here and are inherited through BaseActivity.
        String url = mBaseApiUrl + "/api/curriculum/classroom/add";
        RequestParams params = new RequestParams();
        params.addBodyParameter("userId", muid);
        // The verification value is the lowercase MD5 hex of the user id followed by a fixed
        // suffix, the same scheme KetangTianjiaNextActivity uses for its request.
        params.addBodyParameter("verification",MD5.md5(muid+"<VERIFICATION_SALT>").toLowerCase());
        params.addBodyParameter("yaoqingcode",et_yaoqingcode.getText().toString());
        HttpUtils http = new HttpUtils();
        // send returns at once; the reply is handled later in onFailure or onSuccess.
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                // Only transport failures land here; errors the server reports still arrive
                // through onSuccess with a non-1 code.
                showCustomToast("网络通讯故障！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("LoginActivity", responseInfo.result);
                System.out.println("班级添加-=--------------------"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // getInt throws JSONException if "code" is missing or not numeric, which the
                    // catch below handles.
                    int retCode = jsonObject.getInt("code");
                    //判断code是不是1
                    if(1 == retCode){
                        // Every getString below throws if its key is absent, so one missing field
                        // stops the navigation entirely.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String name = data.getString("classroomname");
                        String time = data.getString("ct");
                        String imgpath = data.getString("classroompic");
                        String teacher = data.getString("headmaster");
                        String xuefen = data.getString("xuefen");
                        String keshi = data.getString("zskc");
                        String classroomId=data.getString("classroomId");
                        // These extra keys must match the ones
                        // KetangTianjiaNextActivity.intentMethod reads.
                        Intent intent = new Intent(KetangTianjiaActivity.this,KetangTianjiaNextActivity.class);
                        intent.putExtra("name", name);
                        intent.putExtra("time", time);
                        intent.putExtra("imgpath", imgpath);
                        intent.putExtra("teacher", teacher);
                        intent.putExtra("xuefen", xuefen);
                        intent.putExtra("keshi", keshi);
                        intent.putExtra("classroomId", classroomId);
                        startActivity(intent);
                        // Finishing here means leaving the next screen goes back past this entry
                        // screen.
                        finish();
                    }else if(retCode==0){
                        showCustomToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse errors are only printed, so the user sees no feedback.
                    e.printStackTrace();
                }
            }
        });
    }
}
