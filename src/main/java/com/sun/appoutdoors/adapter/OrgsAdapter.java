/*
 * Adapter for a list of clubs: each row shows the club's name and its image, which FinalBitmap
 * loads with a placeholder meanwhile, and setData swaps in a new list and redraws.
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
import com.sun.appoutdoors.bean.BeanOrg;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class OrgsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<BeanOrg> list;
	/**
	 * One FinalBitmap per adapter, configured once in the constructor.
	 */
	private FinalBitmap fb;

	public OrgsAdapter(Context context, List<BeanOrg> list) {
		this.list = list;
		inflater = LayoutInflater.from(context);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.ic_loading);
	}

	/**
	 * Keeps the caller's list itself, not a copy.
	 */
	public void setData(List<BeanOrg> list) {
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
		// Reused rows get both name and image set again below, so no old content stays.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_orgs, null);
		}
		((TextView) convertView.findViewById(R.id.item_orgs_name)).setText(list.get(position).getName());
		fb.display((ImageView) convertView.findViewById(R.id.item_orgs_img), list.get(position).getImg());
		return convertView;
	}
}
