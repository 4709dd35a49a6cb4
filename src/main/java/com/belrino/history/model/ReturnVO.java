/*
 * Base API result that GsonRequest parses; UserVO extends it with user fields.
 */
package com.belrino.history.model;

/**
 * 接口返回的结果，code为1表示成功
 */
public class ReturnVO {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
