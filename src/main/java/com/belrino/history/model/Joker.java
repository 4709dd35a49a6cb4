/*
 * Public-field data holder like History but without a type field.
 */
package com.belrino.history.model;

import java.util.Date;

public class Joker {
	public long id;
	public String title;
	public String image;
	public String content;
	public String source;
	public Date time;
}
