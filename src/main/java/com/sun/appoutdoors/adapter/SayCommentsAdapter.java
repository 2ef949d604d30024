/*
 * Adapter for the comments under one say, one text line per comment. It starts with an empty list,
 * so it can be attached before setData supplies the comments, and setData keeps the given list
 * itself.
 */
package com.sun.appoutdoors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.BeanSay;

import java.util.ArrayList;
import java.util.List;

/**
 * 说说的评论列表：评论人和内容
 */
public class SayCommentsAdapter extends BaseAdapter {

	private List<BeanSay> list = new ArrayList<BeanSay>();
	private LayoutInflater inflater;

	public SayCommentsAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<BeanSay> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_say_comment, null);
		}
		// A comment is itself a BeanSay; e.g. user1 with content nice shows as user1：nice, with a
		// full-width colon.
		BeanSay comment = list.get(position);
		((TextView) convertView.findViewById(R.id.item_say_comment_content))
				.setText(comment.getUserName() + "：" + comment.getContent());
		return convertView;
	}
}
