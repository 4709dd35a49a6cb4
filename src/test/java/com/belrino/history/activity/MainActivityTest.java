/*
 * Tests the home screen's navigation. The tab buttons move the ViewPager and recolour the chosen
 * tab. The user button slides the centre frame to reveal the left menu and slides it back, and the
 * back key closes an open menu instead of the activity. Recreating the activity must leave a
 * single home view with its lists.
 */
package com.belrino.history.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

public class MainActivityTest extends AppTestCase {

	@Test
	public void tabsSwitchPagesAndTheUserButtonTogglesTheMenu() {
		// The home lists are loaded before the activity is built; the three history rows in the
		// second test come from this.
		loadHome();
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		ViewPager pager = (ViewPager) main.findViewById(R.id.viewPager);
		main.findViewById(R.id.tab_joker).performClick();
		// The joker tab is page 2 and the knowledge tab is page 1.
		assertEquals(2, pager.getCurrentItem());
		int white = main.getResources().getColor(R.color.white);
		// The selected tab's text turns white.
		assertEquals(white, ((TextView) main.findViewById(R.id.tab_joker)).getCurrentTextColor());
		main.findViewById(R.id.tab_knowlodge).performClick();
		assertEquals(1, pager.getCurrentItem());

		View menu = main.findViewById(R.id.left_frame);
		View home = main.findViewById(R.id.center_frame);
		assertEquals(View.GONE, menu.getVisibility());
		main.findViewById(R.id.button_user).performClick();
		assertEquals(View.VISIBLE, menu.getVisibility());
		// Opening the menu moves the centre frame right by a positive translation to make room for
		// the left frame.
		assertTrue(home.getTranslationX() > 0);
		main.findViewById(R.id.button_user).performClick();
		assertEquals(View.GONE, menu.getVisibility());
		// A delta of 0 demands that the frame returns exactly to its resting position.
		assertEquals(0f, home.getTranslationX(), 0f);

		main.findViewById(R.id.button_user).performClick();
		// With the menu open, back closes the menu and leaves the activity running.
		main.onBackPressed();
		assertEquals(View.GONE, menu.getVisibility());
		assertFalse(main.isFinishing());
	}

	@Test
	public void aRebuiltHomeShowsOneHomeWithItsLists() {
		loadHome();
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
		// Destroys and rebuilds the activity. The check below then catches a second home view
		// being added to the centre frame.
		controller.recreate();
		MainActivity main = controller.get();
		assertEquals(1, ((ViewGroup) main.findViewById(R.id.center_frame)).getChildCount());
		assertEquals(3, rows((ListView) main.findViewById(R.id.history_list)).getCount());
	}
}
