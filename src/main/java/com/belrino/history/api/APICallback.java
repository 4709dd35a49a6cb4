/*
 * Receives a request's outcome: onSuccess or onError, then always onFinish.
 */
package com.belrino.history.api;

public interface APICallback<T> {
	public void onSuccess(T data);

	public void onFinish();

	public void onError(APIMessage error);
}
