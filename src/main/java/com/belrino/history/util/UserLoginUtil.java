/*
 * Keeps one user's fields in the private "history" preferences file: login writes them with a
 * timestamp, isLogin rebuilds a User only within seven days of it, and clear erases every key in
 * that file.
 */
package com.belrino.history.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;

import com.belrino.history.model.User;

public class UserLoginUtil {

	/**
	 * Seven days in milliseconds, 604,800,000, which fits in int arithmetic before widening to
	 * long.
	 */
	private static final long MAX_TIME = 1000 * 60 * 60 * 24 * 7;

	@SuppressLint("CommitPrefEdits")
	public static void login(User user, Context context) {
		SharedPreferences sp = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.putLong("id", user.id);
		editor.putString("name", user.name);
		editor.putLong("starId", user.starId);
		editor.putString("email", user.email);
		// Login timestamp that isLogin measures the seven-day window from.
		editor.putLong("time", System.currentTimeMillis());
		editor.commit();
	}

	public static User isLogin(Context context) {
		User user = null;
		SharedPreferences sp = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);
		if (sp != null) {
			long time = sp.getLong("time", 0);
			// With no stored time (default 0), the difference far exceeds the limit, so null is
			// returned.
			if (System.currentTimeMillis() - time <= MAX_TIME) {
				user = new User();
				user.id = sp.getLong("id", 0);
				user.name = sp.getString("name", "");
				user.starId = sp.getLong("starId", 0);
				user.email = sp.getString("email", "");
			}
		}
		return user;
	}

	public static void clear(Context context) {
		SharedPreferences sp = context.getSharedPreferences("history",
				Context.MODE_PRIVATE);
		Editor editor = sp.edit();
		editor.clear();
		editor.commit();
	}
}
