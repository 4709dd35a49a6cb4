/*
 * Sends each home-screen API call as a POST through postRequest. Every method puts SHAUtils.SHA1
 * of TOKEN under "token" in its parameter map. It then builds a GsonRequest for its endpoint path,
 * resolved by getUrl, passing the expected model class and the caller's APICallback wrapped in a
 * VolleyListener. The returned object is the request itself, which callers keep and later pass to
 * cancelRequest. Methods without a parameter map build their own; the rest write into the map the
 * caller supplies.
 */
package com.belrino.history.api.service.impl;

import com.belrino.history.api.APICallback;
import com.belrino.history.api.GsonRequest;
import com.belrino.history.api.VolleyClient;
import com.belrino.history.api.VolleyListener;
import com.belrino.history.api.service.HomeService;
import com.belrino.history.model.BasicData;
import com.belrino.history.model.CollectVO;
import com.belrino.history.model.JokerVO;
import com.belrino.history.model.KnowledgeVO;
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.StarLucky;
import com.belrino.history.model.StarVO;
import com.belrino.history.model.UserVO;
import com.belrino.history.util.SHAUtils;

import java.util.HashMap;
import java.util.Map;

public class HomeTemplate extends BaseTemplate implements HomeService {
	
	// shared secret hashed into the "token" parameter of every request
	private static final String TOKEN = "YOUR_API_TOKEN";
	
	/**
	 * Endpoint paths, resolved against the client's server by getUrl; each method uses exactly
	 * one.
	 */
	private static final String HOME_SERVER = "mobile/index";
	private static final String LOGIN_SERVER = "mobile/login";
	private static final String REGISTER_SERVER = "mobile/register";
	private static final String JOKER_SERVER = "mobile/joker";
	private static final String KNOWLEDGE_SERVER = "mobile/knowledge";
	private static final String STAR_SERVER = "mobile/star";
	private static final String STAR_DETAIL_SERVER = "mobile/starDetail";
	private static final String COLLECT_SERVER = "mobile/collect";
	private static final String MYCOLLECT_SERVER = "mobile/myCollect";
	private static final String MESSAGE_SERVER = "mobile/sendMessage";
	private static final String UPDATE_SERVER = "mobile/updateUser";
	
	public HomeTemplate(VolleyClient client) {
		super(client);
	}

	@Override
	public Object getData(APICallback<BasicData> handler) {
		// There is no caller map here, so a fresh map carries only the token.
		Map<String,String> param = new HashMap<String,String>();
		// The token is recomputed on every call, but it depends only on the constant TOKEN, so
		// every request sends the same value.
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<BasicData>(this.getUrl(HOME_SERVER),param,BasicData.class,new VolleyListener<BasicData>(handler)));
	}

	@Override
	public Object login(APICallback<UserVO> handler, Map<String, String> param) {
		// Writes into the caller's map, so the map must be non-null and mutable. After the call it
		// holds "token" beside the caller's fields, and any "token" the caller put there is
		// overwritten.
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<UserVO>(this.getUrl(LOGIN_SERVER),param,UserVO.class,new VolleyListener<UserVO>(handler)));
	}

	@Override
	public Object register(APICallback<ReturnVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<ReturnVO>(this.getUrl(REGISTER_SERVER),param,ReturnVO.class,new VolleyListener<ReturnVO>(handler)));
	}

	@Override
	public Object getJoker(APICallback<JokerVO> handler, Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		// The caller picks the page. JokerFragment, for example, sends the page after
		// SystemConfig.currentJokerPage.
		return this.postRequest(new GsonRequest<JokerVO>(this.getUrl(JOKER_SERVER),param,JokerVO.class,new VolleyListener<JokerVO>(handler)));
	}

	@Override
	public Object getKnowledge(APICallback<KnowledgeVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<KnowledgeVO>(this.getUrl(KNOWLEDGE_SERVER),param,KnowledgeVO.class,new VolleyListener<KnowledgeVO>(handler)));
	}

	@Override
	public Object getStars(APICallback<StarVO> handler) {
		// Like getData, this starts from an empty map, so only the token is sent.
		Map<String,String> param = new HashMap<String,String>();
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<StarVO>(this.getUrl(STAR_SERVER),param,StarVO.class,new VolleyListener<StarVO>(handler)));
	}

	@Override
	public Object getStarDetail(APICallback<StarLucky> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<StarLucky>(this.getUrl(STAR_DETAIL_SERVER),param,StarLucky.class,new VolleyListener<StarLucky>(handler)));
	}

	@Override
	public Object collect(APICallback<ReturnVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		// register, collect, sendMessage and updateUser all expect a ReturnVO reply; only the
		// endpoint path differs.
		return this.postRequest(new GsonRequest<ReturnVO>(this.getUrl(COLLECT_SERVER),param,ReturnVO.class,new VolleyListener<ReturnVO>(handler)));
	}

	@Override
	public Object getCollect(APICallback<CollectVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		// Uses MYCOLLECT_SERVER rather than COLLECT_SERVER, and expects a CollectVO.
		return this.postRequest(new GsonRequest<CollectVO>(this.getUrl(MYCOLLECT_SERVER),param,CollectVO.class,new VolleyListener<CollectVO>(handler)));
	}

	@Override
	public Object sendMessage(APICallback<ReturnVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<ReturnVO>(this.getUrl(MESSAGE_SERVER),param,ReturnVO.class,new VolleyListener<ReturnVO>(handler)));
	}

	@Override
	public Object updateUser(APICallback<ReturnVO> handler,
			Map<String, String> param) {
		param.put("token",SHAUtils.SHA1(TOKEN));
		return this.postRequest(new GsonRequest<ReturnVO>(this.getUrl(UPDATE_SERVER),param,ReturnVO.class,new VolleyListener<ReturnVO>(handler)));
	}

}
