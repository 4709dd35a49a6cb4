/*
 * Tests the login screen against an account created on the test server. Good credentials store the
 * user locally, which UserLoginUtil.isLogin reads back, and finish the activity. A missing
 * password shows its tip and a wrong one shows a toast, and no user is stored.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.model.User;
import com.belrino.history.util.UserLoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class LoginActivityTest extends AppTestCase {

	@Test
	public void goodNameAndPasswordStoreTheUserAndClose() {
		account("张三", 3);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		setText(login, R.id.login_name, "张三");
		setText(login, R.id.login_password, "secret1");
		login.findViewById(R.id.login_btn).performClick();
		waitUntil(login::isFinishing);
		// isLogin gives the stored user, or null when none is stored; the second test relies on
		// the null.
		User user = UserLoginUtil.isLogin(context);
		assertEquals("张三", user.name);
		assertEquals(3, user.starId);
	}

	@Test
	public void emptyFieldShowsItsTipAndAWrongPasswordStaysLoggedOut() {
		account("张三", 3);
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		setText(login, R.id.login_name, "张三");
		// With the password left empty, the check fails on the screen itself, so the tip is set at
		// once and no wait is needed.
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("密码不能为空", text(login, R.id.login_tip));

		setText(login, R.id.login_password, "wrong");
		login.findViewById(R.id.login_btn).performClick();
		// A wrong password does reach the server, which answers with code 0 and this message, so
		// the test waits for the toast.
		waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
		assertFalse(login.isFinishing());
		assertNull(UserLoginUtil.isLogin(context));
	}
}
