/*
 * Lists the user's collected jokes from SystemConfig.myJokers with JokerAdapter and the app's
 * shared image loader, and passes a tapped joke to JokerFragment.openDetail. The view is built
 * again on each onCreateView, so it shows the list as it stands at that moment.
 */
package com.belrino.history.fragment;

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
import com.belrino.history.adapter.JokerAdapter;
import com.belrino.history.model.Joker;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的笑话
 */
public class CollectJokerFragment extends Fragment {

	private ListView mListView;
	private JokerAdapter mAdapter;

	public static CollectJokerFragment instance() {
		return new CollectJokerFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_joker, container, false);
		mListView = (ListView) view.findViewById(R.id.joker_list);
		// Stays an empty list while myJokers is null, so the screen shows no rows instead of
		// failing.
		List<Joker> list = new ArrayList<Joker>();
		if (SystemConfig.myJokers != null) {
			// The adapter keeps this same list object: changes made to myJokers in place reach it,
			// but assigning a new list to myJokers later does not.
			list = SystemConfig.myJokers;
		}
		mAdapter = new JokerAdapter(getActivity(), list, AppState.getInstance(
				getActivity()).getImageLoader());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				JokerFragment.openDetail(CollectJokerFragment.this, mAdapter.getItem(position));
			}
		});
		return view;
	}
}
