/*
 * Maps the result object of a successful login response to a BeanUser for OnSuccess, logging the
 * raw body first.
 */
package com.sun.appoutdoors.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanUser;

import org.json.JSONException;
import org.json.JSONObject;

public class LoginService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Log.d("tag", "Login--parse" + arg0);
		Gson gson = new Gson();
		JSONObject job = new JSONObject(arg0.toString());
		// A missing or non-object result throws JSONException, which BaseService reports as
		// CODE_JSON_ERROR.
		JSONObject json = job.getJSONObject("result");
		BeanUser user = gson.fromJson(json.toString(),
				new TypeToken<BeanUser>() {
				}.getType());
		return user;
	}
}
