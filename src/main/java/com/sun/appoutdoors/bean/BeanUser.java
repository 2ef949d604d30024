/*
 * User data with an id and a name, read-only.
 */
package com.sun.appoutdoors.bean;

/**
 * 用户
 */
public class BeanUser {
	private int id;
	private String name;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
