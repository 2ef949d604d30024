/*
 * Maps the result array of a response to a List of BeanOrder for OnSuccess.
 */
package com.sun.appoutdoors.service;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sun.appoutdoors.bean.BeanOrder;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		Gson gson = new Gson();
		JSONObject job = new JSONObject(arg0.toString());
		// getJSONArray throws JSONException when result is missing or is an object, which is
		// reported as CODE_JSON_ERROR; an empty array gives an empty list.
		JSONArray json = job.getJSONArray("result");
		List<BeanOrder> orders = gson.fromJson(json.toString(),
				new TypeToken<List<BeanOrder>>() {
				}.getType());
		return orders;
	}
}
