/*
 * Shows the history list in fragment_history and opens DetailActivity for a tapped row. getList
 * decides which rows appear, and subclasses override it to show another list with the same screen
 * and click handling. The click copies the item's fields into the intent extras.
 */
package com.belrino.history.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.activity.DetailActivity;
import com.belrino.history.adapter.HistoryAdapter;
import com.belrino.history.model.History;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class HistoryFragment extends Fragment {

	private ListView mListView;
	private HistoryAdapter mAdapter;

	public static HistoryFragment instance() {
		return new HistoryFragment();
	}

	/**
	 * 列表数据，尚未加载时为空列表
	 */
	protected List<History> getList() {
		if (SystemConfig.historys != null) {
			// Returns the shared list itself, not a copy, so the adapter reads
			// SystemConfig.historys directly.
			return SystemConfig.historys;
		}
		// While nothing is loaded, every call makes a new empty list; the adapter is built with
		// whichever list it got here.
		return new ArrayList<History>();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_history, container,
				false);
		mListView = (ListView) view.findViewById(R.id.history_list);
		mAdapter = new HistoryAdapter(getActivity(), getList(), AppState
				.getInstance(getActivity()).getImageLoader());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				History history = mAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", history.id);
				// Type 1 marks a history item; the collect test opens DetailActivity with the same
				// value for a history.
				bundle.putInt("type", 1);
				bundle.putString("title", history.title);
				bundle.putString("source", history.source);
				bundle.putString("content", history.content);
				bundle.putString("image", history.image);
				// The time is sent as text: a four-digit year, then two-digit month and day joined
				// by hyphens, formatted in the device's default time zone.
				bundle.putString("time",
						new SimpleDateFormat("yyyy-MM-dd").format(history.time));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
}
