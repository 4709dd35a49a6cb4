/*
 * Lazily builds one shared holder for a Volley request queue, an image loader with a bitmap LRU
 * cache, and an API service bound to the configured server. getInstance must be called before any
 * getter. The API service can be swapped later, and onTerminate stops the queue.
 */
package com.belrino.history;

import android.content.Context;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.ImageLoader;
import com.android.volley.toolbox.Volley;
import com.belrino.history.api.service.ApiService;
import com.belrino.history.api.service.impl.ApiTemplate;

public class AppState
{
	private static AppState mState = null;
	private RequestQueue mRequestQueue;
	private ImageLoader mImageLoader;
	private ApiService mApi;
	private static Context sContext;

	private AppState(Context context)
	{
		// Keeps only the application context, never the caller's own context, so the static field
		// outlives any single screen.
		setApplicationContext(context);
		mRequestQueue = Volley.newRequestQueue(sContext);
		mImageLoader = new ImageLoader(mRequestQueue, new BitmapLruCache());
		// The API service shares the image loader's queue, so stopping the queue halts both.
		mApi = new ApiTemplate(mRequestQueue, SystemConfig.SERVER);
	}

	public static AppState getInstance(Context context)
	{
		// This check is unsynchronized, and the context passed to later calls is ignored once an
		// instance exists.
		if (mState == null)
		{
			mState = new AppState(context);
		}
		return mState;
	}
	
	public Context getContext()
    {
        return sContext;
    }
	
	public static void setApplicationContext(Context context)
    {
        sContext = context.getApplicationContext();
    }
	
	/**
	 * 应用程序生命周期结束
	 */
	public void onTerminate()
	{
		mRequestQueue.stop();
	}

	/**
	 * 网络访问请求队列
	 */
	public RequestQueue getRequestQueue()
	{
		return mRequestQueue;
	}

	/**
	 * 图像加载器
	 */
	public ImageLoader getImageLoader()
	{
		return mImageLoader;
	}

	/**
	 * 获取API接口，用于与服务器通信
	 */
	public ApiService getPortalApi()
	{
		return mApi;
	}

	/**
	 * 如果需要修改API接口，可通过该方法
	 */
	public void setPortalApi(ApiService api)
	{
		mApi = api;
	}
}
