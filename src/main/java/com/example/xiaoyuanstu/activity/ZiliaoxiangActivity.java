/*
 * Shows one material item passed in the Intent. The "name" extra goes into the title with a "题目 :"
 * prefix, "neirong" fills the body text, and "pic" is normalised by tools.chkimgurl and loaded
 * into classpic through ImageLoader. The back image finishes the activity.
 */
package com.example.xiaoyuanstu.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenvivex.kj.base.BaseActivity;
import com.fenvivex.kj.tools.ImageLoader;
import com.fenvivex.kj.tools.tools;
import com.fenvivex.xiaoyuan_st.R;

public class ZiliaoxiangActivity extends BaseActivity
{
	private ImageView img_kexiang_back;
	private ImageView classpic;
	private TextView txt_name;
	private TextView txt_neirong;
	public ImageLoader imageLoader;
	public String pic;
	private Intent intent;
	public String type;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		requestWindowFeature(Window.FEATURE_NO_TITLE);// 去除标题栏
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ziliaoxiang);
		img_kexiang_back = (ImageView) findViewById(R.id.img_kexiang_back);
		classpic = (ImageView) findViewById(R.id.classpic);
		txt_name = (TextView) findViewById(R.id.txt_name);//题目
		txt_neirong = (TextView) findViewById(R.id.txt_neirong);//内容
		intent = this.getIntent();

		// A missing name extra is still shown with the "题目 :" prefix in front.
		txt_name.setText("题目 :"+intent.getStringExtra("name"));
		txt_neirong.setText(intent.getStringExtra("neirong"));
		// Kept in a public field along with the loader, and normalised only at display time by
		// tools.chkimgurl.
		pic = intent.getStringExtra("pic");
		imageLoader = new ImageLoader(ZiliaoxiangActivity.this);
		imageLoader.DisplayImage(tools.chkimgurl(pic),classpic);
		img_kexiang_back.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
	}
}
