/*
 * Keeps one shared AppManager that records opened activities on a stack. getInstance creates it on
 * the first call and returns that same object afterwards, and addActivity pushes each activity on
 * top in call order.
 */
package com.belrino.history;

import android.app.Activity;

import java.util.Stack;

/**
 * 保存已打开的界面
 */
public class AppManager
{
	private static AppManager mInstance = null;
	private Stack<Activity> mActivityStack = new Stack<Activity>();

	private AppManager()
	{
	}

	public static AppManager getInstance()
	{
		if (mInstance == null)
		{
			mInstance = new AppManager();
		}
		return mInstance;
	}

	/**
	 * 添加界面到栈
	 */
	public void addActivity(Activity activity)
	{
		mActivityStack.add(activity);
	}
}
