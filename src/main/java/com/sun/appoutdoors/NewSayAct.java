/*
 * Screen for posting a say: the typed text and the stored user id go to
 * BaseService.requestPostImg, and the screen closes on success or toasts the server's message on
 * failure.
 */
package com.sun.appoutdoors;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.service.BaseService;
import com.sun.appoutdoors.utils.SpHelper;

import net.tsz.afinal.http.AjaxParams;

/**
 * 发表说说
 */
public class NewSayAct extends BaseAct {
	private EditText et;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_newsay);
		et = (EditText) findViewById(R.id.newsay_et);
		((TextView) findViewById(R.id.title_tv)).setText("发表说说");
		((TextView) findViewById(R.id.title_right)).setText("发表");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.title_right:
			AjaxParams params = new AjaxParams();
			// The user id is the one SpHelper kept at login.
			params.put("userid", new SpHelper(this).getId());
			params.put("content", et.getText().toString());
			// Request code 0, with this activity as both context and callback; the answer lands in
			// OnSuccess or OnFailed below.
			new BaseService().requestPostImg(this, MConstant.URL_NEW_SAY, params, this, 0);
			break;
		}
	}

	@Override
	public void OnSuccess(Object data, int resultCode) {
		finish();
	}

	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
		Toast(strMsg);
	}
}
