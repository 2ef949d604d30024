// Stand-in for Umeng social's com.umeng.socialize.weixin.view.WXCallbackActivity (the Umeng SDK is
// not served by any registry reachable here). A plain activity: sign-in/share services are not
// rebuilt, so intents are only logged and onReq/onResp log and finish.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXCallbackActivity extends Activity {
	private static final String TAG = "WXCallbackActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		handleIntent(getIntent());
	}

	protected void handleIntent(Intent intent) {
		Log.d(TAG, "handleIntent " + intent);
	}

	public void onReq(BaseReq req) {
		Log.d(TAG, "onReq " + req);
		finish();
	}

	public void onResp(BaseResp resp) {
		Log.d(TAG, "onResp " + resp);
		finish();
	}
}
