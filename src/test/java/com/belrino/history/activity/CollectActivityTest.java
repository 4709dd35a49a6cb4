/*
 * Drives CollectActivity for a logged-in user. openOnPage builds the screen while holding the
 * server's monitor, waits for the pager adapter, then moves to a page and waits for that page's
 * fragment view. One test collects history 3 from DetailActivity, expects it as the only row on
 * page 0, and expects a click on it to open the detail for id 3 again. The other expects page 3 to
 * show the reading for the star the user was created with, 5.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.RatingBar;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.model.History;
import com.belrino.history.server.HistoryServer;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class CollectActivityTest extends AppTestCase {

	private CollectActivity openOnPage(int index) {
		CollectActivity collect;
		// the server answers once the screen is laid out, as on a slow network
		synchronized (server) {
			collect = Robolectric.buildActivity(CollectActivity.class).setup().get();
		}
		ViewPager pager = (ViewPager) collect.findViewById(R.id.collect_viewPager);
		// The adapter is still null right after setup, and setCurrentItem needs it in place.
		waitUntil(() -> pager.getAdapter() != null);
		pager.setCurrentItem(index);
		// page() finds the fragment by the pager's tag; waiting covers pages that the pager
		// creates only after the switch.
		waitUntil(() -> page(collect, R.id.collect_viewPager, index) != null);
		return collect;
	}

	@Test
	public void itemCollectedFromTheDetailShowsOnItsPageAtTheFirstVisit() {
		HistoryServer.User user = login("小红", 5);
		// Type 1 is the value HistoryFragment sends for a history item; id 3 is the item this user
		// collects.
		Intent intent = new Intent(context, DetailActivity.class).putExtra("type", 1).putExtra("id", 3L);
		DetailActivity detail = Robolectric.buildActivity(DetailActivity.class, intent).setup().get();
		detail.findViewById(R.id.collect_btn).performClick();
		// Waiting for the success toast makes sure the collect request has reached the server
		// before the collection screen loads.
		waitUntil(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));

		CollectActivity collect = openOnPage(0);
		ListView list = (ListView) collect.findViewById(R.id.history_list);
		assertEquals(1, rows(list).getCount());
		assertEquals("郑和下西洋", ((History) rows(list).getItem(0)).title);
		list.performItemClick(null, 0, 0);
		assertEquals(3L, nextStarted(collect).getLongExtra("id", 0));
	}

	@Test
	public void starPageShowsTheUsersStarOfTheDay() {
		login("小红", 5);
		CollectActivity collect = openOnPage(3);
		View star = page(collect, R.id.collect_viewPager, 3);
		// The star fields are filled by a later request, so the name is awaited before the other
		// fields are read.
		waitUntil(() -> "狮子座".equals(text(star, R.id.star_name)));
		assertEquals("射手座", text(star, R.id.star_match));
		assertEquals("2014-05-01", text(star, R.id.star_time));
		assertEquals(5f, ((RatingBar) star.findViewById(R.id.star_level)).getRating(), 0f);
	}
}
