/*
 * Tests the registration form. Before each test, the star spinner must be filled asynchronously.
 * fill() types every field, picks a spinner position and clicks register. The results are read
 * from the test server's users map or from the tip text.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.Spinner;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.server.HistoryServer;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

public class RegsiterActivityTest extends AppTestCase {

	private RegsiterActivity register;
	private Spinner stars;

	@Before
	public void open() {
		register = Robolectric.buildActivity(RegsiterActivity.class).setup().get();
		stars = (Spinner) register.findViewById(R.id.register_star);
		// Thirteen entries. Position 0 is a prompt that the form rejects, as the second test
		// shows, so position 5 stands for star 5.
		waitUntil(() -> stars.getCount() == 13);
	}

	private void fill(String name, String password, String affirm, String email, int star) {
		setText(register, R.id.register_name, name);
		setText(register, R.id.register_password, password);
		setText(register, R.id.affirm_password, affirm);
		setText(register, R.id.register_email, email);
		stars.setSelection(star);
		register.findViewById(R.id.register_btn).performClick();
	}

	@Test
	public void newUserIsStoredWithTheChosenStar() {
		fill("李四", "secret1", "secret1", "li@mail.example", 5);
		waitUntil(register::isFinishing);
		// The server gives a new user the id users.size() + 1, so the first registration gets id
		// 1.
		HistoryServer.User user = server.users.get(1L);
		assertEquals("李四", user.name);
		assertEquals("secret1", user.password);
		assertEquals(5, user.star);
	}

	@Test
	public void theLastFailingCheckGivesTheMessage() {
		// Every field is wrong here, yet the password mismatch is reported. Each following call
		// fixes the reported field and exposes the one before it in the chain: star, then email,
		// then name. Every failing check overwrites the tip, so the last one to fail wins.
		fill("", "secret1", "secret2", "bad", 0);
		assertEquals("两次输入密码不一样", text(register, R.id.regiter_tip));
		fill("", "secret1", "secret1", "bad", 0);
		assertEquals("请选择你的星座", text(register, R.id.regiter_tip));
		fill("", "secret1", "secret1", "bad", 2);
		assertEquals("邮箱格式不正确", text(register, R.id.regiter_tip));
		fill("", "secret1", "secret1", "li@mail.example", 2);
		assertEquals("用户名不能为空", text(register, R.id.regiter_tip));
		waitUntil(() -> true);
		assertFalse(register.isFinishing());
		// None of the four attempts reached the server.
		assertTrue(server.users.isEmpty());
	}
}
