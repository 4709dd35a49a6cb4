/*
 * Mutable holder of public fields for an entry; no methods or validation.
 */
package com.belrino.history.model;

import java.util.Date;

public class History {
	public long id;
	public String image;
	public String title;
	public String content;
	public String source;
	public String type;
	public Date time;
}
