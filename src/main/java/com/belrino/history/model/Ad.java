/*
 * Holds one ad's path. There is no setter, so the field is filled only by reflection.
 */
package com.belrino.history.model;

/**
 * 广告
 */
public class Ad {
	private String path;

	public String getPath() {
		return path;
	}
}
