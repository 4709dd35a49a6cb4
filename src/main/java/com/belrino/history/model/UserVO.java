/*
 * Adds the user's id, name and star id to the code and message that ReturnVO carries.
 */
package com.belrino.history.model;

/**
 * 登录返回的用户信息
 */
public class UserVO extends ReturnVO {
	private long id;
	private String name;
	private long star;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public long getStar() {
		return star;
	}
}
