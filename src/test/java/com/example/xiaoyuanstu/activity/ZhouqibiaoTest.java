/*
 * Checks the week timetable grid against the stub server's data. A course fills the cell of its
 * first half-hour slot and is stretched over the following cells, which are hidden. The week
 * picker clears the grid and redraws it for the chosen week. Cell ids read txt_day_slot, with slot
 * 1 at 08:00 and one slot per half-hour, and the @Before method logs in for every test.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Dialog;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.xiaoyuan_st.R;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import stubserver.StubServer;

/** The week's timetable drawn in its half-hour cells, and the week picker. */
public class ZhouqibiaoTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
	}

	private TextView cell(ZhouqibiaoActivity z, int id) {
		return (TextView) z.findViewById(id);
	}

	private int height(TextView v) {
		return ((LinearLayout.LayoutParams) v.getLayoutParams()).height;
	}

	@Test
	public void weekCoursesInTheirCellsAndWeekPicker() {
		ZhouqibiaoActivity z = start(ZhouqibiaoActivity.class, null);
		TextView mon8 = cell(z, R.id.txt_1_1);
		// txt_1_4 is still visible once the course is drawn, so its height serves as the height of
		// one slot.
		int unit = height(cell(z, R.id.txt_1_4));
		waitUntil(() -> "Java程序设计@教学楼B203".equals(mon8.getText().toString()));
		// 08:00-09:40: slots 1 to 4, one cell three units high over the next two
		assertEquals(3 * unit, height(mon8));
		assertEquals(View.GONE, cell(z, R.id.txt_1_2).getVisibility());
		assertEquals(View.GONE, cell(z, R.id.txt_1_3).getVisibility());
		assertEquals(View.VISIBLE, cell(z, R.id.txt_1_4).getVisibility());
		assertEquals(14f, mon8.getTextSize(), 0.01f);
		// Wednesday 14:00 is slot 13
		assertEquals("Java程序设计@机房301", cell(z, R.id.txt_3_13).getText().toString());
		assertEquals("", cell(z, R.id.txt_2_5).getText().toString());
		// week 10: the grid is cleared and drawn again from the server, without the lab of weeks 1-8
		Dialog d = pickWeek(z, 9);
		assertEquals("选择第几周", ((TextView) d.findViewById(R.id.widget_dialog_title)).getText().toString());
		assertEquals(20, ((ListView) d.findViewById(R.id.widget_dialog_list)).getAdapter().getCount());
		assertFalse(d.isShowing());
		// Row 9 of the zero-based list selects week 10, as zhoushu shows. Later, row 2 selects
		// week 3, which lies inside weeks 1-8, so the lab comes back.
		assertEquals(10, z.zhoushu);
		assertEquals("", mon8.getText().toString());
		assertEquals(View.VISIBLE, cell(z, R.id.txt_1_2).getVisibility());
		waitUntil(() -> "Java程序设计@教学楼B203".equals(mon8.getText().toString()));
		assertEquals("", cell(z, R.id.txt_3_13).getText().toString());
		pickWeek(z, 2);
		waitUntil(() -> "Java程序设计@机房301".equals(cell(z, R.id.txt_3_13).getText().toString()));
	}

	/** 选择第几周: picks row pos of the week dialog. */
	private Dialog pickWeek(ZhouqibiaoActivity z, int pos) {
		ArrayList<View> button = new ArrayList<View>();
		// The picker button is found by its label text rather than by id, and the first view
		// carrying that text is clicked.
		z.getWindow().getDecorView().findViewsWithText(button, z.getString(R.string.xuanze_zhou), View.FIND_VIEWS_WITH_TEXT);
		button.get(0).performClick();
		Dialog d = ShadowDialog.getLatestDialog();
		((ListView) d.findViewById(R.id.widget_dialog_list)).performItemClick(null, pos, pos);
		return d;
	}

	@Test
	public void lateCourseDoesNotStopTheOthers() throws Exception {
		// The late course is added as the first timetable entry by editing the stub's data file as
		// text, so the replace needs the exact spacing of the timetable key in that file.
		String data = new String(Files.readAllBytes(new File("stubs/data/campus.json").toPath()), StandardCharsets.UTF_8)
				.replace("\"timetable\": [", "\"timetable\": [{\"classroomId\": \"1\", \"courseName\": \"晚课\", \"address\": \"机房301\","
						+ " \"start\": \"22:30\", \"end\": \"22:50\", \"weeks\": \"1\"},");
		File f = File.createTempFile("campus", ".json");
		f.deleteOnExit();
		Files.write(f.toPath(), data.getBytes(StandardCharsets.UTF_8));
		server.stop();
		// Port 0 lets the system choose a free port, so the proxy port property is set to whatever
		// port the new server got.
		server = StubServer.start(0, f.getPath());
		System.setProperty("http.proxyPort", String.valueOf(server.port()));
		ZhouqibiaoActivity z = start(ZhouqibiaoActivity.class, null);
		waitUntil(() -> "Java程序设计@机房301".equals(cell(z, R.id.txt_3_13).getText().toString()));
		assertEquals("Java程序设计@教学楼B203", cell(z, R.id.txt_1_1).getText().toString());
		// 22:30 is 29 half-hours after 08:00, so the late course would begin at slot 30, one past
		// txt_1_29, which stays empty.
		assertEquals("", cell(z, R.id.txt_1_29).getText().toString());
	}
}
