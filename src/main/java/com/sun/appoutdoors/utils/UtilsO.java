/*
 * Sizes list views to fit all their rows, builds salted MD5 hex digests and reads the device id.
 * The two resize methods measure every row the adapter builds and add three pixels per row plus an
 * allowance for each gap between rows. They then set that sum as the list's fixed height with
 * 10-pixel margins. md5 prefixes KEY to the joined arguments before hashing.
 */
package com.sun.appoutdoors.utils;

import android.content.Context;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.sun.appoutdoors.R;
import com.sun.appoutdoors.adapter.SayAdapter;
import com.sun.appoutdoors.adapter.SayCommentsAdapter;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class UtilsO {
	private static final String KEY="YOUR_MD5_SALT";
	public void resizeListView(PullToRefreshListView lv1,SayAdapter adapter) {
		if (adapter != null) {
		int totalHeight = 0; 
		for (int i = 0; i < adapter.getCount(); i++) { 
		// Each row is built fresh with no recycled view, so the cost grows with the item count.
		View listItem = adapter.getView(i, null, lv1); 
		listItem.measure(0, 0); // 计算子项View 的宽高 
		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
		// Adds a three-pixel allowance per row on top of its measured height.
		totalHeight+=3;
		Log.d("tag","height-->:"+listItem.getMeasuredHeight());
		} 
		ViewGroup.LayoutParams params = lv1.getLayoutParams(); 
		// Adds one pixel per gap between rows; four rows measuring 50 each give 4*53 + 3 = 215,
		// and an empty adapter gives -1, the MATCH_PARENT value.
		params.height = totalHeight + 1 * (adapter.getCount() - 1);
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		lv1.setLayoutParams(params); } 
	}
	
	public void resizeListViewComment(ListView lv1) {

		// Throws ClassCastException if the list holds any other adapter type.
		SayCommentsAdapter listAdapter = (SayCommentsAdapter) lv1.getAdapter();
		if (listAdapter != null) {
		int totalHeight = 0; 
		for (int i = 0; i < listAdapter.getCount(); i++) { 
		View listItem = listAdapter.getView(i, null, lv1); 
		listItem.measure(0, 0); // 计算子项View 的宽高 
		totalHeight += listItem.getMeasuredHeight(); // 统计所有子项的总高度 
		totalHeight+=3;
		TextView c = (TextView) listItem.findViewById(R.id.item_say_comment_content);
		Log.d("tag",i+"listitem-->"+c.getMeasuredHeight());
		Log.d("tag","height-->:"+listItem.getMeasuredHeight());
		} 
		ViewGroup.LayoutParams params = lv1.getLayoutParams(); 
		// Uses the list's own divider height for each gap instead of a fixed pixel.
		params.height = totalHeight + lv1.getDividerHeight() * (listAdapter.getCount() - 1);
		((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
		lv1.setLayoutParams(params); } 
	}
	
	/**
	 * Arguments are joined with no separator, so md5("a","b") and md5("ab") hash the same KEY+"ab"
	 * text; the result is null if MD5 is unavailable.
	 */
	public static String md5(String ...strings){
		StringBuilder sb=new StringBuilder(KEY);
		for(String s:strings){
			sb.append(s);
		}
		String re=null;
		try {
			re=md(sb.toString());
		} catch (NoSuchAlgorithmException e) {
			e.printStackTrace();
		}
		return re;
	}
	private static String md(String str) throws NoSuchAlgorithmException{
		// Uses the platform default charset, so non-ASCII input hashes according to that charset.
		byte[] buf=str.getBytes();
		MessageDigest md5=MessageDigest.getInstance("MD5");
		md5.update(buf);
	       byte[] tmp = md5.digest();
	        StringBuilder sb = new StringBuilder();
	        	for (byte b : tmp) {
	        			sb.append(Integer.toHexString(b&0xff));
	        		}
	        Log.d("sun","md5-->"+sb.toString());
	        return sb.toString();
		}
	public static String getImei(Context c){
		TelephonyManager telephonyManager = (TelephonyManager)c.getSystemService(Context.TELEPHONY_SERVICE); 

		// Requires the phone-state permission, and getDeviceId can return null when the device has
		// no telephony id.
		return telephonyManager.getDeviceId();

	}
}
