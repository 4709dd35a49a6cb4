/*
 * Holds global endpoint constants plus mutable static lists and page counters for histories, jokes
 * and knowledge items. SERVER and WEB can be overridden through the history.server and history.web
 * system properties.
 */
package com.belrino.history;

import com.belrino.history.model.History;
import com.belrino.history.model.Joker;
import com.belrino.history.model.Knowledge;

import java.util.List;

public class SystemConfig
{
	public static final String SERVER = System.getProperty("history.server", "http://203.0.113.1/");
	/**
	 * Host of the images, the share links and the web site.
	 */
	public static final String WEB = System.getProperty("history.web", "http://203.0.113.23/");
	public static final String SITE = "http://203.0.113.1/website/index";
	public static final String TOKEN = "YOUR_TOKEN";
	public static final String EMAIL = "contact@mail.example";
	
	/**
	 * These lists start as null, so readers must check for null before use.
	 */
	public static List<History> historys = null;
	public static List<History> myHistorys = null;
	
	public static List<Joker> jokers = null;
	public static List<Joker> myJokers = null;
	
	/**
	 * Paging starts at page 0 with a total of 1, so current stays below total until a page count
	 * is set.
	 */
	public static int currentJokerPage = 0;
	public static int totalJokerPage = 1;
	
	public static int currentKnowledgePage = 0;
	public static int totalKnowledgePage = 1;
	public static List<Knowledge> knowledges = null;
	public static List<Knowledge> myKnowledges = null;
}
