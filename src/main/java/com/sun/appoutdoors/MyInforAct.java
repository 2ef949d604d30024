/*
 * Profile screen: onCreate fills the title and the user name kept by SpHelper, and onClick maps
 * the back button to finish and each row to its own screen.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.sun.appoutdoors.utils.SpHelper;

/**
 * 个人信息页面
 */
public class MyInforAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_myinfor);
		((TextView) findViewById(R.id.title_tv)).setText("个人信息");
		((TextView) findViewById(R.id.act_myinfor_name)).setText(new SpHelper(this).getName());
	}

	/**
	 * Each row starts a new activity without finishing this one, so back returns here.
	 */
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.title_back:
			finish();
			break;
		case R.id.act_myinfor_name_rl:
			startActivity(new Intent(this, EditUserNameAct.class));
			break;
		case R.id.act_myinfor_pwd_rl:
			startActivity(new Intent(this, ModifyPwdAct.class));
			break;
		case R.id.act_myinfor_fav_rl:
			startActivity(new Intent(this, MyFavourtAct.class));
			break;
		}
	}
}
