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
import com.belrino.history.adapter.KnowledgeAdapter;
import com.belrino.history.model.Knowledge;

import java.text.SimpleDateFormat;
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
		View view = inflater.inflate(R.layout.fragment_joker, container, false);
		mListView = (ListView) view.findViewById(R.id.joker_list);
		List<Knowledge> list = new ArrayList<Knowledge>();
		if (SystemConfig.myKnowledges != null) {
			list = SystemConfig.myKnowledges;
		}
		mAdapter = new KnowledgeAdapter(getActivity(), list, AppState
				.getInstance(getActivity()).getImageLoader());
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Knowledge know = mAdapter.getItem(position);
				Intent intent = new Intent(getActivity(), DetailActivity.class);
				Bundle bundle = new Bundle();
				bundle.putLong("id", know.getId());
				bundle.putInt("type", 2);
				bundle.putString("title", know.getTitle());
				bundle.putString("source", know.getType());
				bundle.putString("content", know.getContent());
				bundle.putString("image", know.getImage());
				bundle.putString("description", know.getDescription());
				bundle.putString("time",
						new SimpleDateFormat("yyyy-MM-dd").format(know
								.getCreateTime()));
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
		return view;
	}
}
