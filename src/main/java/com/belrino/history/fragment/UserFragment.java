/*
 * Account menu page. Each row opens a screen, a browser page or the app wall, and a logout row
 * clears the stored login. Collect, update and message are reachable only for a logged-in user;
 * otherwise a login dialog appears. onStart rereads the login state every time the fragment
 * becomes visible, so the name header and the logout row follow changes made in other screens,
 * such as LoginActivity.
 */
package com.belrino.history.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.appwall.GdtAppwall;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.activity.AboutActivity;
import com.belrino.history.activity.CollectActivity;
import com.belrino.history.activity.FeedbackActivity;
import com.belrino.history.activity.LoginActivity;
import com.belrino.history.activity.UpdateActivity;
import com.belrino.history.model.User;
import com.belrino.history.util.DialogUtil;
import com.belrino.history.util.UserLoginUtil;

public class UserFragment extends Fragment implements View.OnClickListener {
	
	private TextView mNameText;
	
	private TextView mFavoriteText;
	private TextView mUpdateText;
	private TextView mSiteText;
	private TextView mMsgText;
	private TextView mAboutText;
	private TextView mRecommendText;
	private TextView mLoginoutText;
	
	/**
	 * Created once in onCreate and displayed when the recommend row is tapped.
	 */
	private GdtAppwall appwall;
	
	public static UserFragment instance() {
		return new UserFragment();
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		appwall = new GdtAppwall(getActivity(), "YOUR_GDT_APP_ID", "YOUR_GDT_POSITION_ID", false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		
		View view = inflater.inflate(R.layout.fragment_user, container, false);
		
		initView(view);
		
		return view;
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	private void initView(final View view) {
		mNameText = (TextView) view.findViewById(R.id.username);
		mFavoriteText = (TextView) view.findViewById(R.id.favorite);
		mFavoriteText.setOnClickListener(this);
		mUpdateText = (TextView) view.findViewById(R.id.update);
		mUpdateText.setOnClickListener(this);
		mSiteText = (TextView) view.findViewById(R.id.site);
		mSiteText.setOnClickListener(this);
		mMsgText = (TextView) view.findViewById(R.id.message);
		mMsgText.setOnClickListener(this);
		mAboutText = (TextView) view.findViewById(R.id.about);
		mAboutText.setOnClickListener(this);
		mLoginoutText = (TextView) view.findViewById(R.id.loginout);
		mLoginoutText.setOnClickListener(this);
		mRecommendText= (TextView) view.findViewById(R.id.recommend);
		mRecommendText.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		
		// Favorite, update and message share one pattern: UserLoginUtil.isLogin returns the stored
		// user or null, and null leads to DialogUtil.showLoginDialog instead of the activity.
		switch(v.getId()) {
		case R.id.favorite:
			User user = UserLoginUtil.isLogin(this.getActivity());
			if(user!=null) {
				intent = new Intent(this.getActivity(), CollectActivity.class);
				this.startActivity(intent);
			}else {
				DialogUtil.showLoginDialog(this.getActivity());
			}
			break;
		case R.id.update:
			User u = UserLoginUtil.isLogin(this.getActivity());
			if(u!=null) {
				intent = new Intent(this.getActivity(), UpdateActivity.class);
				this.startActivity(intent);
			}else {
				DialogUtil.showLoginDialog(this.getActivity());
			}
			break;
		case R.id.site:
			// Opens the site's index page in whatever app handles ACTION_VIEW for this address,
			// built from the SystemConfig.WEB base.
			Uri uri = Uri.parse(SystemConfig.WEB + "website/index");
			Intent i = new Intent(Intent.ACTION_VIEW, uri);
	        this.startActivity(i);
	        break;
		case R.id.message:
			User us = UserLoginUtil.isLogin(this.getActivity());
			if(us!=null) {
				intent = new Intent(this.getActivity(), FeedbackActivity.class);
				this.startActivity(intent);
			}else {
				DialogUtil.showLoginDialog(this.getActivity());
			}
			break;
		case R.id.about:
			intent = new Intent(this.getActivity(), AboutActivity.class);
			this.startActivity(intent);
			break;
		case R.id.recommend:
			appwall.doShowAppWall();
			break;
		case R.id.loginout:
			// Logout clears the stored login and then updates the header here directly, because
			// onStart will not run again until the fragment is next started.
			UserLoginUtil.clear(this.getActivity());
			mNameText.setText(R.string.login_tip);
			// This makes the name header a login link again, matching the logged-out branch of
			// onStart.
			mNameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(UserFragment.this.getActivity(), LoginActivity.class);  
					UserFragment.this.startActivity(intent);
				}
			});
			mLoginoutText.setVisibility(View.GONE);
			break;
		}
	}

	@Override
	public void onStart() {
		super.onStart();
		
		User user = UserLoginUtil.isLogin(this.getActivity());
		if(user!=null) {
			mNameText.setText(user.name);
			// Makes the header inert. A login listener attached during an earlier logged-out pass
			// stays registered, but it cannot fire while the view is not clickable.
			mNameText.setClickable(false);
			mNameText.setFocusable(false);
			mNameText.setPressed(false);
			mLoginoutText.setVisibility(View.VISIBLE);
		}else {
			mNameText.setText(R.string.login_tip);
			// setOnClickListener also makes the view clickable again, which undoes the
			// setClickable(false) from a logged-in pass.
			mNameText.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent intent = new Intent();
					intent.setClass(UserFragment.this.getActivity(), LoginActivity.class);  
					UserFragment.this.startActivity(intent);
				}
			});
			mLoginoutText.setVisibility(View.GONE);
		}
	}
}
