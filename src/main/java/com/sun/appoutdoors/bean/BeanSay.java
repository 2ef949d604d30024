/*
 * Say data; a comment uses the same type, nested in the comments list of its say. Two says are
 * equal when their ids match, whatever their other fields hold, and the hash is the id.
 */
package com.sun.appoutdoors.bean;

import java.util.List;

/**
 * 说说，评论也是一条说说
 */
public class BeanSay {
	private int id;
	private String userName, content, createtime, imgUrl;
	private List<BeanSay> comments;

	public int getId() {
		return id;
	}

	public String getUserName() {
		return userName;
	}

	public String getContent() {
		return content;
	}

	public String getCreatetime() {
		return createtime;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public List<BeanSay> getComments() {
		return comments;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof BeanSay && ((BeanSay) o).id == id;
	}

	@Override
	public int hashCode() {
		return id;
	}
}
