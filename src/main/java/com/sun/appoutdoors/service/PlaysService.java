/*
 * Logs the raw body and maps its result array to a List of BeanPlay.
 */
package com.sun.appoutdoors.service;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanPlay;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PlaysService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Log.d("tag", "plays--service-->" + arg0);
		Gson gson = new Gson();
		// The body is parsed twice in all: once by BaseService into the envelope, and again here
		// through org.json before Gson maps the array.
		JSONObject job = new JSONObject(arg0.toString());
		JSONArray json = job.getJSONArray("result");
		List<BeanPlay> list = gson.fromJson(json.toString(),
				new TypeToken<List<BeanPlay>>() {
				}.getType());
		return list;
	}
}
