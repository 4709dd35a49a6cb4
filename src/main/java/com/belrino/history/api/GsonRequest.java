/*
 * A Volley POST request that decodes the response body as UTF-8, turns it into an instance of
 * mClass with Gson, and hands that object to the VolleyListener. The same listener also acts as
 * the request's error listener. The caller's parameter map is sent as headers and is changed in
 * place by getHeaders.
 */
package com.belrino.history.api;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.google.gson.Gson;
import com.belrino.history.util.SHAUtils;

import java.io.UnsupportedEncodingException;
import java.util.Map;

public class GsonRequest<T> extends Request<T> {

	private Gson mGson = new Gson();
	private Class<T> mClass;
	private Map<String, String> mParam;
	private final Response.Listener<T> mListener;

	public GsonRequest(String url, Map<String, String> params, Class<T> clazz,
			VolleyListener<T> listener) {
		super(Method.POST, url, listener);
		this.mClass = clazz;
		this.mListener = listener;
		this.mParam = params;
	}

	@Override
	protected Response<T> parseNetworkResponse(NetworkResponse response) {
		Response<T> result;
		try {
			// The bytes are always decoded as UTF-8 and the charset in the response headers is
			// ignored. The catch below only covers an unsupported charset name.
			String jsonString = new String(response.data, "utf-8");
			// Cache metadata comes from the response headers, so Volley's cache follows what the
			// server declares.
			result = Response.success(mGson.fromJson(jsonString, mClass),
					HttpHeaderParser.parseCacheHeaders(response));
		} catch (UnsupportedEncodingException e) {
			result = Response.error(new ParseError(e));
		}
		return result;
	}

	@Override
	protected void deliverResponse(T response) {
		mListener.onResponse(response);
	}

	@Override
	public byte[] getPostBody() throws AuthFailureError {
		return super.getBody();
	}

	@Override
	public String getBodyContentType() {
		// The body content type is declared as text/html rather than form or JSON.
		return "text/html; charset=UTF-8";
	}

	// the request parameters are sent as headers, with a default token added
	@Override
	public Map<String, String> getHeaders() throws AuthFailureError {
		// A token the caller supplied is kept; only a missing one is filled in. Because mParam is
		// the caller's map, the caller afterwards sees both the token and the Content-Type entry.
		if (mParam.get("token") == null) {
			mParam.put("token", SHAUtils.SHA1("TOKEN_SECRET_PLACEHOLDER"));
		}
		mParam.put("Content-Type", "text/html; charset=utf-8");
		return mParam;
	}
}
