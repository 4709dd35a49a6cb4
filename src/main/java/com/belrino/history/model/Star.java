/*
 * Public-field holder with no methods; time here is a String, level a float.
 */
package com.belrino.history.model;

public class Star {
	public long id;
	public String name;
	public String logo;
	public String number;
	public String content;
	public float level;
	public String color;
	public String time;
	public String match;
}
