/*
 * List adapter for outdoor activities that shows each BeanPlay's name, organiser, price and
 * picture, plus a sign-up status. The status comes from isNew, which compares the start time with
 * the current clock: open in green while the start is still ahead, closed in grey otherwise.
 * Images load through a FinalBitmap created for each adapter, with a loading placeholder.
 */
package com.sun.appoutdoors.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.BeanPlay;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

public class PlaysAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	List<BeanPlay> list = new ArrayList<BeanPlay>();
	private Context context;
	private FinalBitmap fb;

	/**
	 * Holds the given list directly; it must not be null, since getCount calls size on it.
	 */
	public PlaysAdapter(Context context, List<BeanPlay> list) {
		this.list = list;
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		fb = FinalBitmap.create(context);
		fb.configLoadingImage(R.drawable.ic_loading);
	}

	public void setData(List<BeanPlay> list) {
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
		View v = convertView;
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			v = inflater.inflate(R.layout.item_plays, null);
			holder.tv_name = (TextView) v.findViewById(R.id.item_plays_name);
			holder.tv_price = (TextView) v.findViewById(R.id.item_plays_money);
			holder.tv_org = (TextView) v.findViewById(R.id.item_plays_org);
			holder.image = (ImageView) v.findViewById(R.id.item_plays_img);
			holder.tv_state = (TextView) v.findViewById(R.id.item_plays_state);
			v.setTag(holder);
		} else {
			holder = (ViewHolder) v.getTag();
		}

		try {
			holder.tv_name.setText(list.get(position).getName());
			// String.valueOf turns a null organiser into the text "null" instead of failing.
			holder.tv_org.setText(String.valueOf(list.get(position).getOrg_name()));
			holder.tv_price.setText("￥" + list.get(position).getMoney());
			// Both branches set text and colour, so a recycled row never keeps the other status.
			if(isNew(list.get(position).getStarttime())){
				holder.tv_state.setText("火热报名中...");
				holder.tv_state.setTextColor(Color.GREEN);
			}else{
				holder.tv_state.setText("报名结束");
				holder.tv_state.setTextColor(Color.GRAY);
			}
			fb.display(holder.image,list.get(position).getImg());
		} catch (Exception e) {
			Log.e("tag", "error-->" + e);
			e.printStackTrace();
		}
		return v;
	}
	/**
	 * Parses time as a ten-digit year-month-day-hour string and returns true only while now is
	 * before it; a null time or one that fails to parse gives false, so the row shows sign-up
	 * closed.
	 */
	@SuppressLint("SimpleDateFormat")
	private boolean isNew(String time){
		boolean b=false;
		if(time!=null){
			SimpleDateFormat sf=new SimpleDateFormat("yyyyMMddHH");
			Date now;
			try {
				now = new Date(System.currentTimeMillis());
				Log.d("tag", "now-->"+now);
				Log.d("tag", "now-11->"+sf.parse(time));
				// Parses the string a second time; the parse above only feeds the log.
				b=now.before(sf.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			} 
		}
		return b;
		
	}
	/**
	 * Holder filled in getView and stored in the row's tag, so later calls skip findViewById.
	 */
	static class ViewHolder {
		TextView tv_name;
		TextView tv_org;
		TextView tv_price;
		TextView tv_state;
		ImageView image;
	}
}
