/*
 * Returns the result object of an order response as an org.json JSONObject and leaves field
 * mapping to the caller.
 */
package com.sun.appoutdoors.service;

import org.json.JSONException;
import org.json.JSONObject;

public class AddOrderService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		JSONObject job = new JSONObject(arg0.toString());
		JSONObject json = job.getJSONObject("result");
		return json;
	}
}
