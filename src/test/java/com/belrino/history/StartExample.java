/*
 * Runs the app's start screen against the shared HistoryServer, follows the intent it fires into
 * MainActivity, then selects each of the three home tabs and prints the tab label and every row
 * title. The output is a readable walk-through; nothing is asserted beyond the views being found.
 */
package com.belrino.history;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrino.history.activity.MainActivity;
import com.belrino.history.activity.StartActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

/**
 * The start (not a test): does the host's part. Runs the splash against the server stand-in until it
 * opens the home screen, then prints the tabs and the rows of each list.
 * mvn -B test -Dtest=StartExample
 */
public class StartExample extends AppTestCase {

	@Test
	public void start() {
		System.out.println("server stand-in at " + server.getUrl());
		StartActivity start = Robolectric.buildActivity(StartActivity.class).setup().get();
		// nextStarted waits until the splash starts its next screen; building MainActivity from
		// that intent carries over any extras it has.
		MainActivity main = Robolectric.buildActivity(MainActivity.class, nextStarted(start)).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		// Tab ids in pager order: page 0 is history, 1 knowledge and 2 jokes.
		int[] tabs = { R.id.tab_history, R.id.tab_knowlodge, R.id.tab_joker };
		for (int i = 0; i < tabs.length; i++) {
			pager.setCurrentItem(i);
			waitUntil(() -> true);
			System.out.println("== " + text(main, tabs[i]));
			View page = page(main, R.id.viewPager, i);
			ListView list = (ListView) page.findViewById(i == 0 ? R.id.history_list : R.id.joker_list);
			ListAdapter rows = rows(list);
			for (int row = 0; row < rows.getCount(); row++) {
				// A null convertView makes the adapter inflate a fresh row outside the list's own
				// layout pass.
				View item = rows.getView(row, null, list);
				System.out.println("  " + text(item, i == 0 ? R.id.history_title : R.id.joker_title));
			}
		}
	}
}
