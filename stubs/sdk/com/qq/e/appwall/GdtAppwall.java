/*
 * Stand-in for Tencent GDT's ad wall, which no package registry serves: it shows no ad and only
 * logs that the wall was asked for.
 */
package com.qq.e.appwall;

import android.content.Context;
import android.util.Log;

public class GdtAppwall {

	private String mPositionId;

	public GdtAppwall(Context context, String appId, String positionId, boolean testAd) {
		mPositionId = positionId;
	}

	public void doShowAppWall() {
		Log.i("GdtAppwall", "ad wall asked for at " + mPositionId + "; the stand-in shows no ad");
	}
}
