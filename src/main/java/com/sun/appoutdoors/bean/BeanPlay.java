/*
 * Outing data: id, price, name, club name, start time and image, with setters only for id, price
 * and name.
 */
package com.sun.appoutdoors.bean;

/**
 * 活动，starttime 格式 yyyyMMddHH
 */
public class BeanPlay {
	private int id, money;
	/**
	 * starttime stays a raw string; nothing in this class parses it.
	 */
	private String name, org_name, starttime, img;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getMoney() {
		return money;
	}

	public void setMoney(int money) {
		this.money = money;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOrg_name() {
		return org_name;
	}

	public String getStarttime() {
		return starttime;
	}

	public String getImg() {
		return img;
	}
}
