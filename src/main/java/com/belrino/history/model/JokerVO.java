/*
 * Carries one page of jokes with its page number and the total page count, used for paging through
 * the list.
 */
package com.belrino.history.model;

import java.util.List;

/**
 * 一页笑话
 */
public class JokerVO {
	private int currentPage;
	private int totalPage;
	private List<Joker> list;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Joker> getList() {
		return list;
	}
}
