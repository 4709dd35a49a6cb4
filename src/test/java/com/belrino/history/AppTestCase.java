/*
 * Gives every app test a HistoryServer on a local port and a fresh app state for each test. It
 * also offers helpers that run the main looper until asynchronous Volley callbacks land, read
 * views and list rows, and create users on the server and on the device. The server is made once,
 * when the class is first initialised; resetState wipes its users, the saved login and the
 * SystemConfig lists before each test, and stopQueue ends that test's queue afterwards.
 */
package com.belrino.history;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.impl.ApiTemplate;
import com.belrino.history.model.BasicData;
import com.belrino.history.model.User;
import com.belrino.history.server.HistoryServer;
import com.belrino.history.util.UserLoginUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/**
 * Shared setup: the server stand-in on a free 127.0.0.1 port, with history.server and history.web
 * pointed at it before the app reads them, and a clean login and SystemConfig for each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestCase {

	protected static final HistoryServer server;

	static {
		try {
			server = new HistoryServer(0);
		} catch (IOException e) {
			// A static initializer cannot throw a checked exception, so the IOException is
			// wrapped; the class then fails to initialise and every test in it errors.
			throw new IllegalStateException(e);
		}
		System.setProperty("history.server", server.getUrl());
		System.setProperty("history.web", server.getUrl());
	}

	protected Context context;
	protected RequestQueue queue;

	@Before
	public void resetState() {
		context = RuntimeEnvironment.getApplication();
		// a queue of its own for each test: a request left undelivered when a test ends would hold
		// back later requests to the same address
		queue = Volley.newRequestQueue(context);
		// Points the app's API at this test's new queue; stopQueue stopped the previous test's
		// queue, so the old API must not be reused.
		AppState.getInstance(context).setPortalApi(new ApiTemplate(queue, SystemConfig.SERVER));
		UserLoginUtil.clear(context);
		server.users.clear();
		// Null lists and page 0 stand for "not loaded", the state the app sees before its first
		// fetch; loadHome sets them the way the splash would.
		SystemConfig.historys = SystemConfig.myHistorys = null;
		SystemConfig.jokers = SystemConfig.myJokers = null;
		SystemConfig.knowledges = SystemConfig.myKnowledges = null;
		SystemConfig.currentJokerPage = SystemConfig.currentKnowledgePage = 0;
	}

	@After
	public void stopQueue() {
		queue.stop();
	}

	/** Runs the main looper, and so the app's callbacks, until the condition holds. */
	protected static void waitUntil(BooleanSupplier condition) {
		// The deadline is 20 seconds; nanoTime is used because it never jumps with wall-clock
		// changes.
		long end = System.nanoTime() + Duration.ofSeconds(20).toNanos();
		while (!condition.getAsBoolean()) {
			if (System.nanoTime() > end) {
				fail("timed out");
			}
			// Advances the main looper's clock by 100 ms and runs everything that is due; this is
			// where Volley delivers responses and the app's callbacks run.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				Thread.currentThread().interrupt();
			}
		}
	}

	/** Waits for the next screen the activity starts. */
	protected static Intent nextStarted(Activity activity) {
		// A one-element array, because the lambda can only capture an effectively final variable;
		// the condition stores the intent it finds.
		Intent[] next = { null };
		// getNextStartedActivity removes the intent it returns, so each call yields the next
		// started screen, and null while none is pending.
		waitUntil(() -> (next[0] = shadowOf(activity).getNextStartedActivity()) != null);
		return next[0];
	}

	/** Loads the home lists through the app's own service, as the splash does. */
	protected void loadHome() {
		// done is set in onFinish, which is expected after success and after error alike, so a
		// failed load still ends the wait but leaves the lists null.
		final boolean[] done = { false };
		AppState.getInstance(context).getPortalApi().getHomeService().getData(new APICallback<BasicData>() {
			public void onSuccess(BasicData data) {
				SystemConfig.historys = data.getHistorys();
				SystemConfig.jokers = data.getJokers();
				SystemConfig.knowledges = data.getKnowledges();
				SystemConfig.currentJokerPage = SystemConfig.currentKnowledgePage = 1;
			}

			public void onFinish() {
				done[0] = true;
			}

			public void onError(APIMessage error) {
			}
		});
		waitUntil(() -> done[0]);
	}

	/** A user the server knows, with the password "secret1". */
	protected static HistoryServer.User account(String name, long star) {
		HistoryServer.User account = new HistoryServer.User();
		// Ids follow the map size: after resetState the first account is 1 and the second 2.
		account.id = server.users.size() + 1;
		account.name = name;
		account.password = "secret1";
		account.star = star;
		server.users.put(account.id, account);
		return account;
	}

	/** A user the server knows, logged in on the device. */
	protected HistoryServer.User login(String name, long star) {
		HistoryServer.User account = account(name, star);
		User user = new User();
		user.id = account.id;
		user.name = name;
		user.starId = star;
		UserLoginUtil.login(user, context);
		return account;
	}

	protected static String text(View root, int id) {
		return ((TextView) root.findViewById(id)).getText().toString();
	}

	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	protected static void setText(Activity activity, int id, String value) {
		((TextView) activity.findViewById(id)).setText(value);
	}

	/** The rows of a list, without its "more" footer. */
	protected static ListAdapter rows(AdapterView<?> list) {
		// Lists with a footer are wrapped in HeaderViewListAdapter; unwrapping it means getCount
		// counts data rows only, e.g. 1 rather than 2 with the footer.
		ListAdapter adapter = (ListAdapter) list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The view of page {@code index} of a ViewPager with id {@code pagerId}. */
	protected static View page(FragmentActivity activity, int pagerId, int index) {
		return activity.getSupportFragmentManager()
				.findFragmentByTag("android:switcher:" + pagerId + ":" + index).getView();
	}
}
