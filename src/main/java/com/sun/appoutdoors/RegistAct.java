/*
 * Registration screen: the name and password fields go to RegistService; success toasts, opens the
 * login screen and closes this one, while failure toasts the server's message and keeps the form.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.service.RegistService;

import net.tsz.afinal.http.AjaxParams;

/**
 * 注册页面
 */
public class RegistAct extends BaseAct {
	private EditText etName;
	private EditText etPwd;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_regist);
		etName = (EditText) findViewById(R.id.regist_name_et);
		etPwd = (EditText) findViewById(R.id.regist_pwd_et);
		((TextView) findViewById(R.id.title_tv)).setText("注册");
	}

	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.regist_btn:
			AjaxParams params = new AjaxParams();
			params.put("name", etName.getText().toString());
			params.put("pwd", etPwd.getText().toString());
			// A name already in use comes back through OnFailed with the server's message, which
			// is toasted while the form stays open.
			new RegistService().request(0, this, MConstant.URL_REGIST, params, this);
			break;
		}
	}

	@Override
	public void OnSuccess(Object data, int resultCode) {
		Toast("注册成功");
		startActivity(new Intent(this, LoginAct.class));
		// finish comes after startActivity so back from the login screen does not return to this
		// form.
		finish();
	}

	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
		Toast(strMsg);
	}
}
