/*
 * Opens AboutActivity and checks three things: the email line contains SystemConfig.EMAIL, the
 * weixin line shows the myweixin string, and tapping the email line starts a send-to intent whose
 * data is a mailto: URI for that address.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class AboutActivityTest extends AppTestCase {

	@Test
	public void contactAndWeixinLinesAndTheEmailLineOpensMail() {
		AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
		assertTrue(text(about, R.id.about_email).contains(SystemConfig.EMAIL));
		assertEquals(about.getString(R.string.myweixin), text(about, R.id.about_weixin));
		about.findViewById(R.id.about_email).performClick();
		Intent mail = nextStarted(about);
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:" + SystemConfig.EMAIL, mail.getDataString());
	}
}
