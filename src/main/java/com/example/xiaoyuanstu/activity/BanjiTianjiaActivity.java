/*
 * Lets a student join a class by invite code. The next button first checks that the code field is
 * not empty, then addClass posts the user id, a verification hash and the code to the class-add
 * endpoint. When the reply's code is "1", the five class fields from its data object are copied
 * into this activity's fields and passed as extras to BanjiTianNextActivity. Any other code shows
 * the server's msg as a toast. The activity registers itself with ActivityCollector2 when created.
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
import com.fenvivex.kj.tools.ActivityCollector2;
import com.fenvivex.kj.tools.MD5;
import com.fenvivex.xiaoyuan_st.R;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加班级：输入邀请码后进入下一步
 */
public class BanjiTianjiaActivity extends BaseActivity  implements View.OnClickListener{
    private TextView txt_tianjia_next;
    private ImageView img_back;
    private EditText et_yaoqingcode; //邀请码
    /**
     * Class details copied from a successful add response; they are only read back while building
     * the intent to the next screen.
     */
    String classId;
    String classname;
    String classpic;
    String ct;
    String headmaster;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banji_tianjia);

        txt_tianjia_next=(TextView) findViewById(R.id.txt_tianjia_next);
        img_back=(ImageView) findViewById(R.id.img_tianjia_back);

        img_back.setOnClickListener(this);
        txt_tianjia_next.setOnClickListener(this);
        et_yaoqingcode =(EditText) findViewById(R.id.et_yaoqingcode);
        ActivityCollector2.addActivity(this);
    }


    @Override
    public void onClick(View v) {
        // The keyboard is hidden on every click, including back, before the button is handled.
        hidkeyboard();
        switch (v.getId()) {
            case R.id.img_tianjia_back:
                finish();
                break;
            case  R.id.txt_tianjia_next:
                // TextUtils.isEmpty is true only for null or zero-length text, so a code made of
                // spaces still goes to the server.
                if (TextUtils.isEmpty(et_yaoqingcode.getText())) {
                    showCustomToast("邀请码不能为空");
                } else {

                    addClass();
                    break;
                }

        }
    }

    /**
     * 添加班级
     */
    private void addClass() {
        String URL=mBaseApiUrl+"/api/curriculum/classes/add";
        RequestParams params=new RequestParams();
        params.addBodyParameter("userId", muid);
        System.out.println("-----------------------------------------------------------");
        System.out.println("userId"+muid);
        // The verification value is the lower-cased MD5 of muid followed by a fixed string,
        // recomputed for every request.
        params.addBodyParameter("verification", MD5.md5(muid + "<verification-salt>").toLowerCase());
        params.addBodyParameter("yaoqingcode", et_yaoqingcode.getText().toString());
        System.out.println("yaoqingcode" + et_yaoqingcode.getText().toString());

        HttpUtils http=new HttpUtils();
        // send returns at once; the outcome arrives later in exactly one of the two callbacks
        // below.
        http.send(HttpRequest.HttpMethod.POST, URL,params, new RequestCallBack<String>() {
            @Override
            public void onFailure(HttpException e, String msg) {
                // Only transport failures reach here; errors reported by the server arrive in
                // onSuccess with a code other than "1".
                showCustomToast("网络通讯故障！");
            }

            @Override
            public void onSuccess(ResponseInfo<String> info) {
                Log.e("LoginActivity", info.result);
                System.out.println("banjiatainjia" + info.result);
                String  messageCode = null;
                try {
                    JSONObject jsonObject=new JSONObject(info.result);
                    // getString converts a numeric code to text, so both 1 and "1" in the JSON
                    // compare equal to "1"; a missing code throws into the catch below.
                    messageCode=jsonObject.getString("code");
                    if(messageCode.equals("1")){
                        JSONObject jsonObject2=jsonObject.getJSONObject("data");
                        // Each getString throws on a missing key, so the next screen starts only
                        // when all five fields are present.
                        classId = jsonObject2.getString("classId");
                         classname= jsonObject2.getString("classname");
                         classpic= jsonObject2.getString("classpic");
                         ct= jsonObject2.getString("ct");
                         headmaster= jsonObject2.getString("headmaster");
                        Intent intent=new Intent(BanjiTianjiaActivity.this, BanjiTianNextActivity.class);
                        intent.putExtra("classId",classId);
                        intent.putExtra("classname",classname );
                        intent.putExtra("classpic", classpic);
                        intent.putExtra("ct", ct);
                        intent.putExtra("headmaster",headmaster);
                        startActivity(intent);
                    }else{
                        showCustomToast(jsonObject.getString("msg"));
                    }
                } catch (JSONException e) {
                    // Parse failures are only logged; no toast is shown and the user stays on this
                    // screen.
                    e.printStackTrace();
                    System.out.println("banjiatainjia异常="+e.getMessage());
                }



            }
        });
    }
}
