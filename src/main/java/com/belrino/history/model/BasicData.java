/*
 * Bundles the ads and the first history, joke and knowledge lists; the tests' loadHome copies the
 * last three into SystemConfig.
 */
package com.belrino.history.model;

import java.util.List;

/**
 * 启动时加载的首页数据
 */
public class BasicData {
	private List<Ad> ads;
	private List<History> historys;
	private List<Joker> jokers;
	private List<Knowledge> knowledges;

	public List<Ad> getAds() {
		return ads;
	}

	public List<History> getHistorys() {
		return historys;
	}

	public List<Joker> getJokers() {
		return jokers;
	}

	public List<Knowledge> getKnowledges() {
		return knowledges;
	}
}
