// A plain stand-in for Umeng's Weibo share callback activity (a share service, not rebuilt here): there
// is no Weibo answer to handle, so it finishes at once.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

public class WBShareCallBackActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}
}
