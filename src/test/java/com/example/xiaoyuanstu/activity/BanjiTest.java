/*
 * Robolectric tests of the class screens, run against the fixed records the test backend serves,
 * with helpers inherited from AppTest. Each test saves a login first. Each one then walks a path:
 * joining by invitation code, refusals of codes and joins, a class's member list and a member's
 * profile, an empty class, a notice with its receipt, and the class paper. MainActivity.isaddclass
 * is a static flag shared between screens and tests, so tests that depend on it set it themselves.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.fenvivex.kj.db.PreferenceConstants;
import com.fenvivex.kj.db.PreferenceUtils;
import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.AppTest;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Classes: joining one by invitation code, its members and a member's profile, its notices and its paper. */
public class BanjiTest extends AppTest {
	@Test
	public void addClassByCodeJoinItAndHomeRefreshes() {
		saveLogin();
		BanjiTianjiaActivity add = start(BanjiTianjiaActivity.class, null);
		type(add, R.id.et_yaoqingcode, "BJ2002");
		click(add, R.id.txt_tianjia_next);
		BanjiTianNextActivity next = follow(add, BanjiTianNextActivity.class);
		assertEquals("计算机2024级2班", text(next, R.id.txt_banjiname));
		// The trailing space is part of the shown text, so the match must include it.
		assertEquals("2024-09-01 ", text(next, R.id.txt_banji_time));
		assertEquals("赵老师", text(next, R.id.txt_banji_teacher));
		click(next, R.id.img_banji_jiaru);
		waitToast("加入班级成功");
		// Joining sets the static flag and finishes both the code screen and the detail screen.
		assertTrue(MainActivity.isaddclass && next.isFinishing() && add.isFinishing());
		// the home screen logs in again and takes the new class
		start(MainActivity.class, null);
		// The home screen picks up the flag, fetches the login data again and stores the new class
		// name and id in preferences. The fetch is asynchronous, hence the wait before reading
		// them.
		waitUntil(() -> "计算机2024级2班".equals(PreferenceUtils.getPrefString(add, PreferenceConstants.CLASSNAME, "")));
		assertEquals("2", PreferenceUtils.getPrefString(add, PreferenceConstants.CLASSID, ""));
		// The flag is cleared once the home screen has taken the class.
		assertFalse(MainActivity.isaddclass);
	}

	@Test
	public void invitationCodeAndJoinRefusals() {
		saveLogin();
		// Cleared up front because the flag is static and an earlier test may have left it true;
		// the last check here relies on it being false.
		MainActivity.isaddclass = false;
		BanjiTianjiaActivity add = start(BanjiTianjiaActivity.class, null);
		click(add, R.id.txt_tianjia_next);
		// An empty code is refused on the spot, so the last toast is already there; a wrong code
		// needs the server's answer and a wait.
		assertEquals("邀请码不能为空", lastToast());
		type(add, R.id.et_yaoqingcode, "XX9999");
		click(add, R.id.txt_tianjia_next);
		waitToast("邀请码错误");
		// A refused code opens no next screen.
		assertEquals(null, shadowOf(add).getNextStartedActivity());
		type(add, R.id.et_yaoqingcode, "BJ1001");
		click(add, R.id.txt_tianjia_next);
		BanjiTianNextActivity next = follow(add, BanjiTianNextActivity.class);
		click(next, R.id.img_banji_jiaru);
		waitToast("你已加入该班级");
		// Joining a class the user already belongs to leaves the screen open and does not set the
		// flag.
		assertFalse(next.isFinishing() || MainActivity.isaddclass);
	}

	@Test
	public void membersAndAMembersProfileWithAvatarZoom() {
		saveLogin();
		BanjiChengYuanActivity members = start(BanjiChengYuanActivity.class, new Intent().putExtra("classid", "1"));
		ListView list = (ListView) members.findViewById(R.id.listview_banji_chengyuan);
		// Members arrive asynchronously, so the test waits for at least two before tapping the
		// second row.
		waitUntil(() -> list.getCount() >= 2);
		tapRow(list, 1);
		XueyuanXiangqingActivity who = follow(members, XueyuanXiangqingActivity.class);
		assertEquals("李四", text(who, R.id.txt_name));
		assertEquals("李四", text(who, R.id.xueyuan_name));
		assertEquals("女", text(who, R.id.txt_sex));
		// Five profile fields joined by spaces, checked in one assertion.
		assertEquals("软件工程 软件工程2024级1班 2024002 北京示例大学 计算机学院", text(who, R.id.txt_zhuanye) + " "
				+ text(who, R.id.txt_classname) + " " + text(who, R.id.txt_xuehao) + " " + text(who, R.id.txt_school) + " "
				+ text(who, R.id.txt_xueyuan));
		zoomAndClose(who.findViewById(R.id.img_main_touxiang));
		// Zooming the avatar and closing it does not disturb the list below.
		assertEquals(2, list.getCount());
		// its load-more over, a pull to refresh keeps the members on screen until its answer is in
		settle(400);
		whileRequestOut(((ZrcListView) list)::refresh, () -> assertListAgrees(list));
		settle(400);
		// After the refresh answer has arrived, the list still holds the same two members.
		assertEquals(2, list.getCount());
	}

	@Test
	public void anEmptyClassThenANewMemberWithAnUnsetProfile() {
		saveLogin();
		BanjiChengYuanActivity empty = start(BanjiChengYuanActivity.class, new Intent().putExtra("classid", "2"));
		// Class 2 starts empty: the no-records image shows and the list is hidden.
		waitUntil(() -> empty.findViewById(R.id.wujilu_img).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, empty.findViewById(R.id.listview_banji_chengyuan).getVisibility());
		// 王五 has no major, number or school; he joins class 2 and opens himself in its members
		PreferenceUtils.setPrefString(empty, PreferenceConstants.UID, "3");
		BanjiTianjiaActivity add = start(BanjiTianjiaActivity.class, null);
		type(add, R.id.et_yaoqingcode, "BJ2002");
		click(add, R.id.txt_tianjia_next);
		click(follow(add, BanjiTianNextActivity.class), R.id.img_banji_jiaru);
		waitToast("加入班级成功");
		XueyuanXiangqingActivity who = memberProfile("2", 0);
		// Each unset field shows its own placeholder text rather than an empty string.
		assertEquals("王五 男 未设置专业 计算机2024级2班 未设置学号 未选择学校", text(who, R.id.txt_name) + " " + text(who, R.id.txt_sex)
				+ " " + text(who, R.id.txt_zhuanye) + " " + text(who, R.id.txt_classname) + " " + text(who, R.id.txt_xuehao)
				+ " " + text(who, R.id.txt_school));
	}

	@Test
	public void classNoticeWithFilesAndReceipt() {
		saveLogin();
		BanjiGonggaoActivity notices = start(BanjiGonggaoActivity.class, new Intent().putExtra("classid", "1"));
		ListView list = (ListView) notices.findViewById(R.id.listview_banji_gonggao);
		// Waits for the first page of notices to load, asking for at least ten rows.
		waitUntil(() -> list.getCount() >= 10);
		tapRow(list, 0);
		GongXiangActivity notice = follow(notices, GongXiangActivity.class);
		assertEquals("11", notice.getIntent().getStringExtra("noticeId"));
		// The detail screen shows the publish time it was given, with a fixed prefix.
		assertEquals("发布时间:2025-03-03 09:00:00", text(notice, R.id.tv_time));
		ListView options = (ListView) notice.findViewById(R.id.lv);
		// The receipt options come from a request, so their adapter is only set once it has
		// answered.
		waitUntil(() -> options.getAdapter() != null);
		assertEquals("班会通知", text(notice, R.id.tv_title));
		assertEquals("本周五下午3点在教学楼A101召开班会，请准时参加。", text(notice, R.id.tv_content));
		// This notice shows a second attachment image but not a third.
		assertEquals(View.VISIBLE, notice.findViewById(R.id.iv_file2).getVisibility());
		assertEquals(View.GONE, notice.findViewById(R.id.iv_file3).getVisibility());
		zoomAndClose(notice.findViewById(R.id.iv_file2));
		assertEquals(2, options.getAdapter().getCount());
		// Tapping an option sends the receipt; success shows a toast and closes the screen.
		tapRow(options, 1);
		waitToast("提交成功！");
		assertTrue(notice.isFinishing());
		// opened again, the sent option is the marked one
		notice = Robolectric.buildActivity(GongXiangActivity.class, notice.getIntent()).setup().get();
		ListView again = (ListView) notice.findViewById(R.id.lv);
		waitUntil(() -> again.getAdapter() != null);
		// Lays the rows out, so getChildAt in dot has children to read.
		shadowOf(again).populateItems();
		assertEquals(R.drawable.ic_shopping_center_dot_pressed, dot(again, 0));
		// The sent option carries yuan_blue and the other option the pressed-dot drawable.
		assertEquals(R.drawable.yuan_blue, dot(again, 1));
	}

	@Test
	public void classNoticeRefusals() {
		saveLogin();
		// An unknown notice id is refused by the server with a toast.
		GongXiangActivity notice = start(GongXiangActivity.class, new Intent().putExtra("noticeId", "99"));
		waitToast("通知不存在");
		// An empty addtime extra is passed on purpose for this notice.
		notice = start(GongXiangActivity.class, new Intent().putExtra("noticeId", "14").putExtra("addtime", ""));
		ListView options = (ListView) notice.findViewById(R.id.lv);
		waitUntil(() -> options.getAdapter() != null);
		// Notice 14 has no attachment, so its file image is hidden.
		assertEquals(View.GONE, notice.findViewById(R.id.iv_file).getVisibility());
		tapRow(options, 0);
		// The user is not in this notice's class, so the receipt is refused and the screen closes.
		waitToast("你还没有加入该班级，不能回执");
		assertTrue(notice.isFinishing());
	}

	@Test
	public void classPaper() {
		saveLogin();
		BanjiLunWenActivity paper = start(BanjiLunWenActivity.class, null);
		assertEquals("面向对象设计在校园系统中的应用", text(paper, R.id.txt_lunwen_biaoti));
		assertEquals("作者:李四", text(paper, R.id.txt_lunwen_zuozhe));
		assertEquals("上传日期:2025-01-10 09:00:00", text(paper, R.id.txt_lunwen_riqi));
	}

	/**
	 * Gives the resource id that the row's dot drawable was loaded from. The rows must already be
	 * laid out, or getChildAt returns null.
	 */
	private int dot(ListView list, int row) {
		ImageView v = (ImageView) list.getChildAt(row).findViewById(R.id.yuan_img);
		return shadowOf(v.getDrawable()).getCreatedFromResId();
	}
}
