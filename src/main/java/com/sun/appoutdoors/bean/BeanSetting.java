/*
 * Settings bean whose money field starts at 100 when constructed.
 */
package com.sun.appoutdoors.bean;

public class BeanSetting {
	public int money;

	public BeanSetting() {
		money = 100;
	}

}
