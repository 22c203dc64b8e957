/*
 * Tests a session's homework answered through a chain of question screens, one activity per
 * question. The next button finishes the current screen and starts the one at the next order. On
 * the last, short-answer screen it submits and sets the static KechengXiangTwoActivity.isszuoye
 * flag. After submission the homework reopens read only, with the server's answers. Other tests
 * cover a missing choice, a reviewed short answer and a homework with no questions.
 */
package com.example.xiaoyuanstu.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvivex.kj.zrc.ZrcListView;
import com.fenvivex.xiaoyuan_st.R;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/** The choice and short-answer questions: a homework answered question by question. */
public class KeshiZuoyeTest extends CourseAppTest {
	@Before
	public void login() {
		saveLogin();
		// The flag is static and a previous submission would leave it true, so it is cleared
		// before the answering test checks it.
		KechengXiangTwoActivity.isszuoye = false;
	}

	private ListView homework(KechengXiangTwoActivity t) {
		return rows(t, tab(t, R.id.radiobutton_kecheng_zuoye, R.id.listview_kecheng_zuoye), 1);
	}

	/**
	 * A chosen letter is drawn in white, so a choice is read from the letter's text colour.
	 */
	private boolean checked(KeshiZuoyeXuanzeActivity x, int letter) {
		return ((TextView) x.findViewById(letter)).getCurrentTextColor() == x.getResources().getColor(R.color.white);
	}

	@Test
	public void homeworkAnsweredQuestionByQuestion() {
		KechengXiangTwoActivity t = session("2");
		ListView list = homework(t);
		assertTrue(row(list, 0), row(list, 0).startsWith("第2课作业|"));
		assertTrue(row(list, 0).contains("未完成"));
		tap(list, 0);
		KeshiZuoyeXuanzeActivity q0 = follow(t, KeshiZuoyeXuanzeActivity.class);
		assertEquals("0", q0.getIntent().getStringExtra("order"));
		assertEquals("Java源文件的扩展名是？", text(q0, R.id.txt_title));
		assertEquals(".java", text(q0, R.id.txt_A));
		assertEquals(View.VISIBLE, q0.findViewById(R.id.linear_zuoye_d).getVisibility());
		assertEquals(View.GONE, q0.findViewById(R.id.linear_zuoye_e).getVisibility());
		click(q0, R.id.linear_zuoye_a);
		// Choosing b after a leaves only b chosen: each question holds one answer.
		click(q0, R.id.linear_zuoye_b);
		assertTrue(checked(q0, R.id.txt_zuoye_b));
		assertFalse(checked(q0, R.id.txt_zuoye_a));
		click(q0, R.id.radio_xiati);
		KeshiZuoyeXuanzeActivity q1 = follow(q0, KeshiZuoyeXuanzeActivity.class);
		assertTrue(q0.isFinishing());
		assertEquals("下列哪个关键字用于继承？", text(q1, R.id.txt_title));
		// The second question has fewer options, so its d row is gone, while the first shows d and
		// hides e.
		assertEquals(View.GONE, q1.findViewById(R.id.linear_zuoye_d).getVisibility());
		// previous question, then on again (an answered question is not sent again)
		click(q1, R.id.radio_shangti);
		q0 = follow(q1, KeshiZuoyeXuanzeActivity.class);
		assertEquals("0", q0.getIntent().getStringExtra("order"));
		click(q0, R.id.radio_xiati);
		q1 = follow(q0, KeshiZuoyeXuanzeActivity.class);
		click(q1, R.id.linear_zuoye_b);
		click(q1, R.id.radio_xiati);
		KeshiZuoyeJiandaActivity q2 = follow(q1, KeshiZuoyeJiandaActivity.class);
		assertEquals("简述封装的好处。", text(q2, R.id.screen_zuoye_atitle));
		// On the last question the next button reads 完成, and pressing it submits.
		assertEquals("完成", text(q2, R.id.radio_xiati));
		type(q2, R.id.screen_jianda_answer, "隐藏实现细节");
		click(q2, R.id.radio_xiati);
		waitUntil(q2::isFinishing);
		assertTrue(KechengXiangTwoActivity.isszuoye);
		back();
		waitUntil(() -> row(list, 0).contains("已提交"));
		// opened again: the answers come from the server and are read only
		tap(list, 0);
		q0 = follow(t, KeshiZuoyeXuanzeActivity.class);
		// The status shows submitted, the chosen b is restored, and the options are disabled.
		assertEquals("(已提交)", text(q0, R.id.txt_zhuangtai));
		assertTrue(checked(q0, R.id.txt_zuoye_b));
		assertFalse(q0.findViewById(R.id.linear_zuoye_a).isEnabled());
		// going on from it sends nothing, so it needs no server
		System.setProperty("http.proxyPort", "1");
		click(q0, R.id.radio_xiati);
		follow(q0, KeshiZuoyeXuanzeActivity.class);
	}

	@Test
	public void unchosenAnswerIsRefusedAndStays() {
		KechengXiangTwoActivity t = session("2");
		tap(homework(t), 0);
		KeshiZuoyeXuanzeActivity q0 = follow(t, KeshiZuoyeXuanzeActivity.class);
		// Going on with nothing chosen only toasts: no screen starts and this one does not finish.
		click(q0, R.id.radio_xiati);
		assertEquals("请选择答案", lastToast());
		// Any dialog must be closed before the checks that follow.
		waitUntil(() -> ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing());
		assertNull(shadowOf(q0).getNextStartedActivity());
		assertFalse(q0.isFinishing());
	}

	@Test
	public void reviewedShortAnswerShowsScoreAndIsReadOnly() {
		KechengXiangTwoActivity t = session("1");
		ListView list = homework(t);
		assertTrue(row(list, 0), row(list, 0).contains("已审核"));
		// tapped while the list is refreshed: the row on screen opens its homework
		whileRequestOut(((ZrcListView) list)::refresh, () -> tap(list, 0));
		KeshiZuoyeJiandaActivity j = follow(t, KeshiZuoyeJiandaActivity.class);
		// A reviewed answer shows the student's text and the score and comments joined by two
		// spaces. The answer box is hidden, and the next button only closes the screen.
		assertEquals("(已审核)", text(j, R.id.screen_zuoye_zhuangtai));
		assertEquals("运行Java字节码", text(j, R.id.screen_jianda_mymiaosu));
		assertEquals("9分  回答准确  很好", text(j, R.id.screen_jianda_pinglun));
		assertEquals(View.GONE, j.findViewById(R.id.screen_jianda_answer).getVisibility());
		click(j, R.id.radio_xiati);
		assertTrue(j.isFinishing());
	}

	@Test
	public void homeworkWithoutQuestionsDoesNotOpen() {
		// Session 4's homework has no questions, so tapping it starts nothing.
		KechengXiangTwoActivity t = session("4");
		tap(homework(t), 0);
		assertNull(shadowOf(t).getNextStartedActivity());
	}
}
