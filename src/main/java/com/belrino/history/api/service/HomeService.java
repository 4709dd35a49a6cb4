/*
 * Declares the app's server calls: basic data, jokes, knowledge, registration, login, collections,
 * messages, user updates and star readings. Each call takes an APICallback typed to the model the
 * response is parsed into. Calls that need input also take a map of string parameters. Each
 * returns an untyped Object, and the interface itself does not say what that object is.
 */
package com.belrino.history.api.service;

import com.belrino.history.api.APICallback;
import com.belrino.history.model.BasicData;
import com.belrino.history.model.CollectVO;
import com.belrino.history.model.JokerVO;
import com.belrino.history.model.KnowledgeVO;
import com.belrino.history.model.ReturnVO;
import com.belrino.history.model.StarLucky;
import com.belrino.history.model.StarVO;
import com.belrino.history.model.UserVO;

import java.util.Map;

public interface HomeService extends BaseService{
	/**
	 * getData and getStars take no parameter map, so they always ask for the same content.
	 */
	Object getData(APICallback<BasicData> callback);
	Object getJoker(APICallback<JokerVO> callback,Map<String, String> param);
	Object register(APICallback<ReturnVO> callback,Map<String, String> param);
	Object login(APICallback<UserVO> callback,Map<String, String> param);
	Object collect(APICallback<ReturnVO> callback,Map<String, String> param);
	Object getCollect(APICallback<CollectVO> callback,Map<String, String> param);
	Object sendMessage(APICallback<ReturnVO> callback,Map<String, String> param);
	Object updateUser(APICallback<ReturnVO> callback,Map<String, String> param);
	Object getStars(APICallback<StarVO> callback);
	/**
	 * This is the one call whose response model is StarLucky rather than a VO type.
	 */
	Object getStarDetail(APICallback<StarLucky> callback,Map<String, String> param);
	Object getKnowledge(APICallback<KnowledgeVO> callback,Map<String, String> param);
}
