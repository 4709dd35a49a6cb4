/*
 * Stand-in for Baidu Frontia (the social share sign-in service), which no package registry serves.
 * It signs in nowhere: the share sheet it gives hands the content to Android's own share chooser.
 */
package com.baidu.frontia;

import android.content.Context;

import com.baidu.frontia.api.FrontiaSocialShare;

public class Frontia {

	private static FrontiaSocialShare sSocialShare = new FrontiaSocialShare();

	/** The api key is for the real service; the stand-in needs none. */
	public static void init(Context context, String apiKey) {
	}

	public static FrontiaSocialShare getSocialShare() {
		return sSocialShare;
	}
}
