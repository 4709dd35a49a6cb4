/*
 * Shows a paged list of Joker items. SystemConfig.jokers seeds the first page, and a footer button
 * fetches later pages through HomeService.getJoker and appends them. The page counter lives in the
 * static SystemConfig.currentJokerPage and is advanced, or set to 0, by each reply. The scroll
 * listener records the visible range so the view can return to its first visible row after an
 * append. mObj keeps the pending request for onStop to cancel.
 */
package com.belrino.history.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.activity.DetailActivity;
import com.belrino.history.adapter.JokerAdapter;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.Joker;
import com.belrino.history.model.JokerVO;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class JokerFragment extends Fragment {

	private ListView mListView;
	private Button mMoreBtn;
	private JokerAdapter mAdapter;
	/**
	 * Updated by onScroll. visibleLastIndex is the list position of the last row on screen, which
	 * may be the footer.
	 */
	private int visibleItemCount = 0;
	private int visibleLastIndex = 0;// 最后的可视项索引

	/**
	 * Handle returned by getJoker; it is non-null from sending a page request until that request's
	 * onFinish.
	 */
	private Object mObj = null;
	private HomeService mHomeService;
	/**
	 * Created on the thread that constructs the fragment, so the delayed loadData runs on that
	 * thread's looper.
	 */
	private Handler handler = new Handler();

	public static JokerFragment instance() {
		return new JokerFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mHomeService = AppState.getInstance(getActivity()).getPortalApi()
				.getHomeService();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater
				.inflate(R.layout.fragment_joker, container, false);
		mListView = (ListView) view.findViewById(R.id.joker_list);
		List<Joker> list = new ArrayList<Joker>();
		// 动态添加一个footer到listview
		View v = LayoutInflater.from(getActivity()).inflate(
				R.layout.list_more, null);
		mMoreBtn = (Button) v.findViewById(R.id.loadMoreButton);
		// mAdapter's count excludes the footer, so the footer sits at list position
		// mAdapter.getCount().
		mListView.addFooterView(v);

		// With no cached first page, the list starts empty and the footer is hidden, so no further
		// page can be requested.
		if (SystemConfig.jokers != null) {
			list = SystemConfig.jokers;
		} else {
			// 隐藏footer
			v.setVisibility(View.GONE);
		}

		mAdapter = new JokerAdapter(getActivity(), list, AppState.getInstance(
				getActivity()).getImageLoader());

		mListView.setAdapter(mAdapter);
		mListView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				int itemsLastIndex = mAdapter.getCount() - 1; // 数据集最后一项的索引
				// With 10 rows, lastIndex is 10, the footer's position. Reaching it only logs;
				// loading is left to the button.
				int lastIndex = itemsLastIndex + 1; // 加上底部的loadMoreView项
				if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE
						&& visibleLastIndex == lastIndex) {
					Log.i("LOADMORE", "loading...");
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
				JokerFragment.this.visibleItemCount = visibleItemCount;
				// Example: first visible 3 with 5 visible gives 7.
				visibleLastIndex = firstVisibleItem + visibleItemCount - 1;
			}
		});

		mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				openDetail(JokerFragment.this, mAdapter.getItem(position));
			}
		});

		mMoreBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				mMoreBtn.setText(R.string.loading);
				// The label changes at once, and loadData runs 1000 ms later on handler.
				handler.postDelayed(new Runnable() {

					@Override
					public void run() {
						loadData();
					}
				}, 1000);
			}
		});
		return view;
	}

	/**
	 * Opens the detail of a row, as every list of this kind does.
	 */
	static void openDetail(Fragment fragment, Joker joker) {
		Intent intent = new Intent(fragment.getActivity(), DetailActivity.class);
		Bundle bundle = new Bundle();
		bundle.putLong("id", joker.id);
		// Type 3 marks a joker for DetailActivity; KnowledgeFragment sends 2.
		bundle.putInt("type", 3);
		bundle.putString("title", joker.title);
		bundle.putString("source", joker.source);
		bundle.putString("content", joker.content);
		bundle.putString("image", joker.image);
		bundle.putString("time",
				new SimpleDateFormat("yyyy-MM-dd").format(joker.time));
		intent.putExtras(bundle);
		fragment.startActivity(intent);
	}

	private void loadData() {
		int page = SystemConfig.currentJokerPage;
		// A page of 0 or less means the last page was already loaded, so no request is sent.
		if (page > 0) {
			Map<String, String> param = new HashMap<String, String>();
			page += 1;
			param.put("page", page + "");
			mObj = mHomeService.getJoker(new APICallback<JokerVO>() {

				@Override
				public void onSuccess(JokerVO vo) {
					if (vo != null) {
						// Example: current 2 of 5 keeps 2, so the next click asks for page 3.
						// Current 5 of 5 stores 0, and the next click only shows the toast.
						int current = vo.getCurrentPage();
						int total = vo.getTotalPage();
						List<Joker> list = vo.getList();
						// at the last page, 0 tells loadData that no page is left
						SystemConfig.currentJokerPage = current < total ? current : 0;
						SystemConfig.totalJokerPage = total;
						mAdapter.addItem(list);
						mAdapter.notifyDataSetChanged();
						// visibleLastIndex - visibleItemCount + 1 is the first row that was
						// visible, e.g. 7 - 5 + 1 = 3, so the view stays put after the append.
						mListView
								.setSelection(visibleLastIndex - visibleItemCount + 1); // 设置选中项
					}
				}

				@Override
				public void onFinish() {
					// Clearing the handle stops onStop from cancelling a finished request, and the
					// label returns from loading.
					mObj = null;
					mMoreBtn.setText(R.string.listmore);
				}

				@Override
				public void onError(APIMessage msg) {
					Toast.makeText(getActivity(), msg.getMessage(),
							Toast.LENGTH_SHORT).show();
				}

			}, param);
		} else {
			Toast.makeText(getActivity(), "当前已经是最后一页", Toast.LENGTH_SHORT).show();
			// No request was sent, so the label is reset here.
			mMoreBtn.setText(R.string.listmore);
		}
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
		// Cancels only a request still pending. The handle is the tag set in
		// BaseTemplate.postRequest.
		if (mObj != null) {
			mHomeService.cancelRequest(mObj);
		}
	}

}
