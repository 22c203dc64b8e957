package com.fenvivex.kj.activity;

import com.umeng.socialize.media.WBShareCallBackActivity;

/************************************************
 * 微博分享回调
 * 
 */
public class WBShareActivity extends WBShareCallBackActivity {

}
