/*
 * List adapter for orders that renders each BeanOrder into the same row layout and view holder
 * used for posts. setData swaps in the caller's list and refreshes the list view. getView inflates
 * a row only when no recycled view is given; otherwise it reuses the holder stored in the view's
 * tag.
 */
package com.sun.appoutdoors.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.BeanOrder;

import java.util.ArrayList;
import java.util.List;

public class MyOrderAdapter extends BaseAdapter {

	/**
	 * Starts empty, so getCount returns 0 before setData is called.
	 */
	private List<BeanOrder> list = new ArrayList<BeanOrder>();
	private LayoutInflater inflater;

	public MyOrderAdapter(Context context) {
		inflater = LayoutInflater.from(context);
	}

	public void setData(List<BeanOrder> list) {
		// Keeps the caller's list rather than a copy, so later changes to it show after the next
		// notify.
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
		// Row ids are positions, not order ids.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			// Inflated without a parent, so layout params from the row's root XML element are not
			// applied.
			convertView = inflater.inflate(R.layout.item_frag_say, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		BeanOrder order = list.get(position);
		holder.tv_name.setText(order.getName());
		// The content field shows the order amount after a currency sign.
		holder.tv_content.setText("￥" + order.getMoney());
		holder.tv_time.setText(order.getCreatetime());

		return convertView;
	}

	/**
	 * Caches the row's views so findViewById runs once per inflated row; for orders only the three
	 * text views are filled.
	 */
	static class ViewHolder {
		TextView tv_name;// 发起人
		TextView tv_content;// 内容
		TextView tv_time;// 时间
		ImageView imgIcon;// 头像
		ImageView imgParise;// 赞
		ImageView imgContent;// 内容图片
		ImageView imgComment;//留言按钮

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.item_say_name);
			tv_time = (TextView) view.findViewById(R.id.item_say_time);
			tv_content = (TextView) view.findViewById(R.id.item_say_content);
			imgIcon = (ImageView) view.findViewById(R.id.item_say_icon);
			imgParise = (ImageView) view.findViewById(R.id.item_say_parise);
			imgContent = (ImageView) view
					.findViewById(R.id.item_say_img_content);
			imgComment=(ImageView)view.findViewById(R.id.item_say_comment);
		}
	}

}
