/*
 * Receives WeChat requests and responses for the Umeng share flow, logs each one under "tag", and
 * passes it unchanged to the WXCallbackActivity base.
 */
package com.sun.appoutdoors.wxapi;

import android.content.Intent;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

public class WXEntryActivity extends WXCallbackActivity{

	 @Override  
	    protected void handleIntent(Intent intent) {  
	        super.handleIntent(intent);  
	    }  
	 @Override  
     public void onReq(BaseReq req) { 
		 Log.d("tag","onReq"+req);
         super.onReq(req);
     }  
  
	 @Override  
     public void onResp(BaseResp resp) { 
		 Log.d("tag","onResp"+resp);
         super.onResp(resp);
     } 
}
