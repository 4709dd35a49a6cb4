/*
 * Tests the side menu on the home screen in both login states. Logged out, the name line invites a
 * login and opens LoginActivity, favourites raise a dialog, and the site entry opens the web site.
 * Logged in, the name shows, favourites open CollectActivity, and logout clears the stored user
 * and restores the logged-out menu.
 */
package com.belrino.history.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.activity.CollectActivity;
import com.belrino.history.activity.LoginActivity;
import com.belrino.history.activity.MainActivity;
import com.belrino.history.util.UserLoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

public class UserFragmentTest extends AppTestCase {

	@Test
	public void loggedOutTheMenuPromptsForALoginAndOpensTheSite() {
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(main.getString(R.string.login_tip), text(main, R.id.username));
		// Logout is hidden while nobody is logged in.
		assertEquals(View.GONE, main.findViewById(R.id.loginout).getVisibility());
		main.findViewById(R.id.username).performClick();
		assertEquals(LoginActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		// Logged out, favourites ask first instead of opening CollectActivity. Cancelling only
		// closes the question.
		main.findViewById(R.id.favorite).performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		waitUntil(() -> !dialog.isShowing());

		main.findViewById(R.id.site).performClick();
		Intent site = nextStarted(main);
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		// The site address is built from the server URL plus website/index, which is why it
		// matches the test server.
		assertEquals(server.getUrl() + "website/index", site.getDataString());
	}

	@Test
	public void loggedInTheMenuShowsTheNameAndLogoutClearsTheUser() {
		login("小明", 5);
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals("小明", text(main, R.id.username));
		main.findViewById(R.id.favorite).performClick();
		assertEquals(CollectActivity.class.getName(), nextStarted(main).getComponent().getClassName());

		main.findViewById(R.id.loginout).performClick();
		// Logout clears the stored user at once, without a server round trip to wait for.
		assertNull(UserLoginUtil.isLogin(main));
		// The menu returns to its logged-out state in place, without the activity being rebuilt.
		assertEquals(main.getString(R.string.login_tip), text(main, R.id.username));
		assertEquals(View.GONE, main.findViewById(R.id.loginout).getVisibility());
	}
}
