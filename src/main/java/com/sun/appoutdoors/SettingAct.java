/*
 * Settings screen that sets its title and, on creation, sends a version request through
 * VersionService with this activity as the callback.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.service.VersionService;

import net.tsz.afinal.http.AjaxParams;

public class SettingAct extends BaseAct implements InterfaceCallBack {

	private ImageView imgNew;
	private TextView tvVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Runs before super.onCreate and setContentView, because a window feature can't be
		// requested once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_setting);
		initView();
	}

	private void initView() {
		imgNew = (ImageView) findViewById(R.id.setting_new_ic);
		tvVersion = (TextView) findViewById(R.id.setting_new_tv);

		((TextView) findViewById(R.id.title_tv)).setText(getString(R.string.setting));
		request();
	}

	/**
	 * Handles only the title back button, which closes the screen; other views fall through.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		default:
			break;
		}
	}

	private void request() {
		AjaxParams params = new AjaxParams();
		new VersionService().request(0, SettingAct.this,
				"http://203.0.113.6/WebOutDoors/", params, this);
	}

	@Override
	public void OnSuccess(Object o, int resultCode) {

	}

	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {

	}

}
