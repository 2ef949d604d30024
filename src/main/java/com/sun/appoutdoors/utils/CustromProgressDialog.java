/*
 * Builds a centered loading dialog whose image plays a frame animation and whose text line can be
 * changed. createDialog stores the new dialog in a static field. onWindowFocusChanged and
 * setMessage find their views through that field rather than through this, so they act on the most
 * recently created dialog. The animation is started once at creation and again on each focus
 * change.
 */
package com.sun.appoutdoors.utils;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.TextView;

import com.sun.appoutdoors.R;

public class CustromProgressDialog extends Dialog {
	/**
	 * Shared by every instance; each call to createDialog replaces it.
	 */
	private static CustromProgressDialog customProgressDialog = null;

	private Context context = null;

	public CustromProgressDialog(Context context) {
		super(context);
		this.context = context;
	}

	public CustromProgressDialog(Context context, int theme) {
		super(context, theme);
	}

	public static CustromProgressDialog createDialog(Context context) {
		customProgressDialog = new CustromProgressDialog(context,R.style.CustomProgressDialog);
		// The layout must be set before any findViewById call, otherwise the image view lookup
		// below returns null.
		customProgressDialog.setContentView(R.layout.customprogressdialog);
		customProgressDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
		ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
		// 通过ImageView对象拿到背景显示的AnimationDrawable
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		// 为了防止在onCreate方法中只显示第一帧的解决方案之一
		animationDrawable.start();
		return customProgressDialog;
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		// 在这个方法的方法的执行过程中,帧动画是执行的,但是在oncreate方法和onStart方法中,帧动画是没有执行的,只显示了第一帧的图片
		if (customProgressDialog == null) {
			return;
		}

		// Runs on any focus change, gained or lost, since hasFocus is not checked.
		ImageView imageView = (ImageView) customProgressDialog.findViewById(R.id.loadingImageView);
		AnimationDrawable animationDrawable = (AnimationDrawable) imageView.getBackground();
		animationDrawable.start();
	}

	public CustromProgressDialog setTitile(String strTitle) {
		return customProgressDialog;
	}

	/**
	 * Returns the shared dialog so calls can chain; if the layout has no message view, the text is
	 * dropped without error.
	 */
	public CustromProgressDialog setMessage(String strMessage) {
		TextView tvMsg = (TextView) customProgressDialog.findViewById(R.id.id_tv_loadingmsg);

		if (tvMsg != null) {
			tvMsg.setText(strMessage);
		}

		return customProgressDialog;
	}

}
