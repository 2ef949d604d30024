/*
 * Stores string values in the private preferences file named "outdoor", with fixed keys for the id
 * and the name. Every write commits synchronously before returning, and every read yields null for
 * a missing key.
 */
package com.sun.appoutdoors.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {
	private SharedPreferences sp;
	
	public SpHelper(Context c){
		sp = c.getSharedPreferences("outdoor", Context.MODE_PRIVATE);
	}
	public void put(String key,String value){
		SharedPreferences.Editor e = sp.edit();
		e.putString(key, value);
		e.commit();
		
	}
	public String get(String key){
		return sp.getString(key, null);
	}
	
	/**
	 * Reads the same entry as get("id").
	 */
	public String getId(){
		return sp.getString("id", null);
	}
	public void setId(String id){
		SharedPreferences.Editor e = sp.edit();
		e.putString("id", id);
		e.commit();
	}
	public String getName(){
		return sp.getString("name", null);
	}
	public void setName(String name){
		SharedPreferences.Editor e = sp.edit();
		e.putString("name", name);
		e.commit();
	}
	
}
