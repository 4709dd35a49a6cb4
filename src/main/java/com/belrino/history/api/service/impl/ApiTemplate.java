/*
 * Builds one VolleyClient from the request queue and server, and hands it to service objects.
 * getServerUrl and refreshServerUrl pass straight through to that client.
 */
package com.belrino.history.api.service.impl;

import com.android.volley.RequestQueue;
import com.belrino.history.api.VolleyClient;
import com.belrino.history.api.service.ApiService;
import com.belrino.history.api.service.HomeService;

public class ApiTemplate implements ApiService {
    
    private VolleyClient mClient;
    
    public ApiTemplate(RequestQueue queue,String server) {        
        mClient = new VolleyClient(queue,server);
        initSubApi();
    }
    
    private void initSubApi(){
    }    
    /**
     * 获取服务器url
     * @param urlSuffix
     * @return
     */
    public String getServerUrl(String urlSuffix){
        return mClient.getServerUrl(urlSuffix);
    }
    /**
     * 修改服务器地址
     * @param server
     */
    public void refreshServerUrl(String server){
        mClient.setServer(server);
    }
    

    @Override
    public HomeService getHomeService() {
        // Each call makes a new HomeTemplate, but all of them share mClient, so a server set by
        // refreshServerUrl goes to the same client they use.
        return new HomeTemplate(mClient);
    }
}
