/*
 * Shows a splash screen whose progress bar is driven by a background thread that posts messages to
 * a main-thread handler every 800 ms. On the third tick the thread checks connectivity: with a
 * network the handler fetches start-up data, otherwise it stops the thread and shows a network
 * dialog. On the tenth tick the handler opens MainActivity and finishes. The fetched data fills
 * static fields of SystemConfig and may replace the loading frame with an advertisement image.
 */
package com.belrino.history.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.toolbox.ImageLoader;
import com.umeng.analytics.MobclickAgent;
import com.belrino.history.AppState;
import com.belrino.history.R;
import com.belrino.history.SystemConfig;
import com.belrino.history.api.APICallback;
import com.belrino.history.api.APIMessage;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.Ad;
import com.belrino.history.model.BasicData;
import com.belrino.history.util.DialogUtil;

import java.util.List;

/**
 * 启动界面
 */
public class StartActivity extends Activity {

	private ProgressBar mProgress;
	private HomeService homeService;
	private Object obj = null;
	private FrameLayout mFrame;
	private ImageView mAdImage;
	private ImageLoader loader;
	/**
	 * Progress value written by the worker thread and read by the handler; it takes the values 0
	 * to 180 in steps of 20.
	 */
	private int count = 0;
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Message codes: 0 is a progress tick, 1 network available, 2 ticks done, -1 no
			// network.
			switch (msg.what) {
			case 0:
				if (!Thread.interrupted()) {
					mProgress.setProgress(count);
					break;
				}
				break;
			case 1:
				// 请求数据
				load();
				break;
			case 2:
				// 读取完毕，中断长度增长，开始activity
				mThread.interrupt();
				Intent intent = new Intent(StartActivity.this,
						MainActivity.class);
				startActivity(intent);
				finish();
				break;
			case -1:
				// -1表示网络不可用
				mThread.interrupt();
				DialogUtil.showNetworkDialog(StartActivity.this);
				break;
			default:
				break;
			}
		};
	};
	private Thread mThread = new Thread(new Runnable() {

		@Override
		public void run() {
			// Ten ticks of 800 ms give about 8 seconds before the code-2 message at i = 9; the
			// network check happens after the third sleep, about 2.4 seconds in.
			for (int i = 0; i < 10; i++) {
				try {
					// For i from 3 to 8 the values run 60 to 160; setProgress holds the bar at its
					// maximum of 100 from i = 5 on.
					count = i * 20;
					Thread.sleep(800);
					// No progress message is sent at i = 2, so the bar jumps from 20 to 60.
					if (i == 2) {
						boolean isNetAvailable = false;
						ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
						if (connectivityManager.getActiveNetworkInfo() != null) {
							isNetAvailable = connectivityManager
									.getActiveNetworkInfo().isAvailable();
						}
						if (isNetAvailable) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = -1;
							handler.sendMessage(msg);
						}
					} else if (i == 9) {
						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);
					} else {
						Message msg = new Message();
						msg.what = 0;
						handler.sendMessage(msg);
					}

				} catch (InterruptedException e) {
					// An interrupt during sleep ends the loop, which is how onDestroy and the
					// handler stop the ticks.
					e.printStackTrace();
					break;
				}
			}
		}
	});

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_start);
		init();
		homeService = AppState.getInstance(this).getPortalApi()
				.getHomeService();
		loader = AppState.getInstance(this).getImageLoader();
	}

	private void init() {
		mFrame = (FrameLayout) findViewById(R.id.start_frame);
		mProgress = (ProgressBar) findViewById(R.id.progress);
		mAdImage = (ImageView) findViewById(R.id.ad_view);
		mFrame.setVisibility(View.VISIBLE);
		mProgress.setMax(100);
	}

	@Override
	protected void onStart() {
		super.onStart();
		// onStart 可能被多次调用，线程只能启动一次
		if (mThread.getState() == Thread.State.NEW) {
			mThread.start();
		}
	}

	private void load() {
		obj = homeService.getData(new APICallback<BasicData>() {
			@Override
			public void onSuccess(BasicData data) {
				if (data != null) {
					List<Ad> ads = data.getAds();
					// Only the first advertisement is used; the loading frame is hidden and that
					// ad's image is loaded.
					if (ads != null && ads.size() > 0) {
						mFrame.setVisibility(View.GONE);
						String url = ads.get(0).getPath();
						ImageLoader.ImageListener listener = ImageLoader
								.getImageListener(mAdImage,
										R.drawable.icon_nopotoes,
										R.drawable.icon_nopotoes);
						// The ad path is appended to SystemConfig.WEB; icon_nopotoes is shown
						// while the image loads and if the load fails.
						loader.get(SystemConfig.WEB + url, listener);
					}
					// Static fields keep these lists after this activity finishes, and the two
					// page counters are reset to 1.
					SystemConfig.historys = data.getHistorys();
					SystemConfig.jokers = data.getJokers();
					SystemConfig.currentJokerPage = 1;
					SystemConfig.knowledges = data.getKnowledges();
					SystemConfig.currentKnowledgePage = 1;
				}
			}

			@Override
			public void onFinish() {
				obj = null;
			}

			@Override
			public void onError(APIMessage msg) {
				// On failure the frame is still hidden and the error only logged; opening
				// MainActivity is triggered by the thread's code-2 message, not by this request.
				mFrame.setVisibility(View.GONE);
				Log.d("startActivity", msg.getMessage());
			}
		});
	}

	@Override
	protected void onStop() {
		super.onStop();
		// Cancelling in onStop drops the request as soon as the screen leaves view.
		if (obj != null) {
			homeService.cancelRequest(obj);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// 退出启动界面后不再打开主界面
		mThread.interrupt();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
