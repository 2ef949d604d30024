/*
 * Order data with getters only; nothing in this class sets its fields.
 */
package com.sun.appoutdoors.bean;

/**
 * 订单：活动名称、金额、下单时间
 */
public class BeanOrder {
	private int id, money;
	private String name, createtime;

	public int getMoney() {
		return money;
	}

	public String getName() {
		return name;
	}

	public String getCreatetime() {
		return createtime;
	}
}
