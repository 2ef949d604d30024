/*
 * Logs the raw body, then maps its result object to a single BeanOrg.
 */
package com.sun.appoutdoors.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanOrg;

import org.json.JSONException;
import org.json.JSONObject;

public class OrgDetailService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Log.d("tag", "onsucess--service>" + arg0);
		Gson gson = new Gson();
		JSONObject job = new JSONObject(arg0.toString());
		// The result is re-serialized and handed to Gson; a field of the wrong type makes Gson
		// throw a runtime exception, which BaseService reports as CODE_FAILED.
		JSONObject json = job.getJSONObject("result");
		BeanOrg org = gson.fromJson(json.toString(),
				new TypeToken<BeanOrg>() {
				}.getType());
		return org;
	}
}
