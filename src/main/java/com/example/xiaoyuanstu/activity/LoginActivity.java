/*
 * Login screen: it takes a phone number and password, posts them with a verification hash, and on
 * success saves the returned profile to preferences and opens MainActivity. onCreate registers the
 * activity with ActivityCollector2, binds the views and shows the closed-eye icon, which matches
 * showPassword starting as true. onClick handles four things: opening registration, opening
 * password recovery, toggling password visibility, or logging in once both fields are filled.
 * postLogin's callback reads every profile field before writing any, then finishes this screen and
 * calls ActivityCollector4.finishAll.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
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
import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.ActivityCollector4;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private TextView txt_zhuce,button_denglu,txt_zhaohui,txt_ziti;
    /**
     * True while the password is masked; each tap on iv_pwd flips it together with the icon and
     * the transformation method.
     */
    private Boolean showPassword = true;
    private ImageView iv_pwd;
    private EditText et_phone,et_pwd;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		requestWindowFeature(Window.FEATURE_NO_TITLE); // 设置无标题
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		// Registers this screen with ActivityCollector2 before any views are set up.
		ActivityCollector2.addActivity(this);
		txt_zhuce=(TextView)findViewById(R.id.txt_zhuce);
		txt_zhaohui=(TextView)findViewById(R.id.txt_zhaohui);
		txt_ziti=(TextView)findViewById(R.id.txt_ziti);
		// Declared as a TextView but cast to Button; this works because Button extends TextView.
		button_denglu=(Button)findViewById(R.id.button_denglu);

		/*文本加粗*/
		TextPaint tp = txt_ziti.getPaint();
		// Fake bold only changes how txt_ziti's own paint draws its text.
		tp.setFakeBoldText(true);

		txt_zhuce.setOnClickListener(this);
		txt_zhaohui.setOnClickListener(this);
		button_denglu.setOnClickListener(this);
        /* 手机号,密码输入框 */
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_pwd = (EditText) findViewById(R.id.et_pwd);

        iv_pwd = (ImageView) findViewById(R.id.iv_pwd);
        iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_guan));
        iv_pwd.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		hidkeyboard();
		switch(v.getId()){
		    case R.id.txt_zhuce:
                Intent intent=new Intent(LoginActivity.this,RegisterActivity.class);
                startActivity(intent);
                break;
            case R.id.iv_pwd: /* 是否显示密码 */
                // When masked (true), the text is revealed with the open icon and the flag becomes
                // false; the else branch reverses all three changes.
                if(showPassword){
                    showPassword=false;
                    iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_kai));
                    et_pwd.setTransformationMethod(HideReturnsTransformationMethod.getInstance());
                    // The cursor is put back at the end of the text after the transformation
                    // change, for example at position 6 for a 6-character password.
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                }else{
                    showPassword=true;
                    iv_pwd.setImageDrawable(getResources().getDrawable(R.drawable.mima_guan));
                    et_pwd.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    et_pwd.setSelection(et_pwd.getText().toString().length());
                }
                break;
            case R.id.button_denglu:
                // The phone is checked first, so when both fields are empty only the phone message
                // appears.
                if(TextUtils.isEmpty(et_phone.getText().toString())){
                    showCustomToast("手机号不能为空");
                }
                else if(TextUtils.isEmpty(et_pwd.getText().toString())){
                    showCustomToast("密码不能为空");
                }
                else{
                    postLogin();
                }
                break;
            case R.id.txt_zhaohui:
                Intent intent_zhao=new Intent(LoginActivity.this,ZhaoMiMaActivity.class);
                startActivity(intent_zhao);
                break;
        }
	}
    /* 登录提交数据*/
    private void postLogin(){
        String url = mBaseApiUrl + "/api/curriculum/login/postlogin";
        RequestParams params = new RequestParams();
        params.addBodyParameter("mobile", et_phone.getText().toString());
        // The hash here is built from the typed phone number plus the fixed suffix, where the
        // class screens hash the user id.
        params.addBodyParameter("verification",MD5.md5(et_phone.getText().toString()+"<VERIFICATION_SALT>").toLowerCase());
        params.addBodyParameter("password",  et_pwd.getText().toString());
        HttpUtils http = new HttpUtils();
        http.send(HttpRequest.HttpMethod.POST, url, params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException error, String msg) {
                showCustomToast("网络通讯故障！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> responseInfo) {
                Log.e("LoginActivity", responseInfo.result);
                System.out.println("222222222222222222"+responseInfo.result);
                try {
                    JSONObject jsonObject = new JSONObject(responseInfo.result);
                    // A missing or non-numeric "code" throws JSONException and ends in the
                    // parse-error toast below.
                    int retCode = jsonObject.getInt("code");
                    //判断code是不是1
                    if(1 == retCode){
                        // All eleven fields are read before any preference is written. If one key
                        // is missing, getString throws and nothing is saved.
                        JSONObject data = jsonObject.getJSONObject("data");
                        String userId = data.getString("userId");
                        String username = data.getString("username");
                        String userpic = data.getString("userpic");
                        System.out.println("登录的头像="+userpic);
                        String mobile = data.getString("mobile");
                        String major = data.getString("major");
                        String mclass = data.getString("class");
                        String collegeName = data.getString("collegeName");
                        String schoolName = data.getString("schoolName");
                        String classId = data.getString("classId");
                        String xuehao = data.getString("xuehao");
                        String className = data.getString("className");
                        // The phone and password are read again from the fields when the reply
                        // arrives, not as they were sent. Any edit made during the request is what
                        // gets stored.
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.LOGINNAME , et_phone.getText().toString());
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.PASSWORD , et_pwd.getText().toString());
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.UID ,userId);
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.USERNAME , username);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.USERPIC, userpic);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.MOBILE, mobile);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.MAJOR, major);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.CLASS, mclass);
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.COLLEGENAME , collegeName);
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.SCHOOLNAME , schoolName);
                        PreferenceUtils.setPrefString(LoginActivity.this,PreferenceConstants.CLASSID , classId);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.XUEHAO, xuehao);
                        PreferenceUtils.setPrefString(LoginActivity.this, PreferenceConstants.CLASSNAME, className);
                        // Navigation happens only after all thirteen preference values are
                        // written.
                        Intent intent=new Intent(LoginActivity.this,MainActivity.class);
                        startActivity(intent);
                        finish();
                        // finishAll runs after this screen's own finish, closing whatever
                        // ActivityCollector4 has registered.
                        ActivityCollector4.finishAll();
                    }else{
                        // Any code other than 1 shows the server message. If "msg" is missing,
                        // getString throws and the parse-error toast shows instead.
                        showCustomToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // This covers malformed JSON, a missing "code" or "data" object, and any
                    // missing profile field.
                    showCustomToast("登录失败,解析错误,请重试！");
                    e.printStackTrace();
                }
            }
        });
    }
}
