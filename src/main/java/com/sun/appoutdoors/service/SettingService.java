/*
 * Maps the result object of a settings response to a BeanSetting.
 */
package com.sun.appoutdoors.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanSetting;

import org.json.JSONException;
import org.json.JSONObject;

public class SettingService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Gson gson = new Gson();
		JSONObject job = new JSONObject(arg0.toString());
		JSONObject json = job.getJSONObject("result");
		// Gson uses BeanSetting's no-argument constructor, so money stays 100 when the result
		// object has no money field.
		BeanSetting set = gson.fromJson(json.toString(),
				new TypeToken<BeanSetting>() {
				}.getType());
		return set;
	}
}
