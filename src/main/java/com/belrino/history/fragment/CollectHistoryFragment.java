/*
 * Reuses HistoryFragment's list screen and detail clicks, changing only the source list to the
 * user's collected histories.
 */
package com.belrino.history.fragment;

import com.belrino.history.SystemConfig;
import com.belrino.history.model.History;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的历史
 */
public class CollectHistoryFragment extends HistoryFragment {

	public static CollectHistoryFragment instance() {
		return new CollectHistoryFragment();
	}

	@Override
	protected List<History> getList() {
		// Null means not loaded yet, and an empty list is shown then.
		if (SystemConfig.myHistorys != null) {
			return SystemConfig.myHistorys;
		}
		return new ArrayList<History>();
	}
}
