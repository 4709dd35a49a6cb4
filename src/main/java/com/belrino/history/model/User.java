/*
 * Public-field holder whose four fields UserLoginUtil saves to and restores from preferences.
 */
package com.belrino.history.model;

public class User {
	public long id;
	public long starId;
	public String name;
	public String email;
}
