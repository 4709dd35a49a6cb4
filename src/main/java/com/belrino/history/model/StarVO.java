/*
 * Wraps the list of star signs of the kind StarAdapter shows.
 */
package com.belrino.history.model;

import java.util.List;

/**
 * 星座列表
 */
public class StarVO {
	private List<Star> list;

	public List<Star> getList() {
		return list;
	}
}
