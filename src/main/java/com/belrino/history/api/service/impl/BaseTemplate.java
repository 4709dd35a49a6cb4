/*
 * Base for service classes: it holds the shared VolleyClient, builds endpoint URLs through it, and
 * submits and cancels requests, with each request acting as its own cancel tag.
 */
package com.belrino.history.api.service.impl;

import com.android.volley.DefaultRetryPolicy;
import com.belrino.history.api.GsonRequest;
import com.belrino.history.api.VolleyClient;
import com.belrino.history.api.service.BaseService;

public class BaseTemplate implements BaseService {
    protected VolleyClient mClient;
    
    public BaseTemplate(VolleyClient client){
        this.mClient = client;
    }
    
    @Override
    public String getUrl(String method){
        return mClient.getServerUrl(method);
    }
    
    /**
     * 向服务端传递数据
     * @param request
     * @return
     */
    protected Object postRequest(GsonRequest<?> request) {
        // The request is its own tag, so the object returned below is exactly what cancelRequest
        // expects back.
        request.setTag(request);
        // Volley waits 4000 ms and retries once; with multiplier 1 the retry's timeout grows to
        // 8000 ms.
        request.setRetryPolicy(new DefaultRetryPolicy(4000,1,1));
        this.mClient.post(request);
        return request;
    }
    
    public void cancelRequest(Object tag){
        this.mClient.cancel(tag);
    }
}
