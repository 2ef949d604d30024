// Stand-in for afinal's net.tsz.afinal.http.AjaxParams (the afinal library is not served by any
// registry reachable here). Only what the app calls: put, getParamString, toString.
package net.tsz.afinal.http;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class AjaxParams {
	// Insertion order is kept; putting a key again replaces its value in place.
	private final Map<String, String> params = new LinkedHashMap<>();

	/** A null value is kept as the empty string. */
	public void put(String key, String value) {
		params.put(key, value == null ? "" : value);
	}

	/** The parameters form-encoded in UTF-8, e.g. {@code a=1&b=2}; empty when there are none. */
	public String getParamString() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, String> e : params.entrySet()) {
			if (sb.length() > 0)
				sb.append('&');
			sb.append(URLEncoder.encode(e.getKey(), StandardCharsets.UTF_8)).append('=')
					.append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
		}
		return sb.toString();
	}

	@Override
	public String toString() {
		return getParamString();
	}
}
