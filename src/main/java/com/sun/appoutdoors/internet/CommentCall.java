/*
 * Lets a list host react when a post's comment icon is tapped; SayAdapter passes that post's id.
 */
package com.sun.appoutdoors.internet;

/**
 * 评论按钮点击回调
 */
public interface CommentCall {
	public void click(int say);
}
