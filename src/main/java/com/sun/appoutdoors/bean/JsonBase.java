/*
 * Result code and message shared by server answers, read-only here.
 */
package com.sun.appoutdoors.bean;

/**
 * 服务器返回数据的公共部分
 */
public class JsonBase {
	private int code;
	private String msg;

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}
}
