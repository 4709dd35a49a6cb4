/*
 * Wraps a Volley RequestQueue with a base server address that is kept ending in a slash, so that
 * getServerUrl can append a method name directly. post enqueues a GsonRequest, and cancel drops
 * all queued requests that carry a given tag.
 */
package com.belrino.history.api;

import com.android.volley.RequestQueue;

public class VolleyClient {
	private RequestQueue mRequestQueue;
	private String mServer;

	public VolleyClient(RequestQueue requestQueue, String server) {
		this.mRequestQueue = requestQueue;
		setServer(server);
	}

	public void setServer(String server) {
		// For example, "base" is stored as "base/" and "base/" is kept unchanged. A null server
		// throws here.
		if (!server.endsWith("/")) {
			this.mServer = server + "/";
		} else
			this.mServer = server;
	}

	public String getServer() {
		return mServer;
	}

	public String getServerUrl(String method) {

		return mServer + method;
	}
	public void post(GsonRequest<?> request) {
		mRequestQueue.add(request);
	}
	public void cancel(Object tag) {
		mRequestQueue.cancelAll(tag);
	}
}
