/*
 * Groups a user's collected histories, knowledge items and jokes, one list per kind, each exposed
 * read-only through its getter.
 */
package com.belrino.history.model;

import java.util.List;

/**
 * 用户的收藏
 */
public class CollectVO {
	private List<History> historys;
	private List<Knowledge> knowledges;
	private List<Joker> jokers;

	public List<History> getHistorys() {
		return historys;
	}

	public List<Knowledge> getKnowledges() {
		return knowledges;
	}

	public List<Joker> getJokers() {
		return jokers;
	}
}
