/*
 * Home screen with three tabs: a list of outings filled from the server, and two tabs that swap a
 * fragment into one shared container. The list starts empty, onCreate sends a request with this
 * activity as callback, and OnSuccess hands any returned list to the adapter.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.ListView;

import com.sun.appoutdoors.adapter.PlaysAdapter;
import com.sun.appoutdoors.bean.BeanPlay;
import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.service.PlaysService;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxParams;

/**
 * 主界面：活动、说说、我的三个标签
 */
public class MainAct extends BaseAct {
	private ListView lv;
	private View frag;
	private PlaysAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_main);
		lv = (ListView) findViewById(R.id.main_plays_lv);
		frag = findViewById(R.id.main_frag);
		adapter = new PlaysAdapter(this, new ArrayList<BeanPlay>());
		lv.setAdapter(adapter);
		// Request code 0, with this activity as both context and callback.
		new PlaysService().request(0, this, MConstant.URL_PLAYS, new AjaxParams(), this);
	}

	/**
	 * The outings tab only toggles visibility and keeps its list; the other tabs build a new
	 * fragment on every click.
	 */
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_tab_plays:
			lv.setVisibility(View.VISIBLE);
			frag.setVisibility(View.GONE);
			break;
		case R.id.main_tab_say:
			showFragment(new SayFragment());
			break;
		case R.id.main_tab_me:
			showFragment(new MyinforFragment());
			break;
		}
	}

	private void showFragment(Fragment fragment) {
		lv.setVisibility(View.GONE);
		frag.setVisibility(View.VISIBLE);
		getSupportFragmentManager().beginTransaction().replace(R.id.main_frag, fragment).commit();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void OnSuccess(Object data, int resultCode) {
		if (data instanceof List) {
			adapter.setData((List<BeanPlay>) data);
		}
	}
}
