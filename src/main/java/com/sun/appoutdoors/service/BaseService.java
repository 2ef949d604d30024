/*
 * Wraps FinalHttp GET and POST calls, shows and dismisses a loading dialog, and turns each
 * response into InterfaceCallBack calls tagged with the caller's request code. Public methods
 * without Hide in their name show a dialog first and then delegate to a Hide variant. Every
 * variant dismisses the dialog field when the request completes. Successful HTTP bodies pass
 * through parseBase, which reads a JsonBase envelope and calls the overridable parse only when the
 * envelope code equals CODE_SUCCESS. Subclasses change only parse, to turn the body into beans,
 * lists or JSON objects.
 */
package com.sun.appoutdoors.service;

import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.sun.appoutdoors.R;
import com.sun.appoutdoors.bean.JsonBase;
import com.sun.appoutdoors.constant.MConstant;
import com.sun.appoutdoors.internet.InterfaceCallBack;
import com.sun.appoutdoors.utils.CustromProgressDialog;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;

/**
 * 
 * @Description: 基类
 */
public class BaseService {

	/**
	 * One client per service instance, shared by all of that instance's requests.
	 */
	FinalHttp finalHttp = new FinalHttp();
	/**
	 * Holds only the dialog from the most recent showDialog call; hideDialog dismisses that one.
	 */
	CustromProgressDialog dialog = null;

	/**
	 * 
	 * @Title: request
	 * @Description: 请求数据
	 * @param requestCode
	 * @param context
	 * @param url
	 * @param mParams
	 * @param callBack
	 */
	public void request(int requestCode, Context context, String url,
			AjaxParams mParams, InterfaceCallBack callBack) {
		// Shows the dialog, then sends a GET with the given parameters through requestHide.
		showDialog(context);
		Log.d("tag", "request__url" + url + "?" + mParams);
		requestHide(context, url, mParams, callBack, requestCode);
	}

	/**
	 * 
	 * @Title: requestPostImg
	 * @Description: 显示加载框并提交POST请求
	 * @param context
	 * @param url
	 * @param mParams
	 * @param callBack
	 * @param requestCode
	 */
	public void requestPostImg(final Context context, String url,
			AjaxParams mParams, final InterfaceCallBack callBack,
			final int requestCode) {
		showDialog(context);
		requestPostImgHide(context, url, mParams, callBack, requestCode);
	}

	private void requestPostImgHide(final Context context, String url,
			AjaxParams mParams, final InterfaceCallBack callBack,
			final int requestCode) {
		Log.d("tag", "post--url_" + url);
		// Uses the post overload that takes two extra arguments, both passed as null here.
		finalHttp.post(url, null, mParams, null, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Log.d("tag", "onSuccess-->" + t);
				// The callback runs before the dialog is dismissed.
				parseBase(t, callBack, requestCode);
				hideDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				// Network failures produce a toast and the callback; failures found later in
				// parseBase reach the callback without a toast.
				showFailed(context, errorNo, strMsg);
				callBack.OnFailed(t, errorNo, strMsg, requestCode);
				hideDialog();
			}
		});
	}

	/**
	 * 
	 * @Title: requestPost
	 * @Description: 显示加载框并提交POST请求
	 * @param context
	 * @param url
	 * @param mParams
	 * @param callBack
	 * @param requestCode
	 */
	public void requestPost(final Context context, String url,
			AjaxParams mParams, final InterfaceCallBack callBack,
			final int requestCode) {
		showDialog(context);
		requestPostHide(context, url, mParams, callBack, requestCode);
	}

	public void requestPostHide(final Context context, String url,
			AjaxParams mParams, final InterfaceCallBack callBack,
			final int requestCode) {
		// mParams must not be null here, because getParamString is called on it before the request
		// is sent.
		Log.d("tag", "request--" + url + "?" + mParams.getParamString());
		finalHttp.post(url, mParams, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Log.d("tag", "onSuccess-->" + t);
				parseBase(t, callBack, requestCode);
				hideDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showFailed(context, errorNo, strMsg);
				callBack.OnFailed(t, errorNo, strMsg, requestCode);
				hideDialog();
			}
		});
	}

	/**
	 * 
	 * @Title: requestHide
	 * @Description: 请求数据
	 * @param context
	 * @param url
	 * @param callBack
	 * @param requestCode
	 */
	public void requestHide(final Context context, String url,
			final InterfaceCallBack callBack, final int requestCode) {
		// Sends a plain GET without showing a dialog, yet on completion still dismisses whichever
		// dialog this instance showed last.
		finalHttp.get(url, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Log.d("tag", "onSuccess-->" + t);
				parseBase(t, callBack, requestCode);
				hideDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showFailed(context, errorNo, strMsg);
				callBack.OnFailed(t, errorNo, strMsg, requestCode);
				hideDialog();

			}
		});
	}

	/**
	 * 
	 * @Title: requestHide
	 * @Description: 可以带参数的请求
	 * @param context
	 * @param url
	 * @param mParams
	 * @param callBack
	 * @param requestCode
	 */
	public void requestHide(final Context context, String url,
			AjaxParams mParams, final InterfaceCallBack callBack,
			final int requestCode) {
		finalHttp.get(url, mParams, new AjaxCallBack<Object>() {
			@Override
			public void onSuccess(Object t) {
				Log.d("tag", "onSuccess-->" + t);
				parseBase(t, callBack, requestCode);
				hideDialog();
			}

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				showFailed(context, errorNo, strMsg);
				callBack.OnFailed(t, errorNo, strMsg, requestCode);
				hideDialog();

			}
		});
	}

	public void showDialog(Context context) {
		// Replaces the field, so a second call before hideDialog leaves the first dialog without a
		// reference here.
		dialog = CustromProgressDialog.createDialog(context);
		dialog.setMessage("Loading...");
		dialog.show();
	}

	public void hideDialog() {
		// Does nothing when no dialog was created or it is already closed.
		if (dialog != null && dialog.isShowing())
			dialog.dismiss();
	}

	/**
	 * @Title: showFailed
	 * @Description: 请求 失败时候的提示信息
	 * @param context
	 * @param code
	 * @param msg
	 */
	private void showFailed(Context context, int code, String msg) {
		// A FinalHttp error number of 0 is shown as the no_internet string; any other number shows
		// the library's message.
		if (code == 0)
			Toast.makeText(context, context.getString(R.string.no_internet),
					Toast.LENGTH_SHORT).show();
		else {
			Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * @Title: parse
	 * @Description: 解析数据
	 * @param arg0
	 * @return
	 * @throws JSONException
	 */
	public Object parse(Object arg0) throws JSONException {
		// By default the raw response passes to OnSuccess unchanged; subclasses override this to
		// map the result field.
		return arg0;
	}

	/**
	 * 
	 * @Title: parseBase
	 * @Description: 解析网络返回的数据
	 * @param arg0
	 * @param callBack
	 * @param requestCode
	 */
	private void parseBase(Object arg0, InterfaceCallBack callBack,
			int requestCode) {
		// Gson reads only the envelope here; a body that is not valid JSON throws and is reported
		// as CODE_FAILED.
		Gson gson = new Gson();
		JsonBase base = null;
		try {
			base = gson.fromJson(arg0.toString(), JsonBase.class);
		} catch (Exception e) {
			e.printStackTrace();
			callBack.OnFailed(null, MConstant.CODE_FAILED, "无法解析，格式错误",
					requestCode);
			return;
		}
		// 空响应体解析结果为null
		if (base == null) {
			callBack.OnFailed(null, MConstant.CODE_FAILED, "无法解析，格式错误",
					requestCode);
			return;
		}

		// Example: an envelope code of 0 runs parse and then OnSuccess; a code of -2 goes straight
		// to OnFailed with -2 and the server message, and parse never runs.
		if (base.getCode() == MConstant.CODE_SUCCESS) {
			// The try also covers OnSuccess itself, so a runtime exception thrown inside the
			// caller's callback comes back to it as a CODE_FAILED failure.
			try {
				callBack.OnSuccess(parse(arg0), requestCode);
			} catch (JSONException e) {
				// A JSONException, such as a subclass finding no result key, maps to
				// CODE_JSON_ERROR (-3) and carries the envelope message.
				callBack.OnFailed(null, MConstant.CODE_JSON_ERROR,
						base.getMsg(), requestCode);
				e.printStackTrace();
			} catch (Exception e) {
				callBack.OnFailed(null, MConstant.CODE_FAILED, "解析错误",
						requestCode);
				e.printStackTrace();
			}
		} else {
			callBack.OnFailed(null, base.getCode(), base.getMsg(), requestCode);
		}
	}
}
