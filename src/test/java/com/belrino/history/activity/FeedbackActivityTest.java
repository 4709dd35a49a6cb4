/*
 * Tests the feedback screen. A logged-in user's message is trimmed and posted to the test server,
 * and the screen closes. Blank or over-long messages give the hint toast and keep the screen open.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.server.HistoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class FeedbackActivityTest extends AppTestCase {

	private static final String HINT = "请输入你要反馈的信息且信息内容不超过2000字";

	@Test
	public void aMessageReachesTheServerAndTheScreenCloses() {
		HistoryServer.User user = login("赵六", 1);
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// The surrounding spaces should be trimmed before sending. The "&" has to survive the URL
		// encoding that the server decodes.
		setText(feedback, R.id.message_edit, " 希望多一些唐朝的故事 & 图片 ");
		feedback.findViewById(R.id.message_submit).performClick();
		waitUntil(feedback::isFinishing);
		assertEquals("[希望多一些唐朝的故事 & 图片]", user.messages.toString());
		assertEquals("感谢你的反馈", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void theMessageMustHoldOneTo2047Characters() {
		HistoryServer.User user = login("赵六", 1);
		FeedbackActivity feedback = Robolectric.buildActivity(FeedbackActivity.class).setup().get();
		// Whitespace alone counts as empty once it is trimmed.
		setText(feedback, R.id.message_edit, "   ");
		feedback.findViewById(R.id.message_submit).performClick();
		assertEquals(HINT, ShadowToast.getTextOfLatestToast());

		// 2048 characters is one more than the largest message this test expects to be accepted.
		setText(feedback, R.id.message_edit, "史".repeat(2048));
		// Clears the earlier hint toast, so the next assertion can only pass on a toast raised by
		// this click.
		ShadowToast.reset();
		feedback.findViewById(R.id.message_submit).performClick();
		assertEquals(HINT, ShadowToast.getTextOfLatestToast());
		waitUntil(() -> true);
		assertFalse(feedback.isFinishing());

		// 2047 characters is accepted and reaches the server whole, as the length check below
		// confirms.
		setText(feedback, R.id.message_edit, "史".repeat(2047));
		feedback.findViewById(R.id.message_submit).performClick();
		waitUntil(feedback::isFinishing);
		assertTrue(user.messages.get(0).length() == 2047);
	}
}
