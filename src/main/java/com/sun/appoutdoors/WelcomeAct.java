/*
 * Full-screen splash that opens the main screen after two seconds and fetches app settings in the
 * meantime. onCreate sends a settings request and posts a delayed message to mHandler. When that
 * message arrives, the handler starts MainAct and finishes this activity, whatever the request's
 * outcome. A successful response carrying a BeanSetting stores its money value in MConstant.MONEY.
 */
package com.sun.appoutdoors;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.sun.appoutdoors.bean.BeanSetting;
import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.service.SettingService;
import com.umeng.analytics.MobclickAgent;

import net.tsz.afinal.http.AjaxParams;

public class WelcomeAct extends BaseAct {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 设置不显示标题栏和全屏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.act_welcome);
		// Empty message; the handler ignores its content and uses only its arrival as the timer.
		Message msg = new Message();
		request();
		// 2000 ms splash delay.
		mHandler.sendMessageDelayed(msg, 2000);
		MobclickAgent.openActivityDurationTrack(false);
		MobclickAgent.updateOnlineConfig(WelcomeAct.this);
	}
	
	/**
	 * Overrides dispatchMessage, so any message it receives, not only the delayed one, opens
	 * MainAct.
	 */
	private Handler mHandler = new Handler() {
		public void dispatchMessage(android.os.Message msg) {
			Log.d("tag", "dispatch-->");
			startActivity(new Intent(WelcomeAct.this, MainAct.class));
			finish();
		};
	};
	
	@Override
	protected void onDestroy() {
		// 闪屏时按返回键离开，不再打开主界面
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void request() {
		AjaxParams params = new AjaxParams();
		// Sends an empty version and the fixed origin "android".
		params.put("version", "");
		params.put("from", "android");
		new SettingService().request(0, WelcomeAct.this,
				"http://203.0.113.6/WebOutDoors/Setting", params, this);
	}

	@Override
	public void OnSuccess(Object o, int resultCode) {
		if(o instanceof BeanSetting){
			BeanSetting s=(BeanSetting) o;
			MConstant.MONEY=s.money;
		}
		// Passes the result on to BaseAct's handler after taking the money value.
		super.OnSuccess(o, resultCode);
	}
	
	/**
	 * Failures are ignored; the splash timer still opens the main screen.
	 */
	@Override
	public void OnFailed(Throwable t, int errorNo, String strMsg, int resultCode) {
	}

}
