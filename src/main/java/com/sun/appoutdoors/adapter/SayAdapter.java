/*
 * Binds a list of BeanSay posts to list rows, filling in name, time, text and an optional image,
 * and gives each row a nested ListView backed by a SayCommentsAdapter for that post's comments.
 * Rows are recycled through a ViewHolder stored in the view tag, so getView resets every field it
 * binds on each call. Callers supply data through setData, which triggers a redraw. They may also
 * register a CommentCall, which receives a post id when that post's comment icon is tapped.
 */
package com.sun.appoutdoors.adapter;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.BeanSay;
import com.sun.appoutdoors.internet.CommentCall;
import com.sun.appoutdoors.internet.FinalBitmapTools;
import com.sun.appoutdoors.utils.UtilsO;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class SayAdapter extends BaseAdapter {
	/**
	 * Starts empty, so getCount returns 0 until setData is called.
	 */
	private List<BeanSay> list = new ArrayList<BeanSay>();
	private Context context;
	private FinalBitmap fb;
	private CommentCall call;

	public SayAdapter(Context context) {
		this.context = context;
		// Image loader whose memory and disk caches are configured by FinalBitmapTools; a failed
		// load shows ic_error.
		this.fb = FinalBitmapTools.getInstance(context);
		fb.configLoadfailImage(R.drawable.ic_error);
	}

	/**
	 * Keeps the caller's list itself rather than a copy, so later changes to it appear after the
	 * next notifyDataSetChanged; passing null makes getCount throw.
	 */
	public void setData(List<BeanSay> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	/**
	 * Can be set before or after rows are bound, because the listener reads this field only when
	 * the icon is tapped.
	 */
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
		// The row position doubles as the item id.
		return position;
	}

	@Override
	public View getView(final int position, View view, ViewGroup viewGroup) {
		ViewHolder holder;
		// A null view means no recycled row is available, so a new one is inflated and its holder
		// stored as the tag; otherwise the stored holder is reused.
		if (view == null) {
			view = View.inflate(context, R.layout.item_frag_say, null);
			holder = new ViewHolder(view);
			view.setTag(holder);
		} else {
			holder = (ViewHolder) view.getTag();
		}
		try {
			Log.d("tag", "say---adapter-->" + list.get(position).getUserName());
			holder.tv_name.setText(list.get(position).getUserName());
			// The time is cleared explicitly when absent, so a recycled row does not keep the
			// previous post's time.
			if (list.get(position).getCreatetime() != null)
				holder.tv_time.setText(list.get(position).getCreatetime());
			else
				holder.tv_time.setText("");
			holder.tv_content.setText(list.get(position).getContent());
			holder.imgParise.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
				}
			});
			holder.imgComment.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					if (call != null) {
						// Reads the list at click time using the captured position, so if the list
						// was replaced in between, the id reported is that of the item now at that
						// position.
						call.click(list.get(position).getId());
					}
				}
			});
			Log.d("tag", "imgUrl_->" + (list.get(position).getImgUrl() == null));
			// Each holder owns its own comments adapter, so this puts the current post's comments
			// into the recycled nested list.
			holder.adapter.setData(list.get(position).getComments());
			// An image path that is null, or whose text ends with "null", counts as no image. Both
			// branches set visibility because a recycled row may still show the last post's image.
			if (list.get(position).getImgUrl() != null
					&& !list.get(position).getImgUrl().endsWith("null")) {
				Log.d("tag", "comment--ulr"
						+ list.get(position).getImgUrl());
				fb.display(holder.imgContent, list.get(position).getImgUrl());
				holder.imgContent.setVisibility(View.VISIBLE);
			} else {
				holder.imgContent.setVisibility(View.GONE);
			}
			// Called after the nested adapter gets this post's comments, so it works on the new
			// comment rows.
			new UtilsO().resizeListViewComment(holder.lvComments);
		} catch (Exception e) {
			Log.e("tag", "error-->" + e);
			e.printStackTrace();
		}
		return view;
	}

	/**
	 * Looks up each child view once per inflated row and creates the nested comments adapter
	 * attached to the comments list.
	 */
	static class ViewHolder {
		TextView tv_name, tv_time, tv_content;
		ImageView imgParise, imgContent, imgIcon, imgComment;
		ListView lvComments;
		SayCommentsAdapter adapter;

		public ViewHolder(View view) {
			tv_name = (TextView) view.findViewById(R.id.item_say_name);
			tv_time = (TextView) view.findViewById(R.id.item_say_time);
			tv_content = (TextView) view.findViewById(R.id.item_say_content);
			imgIcon = (ImageView) view.findViewById(R.id.item_say_icon);
			imgParise = (ImageView) view.findViewById(R.id.item_say_parise);
			imgContent = (ImageView) view.findViewById(R.id.item_say_img_content);
			imgComment = (ImageView) view.findViewById(R.id.item_say_comment);
			lvComments = (ListView) view.findViewById(R.id.item_say_comments_lv);
			adapter = new SayCommentsAdapter(view.getContext());
			lvComments.setAdapter(adapter);
		}
	}
}
