/*
 * Holds one star sign's reading for a day, read-only, with text fields, a float level and the date
 * of the reading. Fields get values only through reflection, so unset strings stay null and the
 * level stays 0.
 */
package com.belrino.history.model;

import java.util.Date;

/**
 * 星座今日运势
 */
public class StarLucky {
	private String name;
	private String logo;
	private String color;
	private String content;
	private String match;
	private String number;
	private float level;
	private Date time;

	public String getName() {
		return name;
	}

	public String getLogo() {
		return logo;
	}

	public String getColor() {
		return color;
	}

	public String getContent() {
		return content;
	}

	public String getMatch() {
		return match;
	}

	public String getNumber() {
		return number;
	}

	public float getLevel() {
		return level;
	}

	public Date getTime() {
		return time;
	}
}
