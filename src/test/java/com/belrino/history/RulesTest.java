/*
 * Checks rules of the app's lower layers on top of the shared setup: a saved login lapses after
 * seven days, each Volley error type becomes an APIMessage with a fixed message, an unreachable
 * server shows that message as a toast, and GsonRequest sends its parameters as headers with a
 * token. The test that swaps the API restores it in finally, so later tests keep the queue
 * resetState set up.
 */
package com.belrino.history;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.RequestQueue;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.belrino.history.activity.LoginActivity;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.GsonRequest;
import com.belrino.history.api.VolleyListener;
import com.belrino.history.api.service.ApiService;
import com.belrino.history.api.service.impl.ApiTemplate;
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.User;
import com.belrino.history.util.UserLoginUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RulesTest extends AppTestCase {

	@Test
	public void aLoginOlderThanSevenDaysReadsAsLoggedOut() {
		User user = new User();
		user.name = "小明";
		UserLoginUtil.login(user, context);
		// A day is 86,400,000 ms; the two stored times sit one minute inside and one minute past
		// seven days, so the cut-off falls between them.
		long day = 24L * 60 * 60 * 1000;
		setLoginTime(System.currentTimeMillis() - 7 * day + 60_000);
		assertNotNull(UserLoginUtil.isLogin(context));
		setLoginTime(System.currentTimeMillis() - 7 * day - 60_000);
		assertNull(UserLoginUtil.isLogin(context));
	}

	private void setLoginTime(long time) {
		// Writes straight to the login preferences; mode 0 is MODE_PRIVATE, and commit writes
		// synchronously, so the next isLogin call reads the new time.
		context.getSharedPreferences("history", 0).edit().putLong("time", time).commit();
	}

	@Test
	public void volleyErrorsMapToApiMessages() {
		List<String> messages = new ArrayList<String>();
		List<APIMessage> errors = new ArrayList<APIMessage>();
		// onFinish reads the last recorded error, so this relies on onError running before
		// onFinish for every error.
		VolleyListener<ReturnVO> listener = new VolleyListener<ReturnVO>(new APICallback<ReturnVO>() {
			public void onSuccess(ReturnVO data) {
			}

			public void onFinish() {
				messages.add(errors.get(errors.size() - 1).getMessage());
			}

			public void onError(APIMessage error) {
				errors.add(error);
			}
		});
		APIMessage own = new APIMessage("E100", "服务器维护中");
		VolleyError[] given = { new NoConnectionError(), new NetworkError(), new TimeoutError(), new ParseError(),
				new ServerError(), own, new VolleyError() };
		for (VolleyError error : given) {
			listener.onErrorResponse(error);
		}
		assertEquals("[Network No Connection, Network Error, Timeout Error, Xml Parser Error, "
				+ "Server Responded with an error response, 服务器维护中, Unknown Error]", messages.toString());
		// An APIMessage is passed on as the same object with its own message, not wrapped in a new
		// one.
		assertSame(own, errors.get(5));
	}

	@Test
	public void aScreenToastsWhenTheServerCannotBeReached() throws IOException {
		int closedPort;
		// Binding port 0 and then closing the socket leaves a port that was just free and now has
		// no listener, so connecting to it fails at once.
		try (ServerSocket socket = new ServerSocket(0)) {
			closedPort = socket.getLocalPort();
		}
		AppState state = AppState.getInstance(context);
		ApiService api = state.getPortalApi();
		RequestQueue queue = Volley.newRequestQueue(context);
		// This screen's calls go through a separate queue to the closed port; the finally block
		// stops that queue and puts back the API set in resetState.
		state.setPortalApi(new ApiTemplate(queue, "http://127.0.0.1:" + closedPort));
		try {
			LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
			setText(login, R.id.login_name, "张三");
			setText(login, R.id.login_password, "secret1");
			login.findViewById(R.id.login_btn).performClick();
			waitUntil(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("Network No Connection", ShadowToast.getTextOfLatestToast());
		} finally {
			queue.stop();
			state.setPortalApi(api);
		}
	}

	@Test
	public void requestParametersTravelAsHeadersWithAToken() throws Exception {
		Map<String, String> params = new HashMap<String, String>();
		params.put("page", "2");
		Map<String, String> headers = new GsonRequest<ReturnVO>("http://127.0.0.1/", params, ReturnVO.class, null)
				.getHeaders();
		assertEquals("2", headers.get("page"));
		// 40 characters is the length of the hex string SHAUtils.SHA1 returns; only the length is
		// checked.
		assertEquals(40, headers.get("token").length());
		assertEquals("text/html; charset=utf-8", headers.get("Content-Type"));

		// A token given by the caller takes the place of the generated one.
		params.put("token", "given");
		assertEquals("given", new GsonRequest<ReturnVO>("http://127.0.0.1/", params, ReturnVO.class, null)
				.getHeaders().get("token"));
	}
}
