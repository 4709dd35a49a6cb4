/*
 * Tests the three home lists in the ViewPager. History rows open their detail with type 1. The
 * knowledge and joker pages each load one more page from the test server through their More
 * button, then report that the last page was reached. Each adapter must keep the right image in a
 * recycled row. The two paging tests share assertMoreLoadsOnePageThenStops. showTab moves the
 * pager and waits until the chosen page is attached.
 */
package com.belrino.history.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.android.volley.toolbox.ImageLoader;
import com.belrino.history.AppTestCase;
import com.belrino.history.BitmapLruCache;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.activity.DetailActivity;
import com.belrino.history.activity.MainActivity;
import com.belrino.history.adapter.HistoryAdapter;
import com.belrino.history.adapter.JokerAdapter;
import com.belrino.history.adapter.KnowledgeAdapter;
import com.belrino.history.model.Joker;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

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
		// Position 1 is the second row. The intent carries that item's own id, 2, not its
		// position.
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
		// The knowledge tab is pager page 1 and sends type 2; the joker tab is page 2 and sends
		// type 3. This matches the server's list() mapping.
		assertMoreLoadsOnePageThenStops(1, 2, "丝绸之路");
	}

	@Test
	public void jokerMoreAddsTheNextPageOnceThenSaysItIsTheLast() {
		assertMoreLoadsOnePageThenStops(2, 3, "掩耳盗铃");
	}

	private void assertMoreLoadsOnePageThenStops(int tab, int type, String firstOfPageTwo) {
		View page = showTab(tab);
		// Both paged tabs use the joker_list and loadMoreButton ids, so one helper serves both.
		ListView list = (ListView) page.findViewById(R.id.joker_list);
		Button more = (Button) page.findViewById(R.id.loadMoreButton);
		String listmore = main.getString(R.string.listmore);

		more.performClick();
		// While the request runs, the button shows the loading text. Its return to listmore marks
		// the end of the request.
		assertEquals(main.getString(R.string.loading), more.getText().toString());
		waitUntil(() -> listmore.equals(more.getText().toString()));
		// Five rows with page two starting at position 3 means page one held 3 items and page two
		// held 2. With 5 items and pages of 3, the server counts 2 pages. It answers page 2 with
		// currentPage 0, because the test 2 < 2 fails.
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
		// The rebuilt page must still know that the last page was reached. Pressing More adds no
		// rows, only toasts, and restores the button text.
		moreAgain.performClick();
		waitUntil(() -> "当前已经是最后一页".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(5, rows(again).getCount());
		assertEquals(listmore, moreAgain.getText().toString());
	}

	@Test
	public void aReusedRowKeepsTheImageOfItsNewItem() {
		// A loader on the test's request queue with a newly built BitmapLruCache, so the caching
		// below is under the test's control.
		ImageLoader loader = new ImageLoader(queue, new BitmapLruCache());
		assertReusedRowKeepsItsImage(new HistoryAdapter(main, SystemConfig.historys, loader), loader,
				R.id.history_image, 2, "images/h1.png", "images/h3.png");
		assertReusedRowKeepsItsImage(new KnowledgeAdapter(main, SystemConfig.knowledges, loader), loader,
				R.id.joker_image, 2, "images/k11.png", "images/k13.png");
		// A fourth joker gives position 3 an item whose image does not belong to any of the loaded
		// jokers.
		Joker next = new Joker();
		next.image = "images/j24.png";
		List<Joker> jokers = new ArrayList<Joker>(SystemConfig.jokers);
		jokers.add(next);
		assertReusedRowKeepsItsImage(new JokerAdapter(main, jokers, loader), loader, R.id.joker_image, 3,
				"images/j21.png", "images/j24.png");
	}

	/** Row 0 is reused for a row whose image is cached while row 0's own image is still on the way. */
	private void assertReusedRowKeepsItsImage(BaseAdapter adapter, ImageLoader loader, int imageId, int reused,
			String first, String cached) {
		// Bound to a throwaway ImageView with no default or error image, so these get calls only
		// drive fetches into the cache.
		ImageLoader.ImageListener none = ImageLoader.getImageListener(new ImageView(main), 0, 0);
		// Caches the image of the row being reused before any row exists.
		ImageLoader.ImageContainer shown = loader.get(SystemConfig.WEB + cached, none);
		waitUntil(() -> shown.getBitmap() != null);
		// Building row 0 starts a load of its first image. Reusing that view for the other
		// position then shows the cached image at once.
		View row = adapter.getView(0, null, null);
		adapter.getView(reused, row, null);
		// Waiting for a bitmap for the same URL also lets the load that row 0 started come back. A
		// row still listening to that load would now show the wrong bitmap.
		ImageLoader.ImageContainer late = loader.get(SystemConfig.WEB + first, none);
		waitUntil(() -> late.getBitmap() != null);
		ImageView image = (ImageView) row.findViewById(imageId);
		// The exact cached bitmap instance must be on the row.
		assertSame(shown.getBitmap(), ((BitmapDrawable) image.getDrawable()).getBitmap());
	}

	private View showTab(int tab) {
		((ViewPager) main.findViewById(R.id.viewPager)).setCurrentItem(tab);
		// The pager may build the page after setCurrentItem returns, so the test waits until the
		// page exists and has a parent.
		waitUntil(() -> page(main, R.id.viewPager, tab) != null && page(main, R.id.viewPager, tab).getParent() != null);
		return page(main, R.id.viewPager, tab);
	}
}
