/*
 * Club data with id, name and image address behind plain getters and setters; OrgsAdapter shows
 * the name and image.
 */
package com.sun.appoutdoors.bean;

/**
 * 俱乐部
 */
public class BeanOrg {
	private int id;
	private String name, img;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getImg() {
		return img;
	}

	public void setImg(String img) {
		this.img = img;
	}
}
