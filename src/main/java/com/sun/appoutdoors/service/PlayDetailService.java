/*
 * Logs the raw body and passes it through BaseService.parse unchanged, so OnSuccess receives the
 * response as it arrived.
 */
package com.sun.appoutdoors.service;

import android.util.Log;

import org.json.JSONException;

public class PlayDetailService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Log.d("tag", "onsucess--service>" + arg0);
		return super.parse(arg0);
	}
}
