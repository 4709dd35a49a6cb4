/*
 * Tests the profile edit screen for a logged-in user. The star spinner is filled asynchronously
 * and preselects the user's star. A valid form updates the user's record on the test server and
 * closes the screen. An incomplete form toasts the first failing check, in the order password,
 * confirmation, email, email format.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;

import android.widget.Spinner;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.model.Star;
import com.belrino.history.server.HistoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class UpdateActivityTest extends AppTestCase {

	@Test
	public void theUsersStarIsPreselectedAndAChangeReachesTheServer() {
		HistoryServer.User user = login("王五", 7);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		Spinner stars = (Spinner) update.findViewById(R.id.update_star);
		// The adapter is only set once the star list has arrived.
		waitUntil(() -> stars.getAdapter() != null);
		// The spinner is preselected by star id, so id 7 shows as selected.
		assertEquals(7, ((Star) stars.getSelectedItem()).id);
		assertEquals("王五", text(update, R.id.update_name));

		setText(update, R.id.update_password, "newpass");
		setText(update, R.id.update_password2, "newpass");
		setText(update, R.id.update_email, "w@mail.example");
		// Position 0 here is a real star with id 1, as the assertion below shows. This differs
		// from the registration spinner, whose position 0 is a prompt.
		stars.setSelection(0);
		update.findViewById(R.id.button_update).performClick();
		waitUntil(update::isFinishing);
		assertEquals(1, user.star);
		assertEquals("w@mail.example", user.email);
		assertEquals("newpass", user.password);
	}

	@Test
	public void checksStopAtTheFirstFailureInOrder() {
		login("王五", 7);
		UpdateActivity update = Robolectric.buildActivity(UpdateActivity.class).setup().get();
		update.findViewById(R.id.button_update).performClick();
		assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
		setText(update, R.id.update_password, "newpass");
		update.findViewById(R.id.button_update).performClick();
		assertEquals("请确认密码", ShadowToast.getTextOfLatestToast());
		// "other" does not match "newpass", yet the next toast is about the email. So this
		// sequence does not test whether the two passwords agree.
		setText(update, R.id.update_password2, "other");
		update.findViewById(R.id.button_update).performClick();
		assertEquals("邮箱不能为空", ShadowToast.getTextOfLatestToast());
		setText(update, R.id.update_email, "w@");
		update.findViewById(R.id.button_update).performClick();
		assertEquals("邮箱格式不正确", ShadowToast.getTextOfLatestToast());
	}
}
