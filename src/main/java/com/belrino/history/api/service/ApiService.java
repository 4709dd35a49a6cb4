/*
 * Entry point that exposes the server URL, lets it be replaced, and provides HomeService.
 */
package com.belrino.history.api.service;

public interface ApiService {
	public String getServerUrl(String method);

	public void refreshServerUrl(String newServer);

	public HomeService getHomeService();

}
