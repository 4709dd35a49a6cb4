/*
 * Hosts a three-page ViewPager with a tab strip and a sliding underline, plus buttons that open a
 * side panel and show an app wall. init builds the pages, wires the clicks and works out the pixel
 * offsets of the underline from the screen width. A tab click moves the pager, and the pager's
 * onPageSelected callback then recolours the tabs and slides the underline. currIndex is the state
 * shared between callbacks: it records which page the underline currently sits under.
 */
package com.belrino.history.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.appwall.GdtAppwall;
import com.belrino.history.R;
import com.belrino.history.adapter.ViewAdapter;

import java.util.ArrayList;
import java.util.List;

public class MainFragment extends Fragment implements ViewPager.OnPageChangeListener,View.OnClickListener{
	
	/**
	 * Callback to the hosting activity for opening the left panel; onAttach casts the activity to
	 * this type, so any host activity must implement it.
	 */
	public interface OnShowLeftListener {
		public void showLeftFragment();
	}
	private OnShowLeftListener mListener;
	
	private ViewPager viewPager;
	private List<Fragment> fragments;
	
	private ImageView lineImage;
	private TextView historyText;
	private TextView jokerText;
	private TextView knowledgeText;
	/**
	 * Page index the underline is drawn under; onPageSelected reads it to choose the animation's
	 * start offset.
	 */
	private int currIndex = 0;
	/**
	 * X offsets in pixels of the underline for pages 1 and 2; page 0 is at offset 0.
	 */
	private int position_one;
	private int position_two;
	
	private ImageButton mUserBtn;
	private ImageButton mCommentBtn;
	
	private GdtAppwall appwall;
	
	public static MainFragment instance() {
		return new MainFragment();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The app wall is created once per fragment and only displayed later, when the comment
		// button is pressed.
		appwall = new GdtAppwall(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID", false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		final View view =  inflater.inflate(R.layout.fragment_main, container, false);
		init(view);
		return view;
	}
	private void init(View view){
		viewPager = (ViewPager)view.findViewById(R.id.viewPager);
		fragments = new ArrayList<Fragment>();
        // The order of these adds fixes the page indexes that onClick and onPageSelected rely on:
        // 0 is History, 1 is Knowledge, 2 is Joker.
        fragments.add(HistoryFragment.instance());
		fragments.add(KnowledgeFragment.instance());
		fragments.add(JokerFragment.instance());
		ViewAdapter adapter = new ViewAdapter(this.getFragmentManager(),fragments);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0);
		// Registering this fragment lets onPageSelected run for swipes as well as tab clicks, so
		// the underline follows both.
		viewPager.setOnPageChangeListener(this);
		
		historyText = (TextView)view.findViewById(R.id.tab_history);
		jokerText = (TextView)view.findViewById(R.id.tab_joker);
		knowledgeText = (TextView)view.findViewById(R.id.tab_knowlodge);
		
		historyText.setOnClickListener(this);
		jokerText.setOnClickListener(this);
		knowledgeText.setOnClickListener(this);
		
		lineImage = (ImageView)view.findViewById(R.id.iv_bottom_line);
		
		DisplayMetrics metrics = new DisplayMetrics();
		getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int screenW = metrics.widthPixels;
		
		// Each tab is one equal share of the screen width. For example, on a 1080-pixel-wide
		// screen position_one is 360 and position_two is 720.
		position_one = screenW/fragments.size();
		position_two = position_one*2;
		
		mUserBtn = (ImageButton) view.findViewById(R.id.button_user);
		mUserBtn.setOnClickListener(this);
		mCommentBtn = (ImageButton) view.findViewById(R.id.button_comment);
		mCommentBtn.setOnClickListener(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()) {
		case R.id.tab_history:
			viewPager.setCurrentItem(0);
			break;
		case R.id.tab_knowlodge:
			viewPager.setCurrentItem(1);
			break;
		case R.id.tab_joker:
			viewPager.setCurrentItem(2);
			break;
		case R.id.button_user:
			// Relies on onAttach having set mListener from the host activity.
			mListener.showLeftFragment();
			break;
		case R.id.button_comment:
			appwall.doShowAppWall();
			break;
		default:
			viewPager.setCurrentItem(0);
			break;
		}
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
	}

	@Override
	public void onPageSelected(int index) {
		Animation animation = null;
		switch(index){
		case 0:
			if(currIndex==1){
				animation = new TranslateAnimation(position_one, 0, 0, 0);
				knowledgeText.setTextColor(this.getResources().getColor(R.color.blue));
			}else if(currIndex==2){
				animation = new TranslateAnimation(position_two, 0, 0, 0);	
				jokerText.setTextColor(this.getResources().getColor(R.color.blue));
			}
			historyText.setTextColor(this.getResources().getColor(R.color.white));
			break;
		case 1:
			if(currIndex==0){
				animation = new TranslateAnimation(0, position_one, 0, 0);
				historyText.setTextColor(this.getResources().getColor(R.color.blue));
			}else if(currIndex==2){
				animation = new TranslateAnimation(position_two, position_one, 0, 0);
				jokerText.setTextColor(this.getResources().getColor(R.color.blue));
			}
			knowledgeText.setTextColor(this.getResources().getColor(R.color.white));	
			break;
		case 2:
			if(currIndex==0){
				animation = new TranslateAnimation(0, position_two, 0, 0);
				historyText.setTextColor(this.getResources().getColor(R.color.blue));
			}else if(currIndex==1){
				animation = new TranslateAnimation(position_one, position_two, 0, 0);
				knowledgeText.setTextColor(this.getResources().getColor(R.color.blue));
			}
			jokerText.setTextColor(this.getResources().getColor(R.color.white));	
			break;
		}
		
		// animation stays null when index equals currIndex, because no branch matches; in that
		// case currIndex is left unchanged and nothing animates.
		if (animation!=null){
			currIndex = index;
			// Fill-after keeps the underline at the end position once the 300 ms slide finishes,
			// instead of snapping back to its layout position.
			animation.setFillAfter(true);
			animation.setDuration(300);
			lineImage.startAnimation(animation);
		}
	}
	
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Throws ClassCastException if the activity does not implement OnShowLeftListener.
		mListener = (OnShowLeftListener) activity;
	}
}
