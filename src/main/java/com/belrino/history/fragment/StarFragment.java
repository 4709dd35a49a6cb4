/*
 * Shows the daily fortune of the logged-in user's star sign. onCreate gets the home service and
 * image loader from AppState. onCreateView inflates and binds the views, then starts an
 * asynchronous star-detail request, but only for a logged-in user with a positive starId. The
 * callback fills the views. obj holds the pending request handle so that onDestroy can cancel it.
 */
package com.belrino.history.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.android.volley.toolbox.ImageLoader;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.StarLucky;
import com.belrino.history.model.User;
import com.belrino.history.util.UserLoginUtil;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class StarFragment extends Fragment {

	private HomeService mHomeService;
	
	private RatingBar mLevelBar;
	
	private TextView mNameText;
	private TextView mColorText;
	private TextView mContentText;
	private TextView mMatchText;
	private TextView mNumberText;
	private TextView mTimeText;
	
	private ImageView mImage;
	
	private ImageLoader loader;
	
	/**
	 * Handle returned by getStarDetail. It stays non-null until the callback's onFinish clears it,
	 * and onDestroy cancels the request only while it is still set.
	 */
	private Object obj = null;
	
	public static StarFragment instance() {
		return new StarFragment();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState){
		final View view =  inflater.inflate(R.layout.fragment_star, container, false);
		init(view);
		
		Map<String, String> param = new HashMap<String, String>();
		User user = UserLoginUtil.isLogin(this.getActivity());
		if(user!=null) {
			long star = user.starId;
			// A starId of zero or below is treated as no sign chosen, so no request is sent and
			// the views keep their layout defaults.
			if(star>0) {
				param.put("star", star+"");
				obj = mHomeService.getStarDetail(new APICallback<StarLucky>() {
					@Override
					public void onSuccess(StarLucky response) {
						if(response!=null) {
							mLevelBar.setRating(response.getLevel());
							mNameText.setText(response.getName());
							mColorText.setText(response.getColor());
							mContentText.setText(response.getContent());
							mNumberText.setText(response.getNumber()+"");
							// SimpleDateFormat.format accepts a Date or a Number of milliseconds
							// and gives the year, month and day joined by hyphens.
							mTimeText.setText(new SimpleDateFormat("yyyy-MM-dd").format(response.getTime()));
							mMatchText.setText(response.getMatch());
							
							// The image is fetched only when the logo path is non-null and
							// non-empty. Otherwise the ImageView keeps its layout content.
							if(response.getLogo()!=null&&!"".equals(response.getLogo())) {
								// The same placeholder drawable serves as both the loading image
								// and the error image.
								ImageLoader.ImageListener listener = ImageLoader.getImageListener(mImage, R.drawable.icon_nopotoes, R.drawable.icon_nopotoes);
								// The logo is a path relative to the SystemConfig.WEB base
								// address.
								loader.get(SystemConfig.WEB+response.getLogo(), listener);
							}
						}
					}

					@Override
					public void onFinish() {
						obj = null;
					}

					@Override
					public void onError(APIMessage msg) {
						Log.d("star", msg.getMessage());
					}
				}, param);
			}
		}

		return view;
	}
	
	private void init(View view){
		mLevelBar = (RatingBar) view.findViewById(R.id.star_level);
		mNameText = (TextView) view.findViewById(R.id.star_name);
		mColorText = (TextView) view.findViewById(R.id.star_color);
		mContentText = (TextView) view.findViewById(R.id.star_content);
		mMatchText = (TextView) view.findViewById(R.id.star_match);
		mNumberText = (TextView) view.findViewById(R.id.star_number);
		mTimeText = (TextView) view.findViewById(R.id.star_time);
		mImage = (ImageView) view.findViewById(R.id.star_image);
	}

	@Override
	public void onStart() {
		super.onStart();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
		
		if(obj!=null) {
			mHomeService.cancelRequest(obj);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Both dependencies are set here, before onCreateView runs, so the request and the image
		// loading can use them.
		mHomeService = AppState.getInstance(this.getActivity()).getPortalApi().getHomeService();

		loader = AppState.getInstance(this.getActivity()).getImageLoader();
	}
}
