// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.utils.Logger (the SDK is not served
// by any registry reachable here). Only log(tag, msg), as DrawableCache calls it.
package com.unionpay.mobile.android.utils;

import android.util.Log;

public final class Logger {
	private Logger() {
	}

	public static void log(String tag, String msg) {
		Log.d(tag, msg);
	}
}
