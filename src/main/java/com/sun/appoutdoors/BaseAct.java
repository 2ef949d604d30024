/*
 * Base activity for the screens: it takes network results through InterfaceCallBack with empty
 * defaults that subclasses override, and offers a short-toast helper.
 */
package com.sun.appoutdoors;

import android.support.v4.app.FragmentActivity;

import com.sun.appoutdoors.internet.InterfaceCallBack;

/**
 * 所有界面的基类：网络回调的默认实现和提示
 */
public class BaseAct extends FragmentActivity implements InterfaceCallBack {

	@Override
	public void OnSuccess(Object t, int request) {
	}

	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int request) {
	}

	public void Toast(String msg) {
		android.widget.Toast.makeText(this, msg, android.widget.Toast.LENGTH_SHORT).show();
	}
}
