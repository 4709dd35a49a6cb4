/*
 * Lists the user's collected knowledge items from SystemConfig.myKnowledges with KnowledgeAdapter
 * and the shared image loader, and passes a tapped item to KnowledgeFragment.openDetail. The view
 * and adapter are rebuilt on each onCreateView.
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
import com.belrino.history.adapter.KnowledgeAdapter;
import com.belrino.history.model.Knowledge;

import java.util.ArrayList;
import java.util.List;

/**
 * 收藏的知识
 */
public class CollectKnowledgeFragment extends Fragment {

	private ListView mListView;
	private KnowledgeAdapter mAdapter;

	public static CollectKnowledgeFragment instance() {
		return new CollectKnowledgeFragment();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Uses the joke list layout and its joker_list id; this screen has no layout of its own.
		View view = inflater.inflate(R.layout.fragment_joker, container, false);
		mListView = (ListView) view.findViewById(R.id.joker_list);
		List<Knowledge> list = new ArrayList<Knowledge>();
		if (SystemConfig.myKnowledges != null) {
			// The adapter holds this very list object, so only in-place changes to myKnowledges
			// reach it; assigning a new list later does not.
			list = SystemConfig.myKnowledges;
		}
		mAdapter = new KnowledgeAdapter(getActivity(), list, AppState
				.getInstance(getActivity()).getImageLoader());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row is taken from the adapter by the clicked position and passed on together
				// with this fragment.
				KnowledgeFragment.openDetail(CollectKnowledgeFragment.this, mAdapter.getItem(position));
			}
		});
		return view;
	}
}
