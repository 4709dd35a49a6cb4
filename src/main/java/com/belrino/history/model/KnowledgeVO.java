/*
 * One page of knowledge items with the current page number and the total page count, shaped like
 * JokerVO.
 */
package com.belrino.history.model;

import java.util.List;

/**
 * 一页知识
 */
public class KnowledgeVO {
	private int currentPage;
	private int totalPage;
	private List<Knowledge> list;

	public int getCurrentPage() {
		return currentPage;
	}

	public int getTotalPage() {
		return totalPage;
	}

	public List<Knowledge> getList() {
		return list;
	}
}
