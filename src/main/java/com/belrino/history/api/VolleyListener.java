/*
 * Adapts Volley's success and error callbacks to an APICallback. Each VolleyError is mapped to an
 * APIMessage holding a code and a message. onError or onSuccess is always followed by onFinish, so
 * callers can put cleanup such as hiding a progress indicator in one place.
 */
package com.belrino.history.api;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.ParseError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

public class VolleyListener<T> implements Response.Listener<T>, Response.ErrorListener {

	private APICallback<T> mCallback;

	public VolleyListener(APICallback<T> callback) {
		mCallback = callback;
	}

	@Override
	public void onErrorResponse(VolleyError error) {
		APIMessage portalError;

		// NoConnectionError is a subclass of NetworkError in Volley, so it must be tested first or
		// it would be reported as S002.
		if (error instanceof NoConnectionError) {
			portalError = new APIMessage("S001","Network No Connection");
		} else {
			if (error instanceof NetworkError) {
				portalError = new APIMessage("S002", "Network Error");
			} else if (error instanceof TimeoutError) {
				portalError = new APIMessage("S004", "Timeout Error");
			} else if (error instanceof ParseError) {
				portalError = new APIMessage("S005", "Xml Parser Error");
			} else if (error instanceof ServerError) {
				portalError = new APIMessage("S003",
						"Server Responded with an error response");
			}  else if (error instanceof APIMessage) {
				portalError = (APIMessage) error;
			}  else {
				portalError = new APIMessage("S006", "Unknown Error");
			}
		}

		// onError runs before onFinish, so the error is handled before the finishing cleanup.
		mCallback.onError(portalError);
		mCallback.onFinish();

	}

	@Override
	public void onResponse(T response) {
		mCallback.onSuccess(response);
		mCallback.onFinish();
	}

}
