/*
 * List adapter for posts that binds each BeanSay to a row with author, time, text, an optional
 * picture and a comment button. Pictures load through a FinalBitmap obtained from
 * FinalBitmapTools, which shows an error drawable when a load fails. Comment taps are forwarded
 * with the post's id to the CommentCall set by setCall; until one is set, taps do nothing. Rows
 * are recycled through a ViewHolder kept in each view's tag.
 */
package com.sun.appoutdoors.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.BeanSay;
import com.sun.appoutdoors.internet.CommentCall;
import com.sun.appoutdoors.internet.FinalBitmapTools;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class MySayAdapter extends BaseAdapter {

	private List<BeanSay> list = new ArrayList<BeanSay>();
	private FinalBitmap fb;
	private Context context;// 上下文

	private CommentCall call;

	public MySayAdapter(Context context) {
		this.context = context;
		fb = FinalBitmapTools.getInstance(context);
		fb.configLoadfailImage(R.drawable.ic_error);
	}

	/**
	 * Keeps the caller's list rather than a copy.
	 */
	public void setData(List<BeanSay> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	public void setCall(CommentCall call) {
		this.call = call;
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_frag_say, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Any exception while binding is logged, and the partly bound row is still returned.
		try {
			BeanSay bean = list.get(position);
			Log.d("tag","say---adapter-->"+bean.getUserName());
			holder.tv_name.setText(bean.getUserName());
			// A null time clears the field, so a recycled row doesn't keep the previous post's
			// time.
			if (bean.getCreatetime() != null) {
				holder.tv_time.setText(bean.getCreatetime());
			} else {
				holder.tv_time.setText("");
			}
			holder.tv_content.setText(bean.getContent());
			holder.imgParise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			// The listener captures the position and reads the list when tapped, so it uses
			// whatever post sits at that position at click time.
			holder.imgComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if(call!=null){
						call.click(list.get(position).getId());
					}
				}
			});
			Log.d("tag","imgUrl_->"+(list.get(position).getImgUrl()==null));
			// A picture is shown only when the URL is non-null and doesn't end in the text "null";
			// otherwise the view is hidden, which also clears a picture left visible in a recycled
			// row.
			if(list.get(position).getImgUrl()!=null&&!list.get(position).getImgUrl().endsWith("null")){
				Log.d("tag","comment--ulr"+list.get(position).getImgUrl());
				fb.display(holder.imgContent, list.get(position).getImgUrl());
				holder.imgContent.setVisibility(View.VISIBLE);
			}else{
				holder.imgContent.setVisibility(View.GONE);
			}
		} catch (Exception e) {
			Log.e("tag", "error-->" + e);
			e.printStackTrace();
		}
		return convertView;
	}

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
