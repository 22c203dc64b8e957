/*
 * Tests the unit screen, started with the extras KechengXiangActivity passes. The screen lists the
 * unit's resources and opens each one by its kind. Unit 1 has five resources: a file, a video, a
 * material, a link and an approved share. Each tap must reach its own screen carrying that
 * resource's data. Unit 2 has none and shows the empty view. The last test starts the video screen
 * directly to check how it handles an empty address.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Environment;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.fenvivex.xiaoyuan_st.R;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** A unit's resources, each opened by its type. */
public class KechengXiangThreeTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
	}

	/** The unit screen as KechengXiangActivity opens it. */
	private KechengXiangThreeActivity unit(String unitId) {
		// Only the unit id varies between tests. The name and classroom id 1 are fixed.
		return start(KechengXiangThreeActivity.class, new Intent().putExtra("kecheng_name", "第一单元 Java基础")
				.putExtra("classroomid", "1").putExtra("unitId", unitId));
	}

	@Test
	public void resourcesOpenByType() {
		KechengXiangThreeActivity t = unit("1");
		ListView list = rows(t, (ListView) t.findViewById(R.id.screen_three_list), 5);
		assertEquals("课程介绍课件|2025-02-24 08:00:00", row(list, 0));
		assertEquals(View.GONE, t.findViewById(R.id.screen_three_kong).getVisibility());
		// a file: downloaded from the server, then opened
		tap(list, 0);
		waitToast("正在下载......");
		// The file opens through an ACTION_VIEW intent whose path is XY/intro.txt on external
		// storage. Its length must equal the served file's, so a partial download fails.
		Intent file = next(t);
		assertEquals(Intent.ACTION_VIEW, file.getAction());
		assertEquals(new File(Environment.getExternalStorageDirectory(), "XY/intro.txt").getPath(), file.getData().getPath());
		assertEquals(new File("stubs/data/files/doc/intro.txt").length(), new File(file.getData().getPath()).length());
		// a video, played landscape by the stand-in player
		tap(list, 1);
		VideoViewDemo video = follow(t, VideoViewDemo.class);
		// The video screen requests landscape and receives the url as a serializable extra.
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, video.getRequestedOrientation());
		assertEquals("http://api.example/files/video/lesson1.mp4", video.getIntent().getSerializableExtra("CHOOSE_URL"));
		// a material
		tap(list, 2);
		ZiliaoxiangActivity z = follow(t, ZiliaoxiangActivity.class);
		assertEquals("题目 :开发环境", text(z, R.id.txt_name));
		assertEquals("安装JDK并配置环境变量。", text(z, R.id.txt_neirong));
		// a link
		tap(list, 3);
		FenXinangWebActivity web = follow(t, FenXinangWebActivity.class);
		// The link is checked through the WebView's last loaded url.
		assertEquals("http://api.example/files/doc/guide.html",
				shadowOf((WebView) web.findViewById(R.id.webview_fenxiangs)).getLastLoadedUrl());
		// an approved share
		tap(list, 4);
		FenxiangXiangqingPishengActivity p = follow(t, FenxiangXiangqingPishengActivity.class);
		assertEquals("2025-03-03 12:00:00", text(p, R.id.txt_time));
		assertEquals("+3", text(p, R.id.txt_fenshu));
		assertEquals("整理得很好", text(p, R.id.txt_neirong));
		assertEquals("审批时间:2025-03-04 09:00:00", text(p, R.id.pishengTime));
		// This share has one image, so the first slot is visible and the second is INVISIBLE.
		assertEquals(View.VISIBLE, p.findViewById(R.id.item_grida_image1).getVisibility());
		assertEquals(View.INVISIBLE, p.findViewById(R.id.item_grida_image2).getVisibility());
	}

	@Test
	public void emptyUnitShowsEmptyView() {
		KechengXiangThreeActivity t = unit("2");
		waitUntil(() -> t.findViewById(R.id.screen_three_kong).getVisibility() == View.VISIBLE);
		assertEquals(0, ((ListView) t.findViewById(R.id.screen_three_list)).getAdapter().getCount());
	}

	@Test
	public void videoWithoutAddressAsksForOne() {
		// An empty CHOOSE_URL shows a toast asking for a path. A real url shows no toast.
		start(VideoViewDemo.class, new Intent().putExtra("CHOOSE_URL", "").putExtra("CHOOSE", "第1课视频"));
		assertEquals("Please edit VideoViewDemo Activity, and set path variable to your media file URL/path",
				ShadowToast.getTextOfLatestToast());
		// Clears the recorded toasts so the null check sees only the second start.
		ShadowToast.reset();
		start(VideoViewDemo.class, new Intent().putExtra("CHOOSE_URL", "http://api.example/files/video/lesson1.mp4"));
		assertNull(ShadowToast.getTextOfLatestToast());
	}
}
