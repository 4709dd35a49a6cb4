/*
 * Holds one knowledge article as read-only values. Its fields have getters but no setters, so they
 * are filled only by reflection; any field left unset stays null, or 0 for the id.
 */
package com.belrino.history.model;

import java.util.Date;

/**
 * 知识文章
 */
public class Knowledge {
	private long id;
	private String title;
	private String image;
	private String content;
	private String source;
	private String type;
	private String description;
	private Date createTime;

	public long getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getImage() {
		return image;
	}

	public String getContent() {
		return content;
	}

	public String getSource() {
		return source;
	}

	public String getType() {
		return type;
	}

	public String getDescription() {
		return description;
	}

	public Date getCreateTime() {
		return createTime;
	}
}
