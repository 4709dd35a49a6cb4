/*
 * Hosts the home screen and a left menu in one slidingMenu container. onCreate inflates both
 * frames into it, hides the menu, and on a first launch fills the frames with MainFragment and
 * UserFragment. MainFragment calls showLeftFragment through its listener interface to open or
 * close the menu by sliding the home page sideways. The back key closes an open menu before it
 * leaves the screen, and pause and resume are reported to the analytics agent.
 */
package com.belrino.history.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.belrino.history.R;
import com.belrino.history.fragment.MainFragment;
import com.belrino.history.fragment.UserFragment;

/**
 * 主界面：中间是首页，左侧是用户菜单
 */
public class MainActivity extends FragmentActivity implements MainFragment.OnShowLeftListener {

	/**
	 * Both views are set in onCreate and read by showLeftFragment and onBackPressed; mLeftView's
	 * visibility is the only record of whether the menu is open.
	 */
	private View mCenterView;
	private View mLeftView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		ViewGroup menu = (ViewGroup) findViewById(R.id.slidingMenu);
		LayoutInflater inflater = getLayoutInflater();
		// the menu lies under the home page and shows when the page slides right
		mLeftView = inflater.inflate(R.layout.left_frame, menu, false);
		// Hidden at start, so the screen opens showing only the home page.
		mLeftView.setVisibility(View.GONE);
		menu.addView(mLeftView);
		mCenterView = inflater.inflate(R.layout.center_frame, menu, false);
		menu.addView(mCenterView);
		// a rebuilt screen gets its fragments back from the saved state
		if (savedInstanceState == null) {
			// Adding the fragments again on a restore would put a second copy of each into the
			// same frame.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.center_frame, MainFragment.instance())
					.add(R.id.left_frame, UserFragment.instance()).commit();
		}
	}

	/**
	 * 打开或关闭左侧菜单；打开时首页右移菜单的宽度，用户按钮仍可点击
	 */
	@Override
	public void showLeftFragment() {
		if (mLeftView.getVisibility() == View.VISIBLE) {
			mLeftView.setVisibility(View.GONE);
			mCenterView.setTranslationX(0);
		} else {
			mLeftView.setVisibility(View.VISIBLE);
			// The shift equals the width in the menu's layout params, so the home page clears the
			// menu only when that layout declares a fixed width.
			mCenterView.setTranslationX(mLeftView.getLayoutParams().width);
		}
	}

	@Override
	public void onBackPressed() {
		// An open menu takes the first back press; only a press with the menu closed leaves the
		// screen.
		if (mLeftView.getVisibility() == View.VISIBLE) {
			showLeftFragment();
		} else {
			super.onBackPressed();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Every pause reported here is matched by the resume reported in onResume, both after the
		// framework call.
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}
}
