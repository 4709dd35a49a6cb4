/*
 * Shared contract for building request URLs from a method name and cancelling requests by tag.
 */
package com.belrino.history.api.service;

public interface BaseService {
	String getUrl(String method);

	void cancelRequest(Object tag);
}
