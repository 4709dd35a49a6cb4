package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.belrino.history.AppTestCase;
import com.belrino.history.SystemConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

public class StartActivityTest extends AppTestCase {

	@Test
	public void splashLoadsTheListsAndOpensTheHome() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		final Intent[] next = { null };
		waitUntil(() -> (next[0] = shadowOf(start).getNextStartedActivity()) != null);
		assertEquals(MainActivity.class.getName(), next[0].getComponent().getClassName());
		assertEquals(3, SystemConfig.historys.size());
		assertEquals(3, SystemConfig.jokers.size());
		assertEquals("长城有多长", SystemConfig.knowledges.get(0).getTitle());
	}
}
