/*
 * Tests the splash screen. With a network, it loads the home lists into SystemConfig and starts
 * MainActivity. Without one, it offers the wireless settings and finishes on cancel, leaving the
 * lists unloaded. Destroying it early must stop its background thread from starting the home
 * later.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;

import com.belrino.history.AppTestCase;
import com.belrino.history.SystemConfig;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

public class StartActivityTest extends AppTestCase {

	@Test
	public void splashLoadsTheListsAndOpensTheHome() {
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		assertEquals(MainActivity.class.getName(), nextStarted(start).getComponent().getClassName());
		// These counts and the title come from the test server's data file. The knowledge list
		// holds only its first page.
		assertEquals(3, SystemConfig.historys.size());
		assertEquals(3, SystemConfig.jokers.size());
		assertEquals("长城有多长", SystemConfig.knowledges.get(0).getTitle());
	}

	@Test
	public void noNetworkAsksForTheSettingsAndCancelClosesTheSplash() {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the device look offline.
		shadowOf(manager).setActiveNetworkInfo(null);
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		assertEquals(android.provider.Settings.ACTION_WIRELESS_SETTINGS, nextStarted(start).getAction());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(start::isFinishing);
		// The lists were never loaded, so the static field is still null.
		assertEquals(null, SystemConfig.historys);
	}

	@Test
	public void backingOutOfTheSplashOpensNoHomeLater() {
		ActivityController<StartActivity> splash = Robolectric.buildActivity(StartActivity.class).setup();
		// Reads the private field mThread by reflection, so renaming that field breaks this test.
		Thread progress = ReflectionHelpers.getField(splash.get(), "mThread");
		splash.pause().stop().destroy();
		// Waits for the thread to end, then runs whatever it posted to the main looper. Only then
		// could a late start of the home be recorded.
		waitUntil(() -> !progress.isAlive());
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(shadowOf(splash.get()).getNextStartedActivity());
	}
}
