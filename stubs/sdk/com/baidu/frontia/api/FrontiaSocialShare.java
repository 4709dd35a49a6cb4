/*
 * Stand-in for Baidu Frontia's share sheet. Client ids and names belong to the real platforms and
 * are not used; show() hands the title, the text and the link to Android's ACTION_SEND chooser.
 */
package com.baidu.frontia.api;

import android.content.Context;
import android.content.Intent;
import android.view.View;

public class FrontiaSocialShare {

	public enum FrontiaTheme {
		DARK
	}

	private Context mContext;

	public void setContext(Context context) {
		mContext = context;
	}

	public void setClientId(String mediaType, String clientId) {
	}

	public void setClientName(String mediaType, String clientName) {
	}

	public void show(View parent, FrontiaSocialShareContent content,
			FrontiaTheme theme, FrontiaSocialShareListener listener) {
		Intent send = new Intent(Intent.ACTION_SEND);
		send.setType("text/plain");
		send.putExtra(Intent.EXTRA_SUBJECT, content.title);
		send.putExtra(Intent.EXTRA_TEXT, content.title + "\n" + content.content
				+ "\n" + content.linkUrl);
		mContext.startActivity(Intent.createChooser(send, content.title));
		listener.onSuccess();
	}
}
