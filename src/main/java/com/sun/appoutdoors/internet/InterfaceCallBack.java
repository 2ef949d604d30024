/*
 * BaseService reports each response through these methods, passing the caller's request code back
 * unchanged.
 */
package com.sun.appoutdoors.internet;

/**
 * 请求网络数据回调
 */
public interface InterfaceCallBack {
	
	public void OnSuccess(Object t, int request);
	
	public void OnFailed(Throwable t, int errorNo, String strMsg, int request);
	
}
