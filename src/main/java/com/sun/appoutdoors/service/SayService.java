/*
 * Logs the raw body and maps its result array to a List of BeanSay, the type SayAdapter.setData
 * takes.
 */
package com.sun.appoutdoors.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanSay;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SayService extends BaseService {
	@Override
	public Object parse(Object arg) throws JSONException {
		Log.d("tag", "SayService" + arg);
		Gson gson = new Gson();
		JSONObject job = new JSONObject(arg.toString());
		// An empty result array gives an empty list, which leaves SayAdapter with zero rows.
		JSONArray json = job.getJSONArray("result");
		List<BeanSay> list = gson.fromJson(json.toString(),
				new TypeToken<List<BeanSay>>() {
				}.getType());
		return list;
	}
}
