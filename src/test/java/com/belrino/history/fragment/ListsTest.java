package com.belrino.history.fragment;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.belrino.history.AppTestCase;
import com.belrino.history.R;
import com.belrino.history.activity.DetailActivity;
import com.belrino.history.activity.MainActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ListsTest extends AppTestCase {

	private MainActivity main;

	@Before
	public void openHome() {
		loadHome();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	@Test
	public void historyRowsComeFromTheServerAndOpenTheirDetail() {
		ListView list = (ListView) main.findViewById(R.id.history_list);
		assertEquals(3, rows(list).getCount());
		list.performItemClick(null, 1, 1);
		Intent detail = nextStarted(main);
		assertEquals(DetailActivity.class.getName(), detail.getComponent().getClassName());
		assertEquals(1, detail.getIntExtra("type", 0));
		assertEquals(2L, detail.getLongExtra("id", 0));
		assertEquals("第一次登月", detail.getStringExtra("title"));
		assertEquals("2014-07-20", detail.getStringExtra("time"));
	}

	@Test
	public void knowledgeMoreAddsTheNextPageOnceThenSaysItIsTheLast() {
		assertMoreLoadsOnePageThenStops(1, 2, "丝绸之路");
	}

	@Test
	public void jokerMoreAddsTheNextPageOnceThenSaysItIsTheLast() {
		assertMoreLoadsOnePageThenStops(2, 3, "掩耳盗铃");
	}

	private void assertMoreLoadsOnePageThenStops(int tab, int type, String firstOfPageTwo) {
		View page = showTab(tab);
		ListView list = (ListView) page.findViewById(R.id.joker_list);
		Button more = (Button) page.findViewById(R.id.loadMoreButton);
		String listmore = main.getString(R.string.listmore);

		more.performClick();
		assertEquals(main.getString(R.string.loading), more.getText().toString());
		waitUntil(() -> listmore.equals(more.getText().toString()));
		assertEquals(5, rows(list).getCount());
		list.performItemClick(null, 3, 3);
		Intent detail = nextStarted(main);
		assertEquals(firstOfPageTwo, detail.getStringExtra("title"));
		assertEquals(type, detail.getIntExtra("type", 0));

		// the history tab and back: the page builds its views again
		showTab(0);
		page = showTab(tab);
		ListView again = (ListView) page.findViewById(R.id.joker_list);
		Button moreAgain = (Button) page.findViewById(R.id.loadMoreButton);
		moreAgain.performClick();
		waitUntil(() -> "当前已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, rows(again).getCount());
		assertEquals(listmore, moreAgain.getText().toString());
	}

	private View showTab(int tab) {
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
		waitUntil(() -> page(main, R.id.viewPager, tab) != null && page(main, R.id.viewPager, tab).getParent() != null);
		return page(main, R.id.viewPager, tab);
	}
}
