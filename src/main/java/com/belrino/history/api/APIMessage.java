/*
 * A Volley error that carries a service code along with its message, so API failures travel
 * through Volley's error path.
 */
package com.belrino.history.api;

import com.android.volley.VolleyError;

/**
 * 接口错误信息
 */
@SuppressWarnings("serial")
public class APIMessage extends VolleyError {

	private String mCode;

	public APIMessage(String code, String message) {
		super(message);
		this.mCode = code;
	}
}
