/*
 * Stand-in for Baidu Frontia's share content. The plain share sheet carries text only, so the
 * image is not sent.
 */
package com.baidu.frontia.api;

import android.net.Uri;

public class FrontiaSocialShareContent {

	String title;
	String content;
	String linkUrl;

	public void setTitle(String title) {
		this.title = title;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public void setImageUri(Uri imageUri) {
	}
}
