/*
 * Shows two prompts over a given activity. The network prompt cannot be dismissed with back or an
 * outside tap, so the user must either open wireless settings or leave the screen. The login
 * prompt can be dismissed and otherwise opens LoginActivity. Both act on the activity passed in,
 * so it must still be alive when the dialog shows.
 */
package com.belrino.history.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.belrino.history.R;
import com.belrino.history.activity.LoginActivity;

public class DialogUtil {

	/**
	 * 网络不可用：确定打开网络设置，取消关闭当前界面
	 */
	public static void showNetworkDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle("网络不可用")
				.setMessage("请检查网络设置")
				.setCancelable(false)
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								// Settings opens on top of this activity, which stays open behind
								// it.
								activity.startActivity(new Intent(
										Settings.ACTION_WIRELESS_SETTINGS));
							}
						})
				.setNegativeButton(R.string.cansle,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.finish();
							}
						}).show();
	}

	/**
	 * 需要登录：确定打开登录界面，取消关闭对话框
	 */
	public static void showLoginDialog(final Activity activity) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.btn_login)
				.setMessage("请先登录")
				.setPositiveButton(R.string.confirm,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								activity.startActivity(new Intent(activity,
										LoginActivity.class));
							}
						})
				.setNegativeButton(R.string.cansle, null).show();
	}
}
