/*
 * Keeps the base behaviour, so the raw response body goes to OnSuccess unchanged.
 */
package com.sun.appoutdoors.service;

import org.json.JSONException;

public class VersionService extends BaseService {
	@Override
	public Object parse(Object arg0) throws JSONException {
		return super.parse(arg0);
	}
}
