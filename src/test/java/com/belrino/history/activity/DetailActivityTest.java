/*
 * Robolectric tests of the article detail screen. open() packs type, id, title, description and
 * content into the launch intent, and the tests then check the rendered fields, the share text and
 * the favourite flow against the test server.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.server.HistoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class DetailActivityTest extends AppTestCase {

	/**
	 * Longer than 50 characters, so the share check can tell the full text apart from its first 50
	 * characters.
	 */
	private static final String CONTENT = "明长城东起鸭绿江，西至嘉峪关，全长八千多公里。它由城墙、敌楼、关城和烽火台组成，是古代中国为抵御北方游牧民族而修建的军事工程。";

	private DetailActivity open(int type, long id) {
		Intent intent = new Intent(context, DetailActivity.class).putExtra("type", type).putExtra("id", id)
				.putExtra("title", "长城有多长").putExtra("description", "万里长城的长度").putExtra("content", CONTENT);
		return Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
	}

	@Test
	public void detailShowsTheArticleAndSharesTitleFiftyCharactersAndLink() {
		// Type 2 should give the tab_2 label on the back button and the knowledge path in the
		// share link.
		DetailActivity detail = open(2, 11);
		assertEquals("长城有多长", text(detail, R.id.title_detail));
		assertEquals("导读:万里长城的长度", text(detail, R.id.content_description));
		assertEquals(CONTENT, text(detail, R.id.content_detail));
		assertEquals(detail.getString(R.string.tab_2), text(detail, R.id.back_text));

		detail.findViewById(R.id.share_btn).performClick();
		// The share sheet starts a chooser, and Intent.createChooser wraps the ACTION_SEND intent
		// under EXTRA_INTENT, so unwrapping it gives the text that was actually sent.
		Intent send = nextStarted(detail).getParcelableExtra(Intent.EXTRA_INTENT);
		// The expected text is the title, the first 50 characters of the content and the article
		// link, joined by newlines. The link is built from the server URL, so id 11 ends in
		// website/knowledge/11.
		assertEquals("长城有多长\n" + CONTENT.substring(0, 50) + "\n" + server.getUrl() + "website/knowledge/11",
				send.getStringExtra(Intent.EXTRA_TEXT));
		// FrontiaSocialShare.show calls onSuccess right after starting the chooser, so the success
		// toast is already there without waiting.
		assertEquals("分享成功！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void collectAsksForALoginThenTheServerRecordsIt() {
		DetailActivity detail = open(1, 3);
		// No user is logged in yet, so collecting raises a question dialog instead of sending a
		// request.
		detail.findViewById(R.id.collect_btn).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(detail).getComponent().getClassName());

		// Once logged in, the same button sends the request. The server stores the item as
		// "type:id", so type 1 with id 3 reads [1:3].
		HistoryServer.User user = login("小明", 5);
		detail.findViewById(R.id.collect_btn).performClick();
		// The collect request completes asynchronously, so the test waits for the toast instead of
		// asserting at once.
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("[1:3]", user.collects.toString());
	}
}
