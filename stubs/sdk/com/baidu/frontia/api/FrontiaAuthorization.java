/*
 * Stand-in for Baidu Frontia's FrontiaAuthorization: only the media types the app names.
 */
package com.baidu.frontia.api;

public class FrontiaAuthorization {

	public enum MediaType {
		SINAWEIBO, QZONE, QQFRIEND, WEIXIN
	}
}
