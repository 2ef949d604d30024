// Stand-in for afinal's net.tsz.afinal.FinalHttp (the afinal library is not served by any registry
// reachable here). Only the get/post forms the app calls, done with HttpURLConnection on a
// background thread; callbacks are delivered on the main looper.
package net.tsz.afinal;

import android.os.Handler;
import android.os.Looper;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

public class FinalHttp {
	private static final int TIMEOUT_MS = 10_000;
	private static final String FORM_TYPE = "application/x-www-form-urlencoded;charset=utf-8";

	public void get(String url, AjaxCallBack<? extends Object> callBack) {
		get(url, null, callBack);
	}

	/** Parameters are appended to the url as a query string (with ? or &). */
	public void get(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		String query = params == null ? "" : params.getParamString();
		String full = query.isEmpty() ? url : url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
		execute("GET", full, null, null, callBack);
	}

	public void post(String url, AjaxParams params, AjaxCallBack<? extends Object> callBack) {
		post(url, null, params, null, callBack);
	}

	/**
	 * headers: the real library takes org.apache.http.Header[], which the Android 15 jar lacks, so
	 * the type here is Object[]; they are ignored (the app passes null). contentType: null means
	 * the form type; parameters go form-encoded in the body.
	 */
	public void post(String url, Object[] headers, AjaxParams params, String contentType,
			AjaxCallBack<? extends Object> callBack) {
		String body = params == null ? "" : params.getParamString();
		execute("POST", url, body.getBytes(StandardCharsets.UTF_8),
				contentType != null ? contentType : FORM_TYPE, callBack);
	}

	@SuppressWarnings("unchecked")
	private void execute(String method, String url, byte[] body, String contentType,
			AjaxCallBack<? extends Object> callBack) {
		final AjaxCallBack<Object> cb = (AjaxCallBack<Object>) callBack;
		final Handler main = new Handler(Looper.getMainLooper());
		Thread thread = new Thread(() -> {
			int status = 0;
			HttpURLConnection conn = null;
			try {
				conn = (HttpURLConnection) new URL(url).openConnection();
				conn.setConnectTimeout(TIMEOUT_MS);
				conn.setReadTimeout(TIMEOUT_MS);
				conn.setRequestMethod(method);
				if (body != null) {
					conn.setDoOutput(true);
					conn.setRequestProperty("Content-Type", contentType);
					conn.setFixedLengthStreamingMode(body.length);
					try (OutputStream out = conn.getOutputStream()) {
						out.write(body);
					}
				}
				status = conn.getResponseCode();
				if (status >= 400) {
					String message = conn.getResponseMessage();
					final String msg = message != null ? message : "HTTP " + status;
					final int code = status;
					final IOException error = new IOException("HTTP " + status + " " + msg);
					main.post(() -> cb.onFailure(error, code, msg));
					return;
				}
				final String text;
				try (InputStream in = conn.getInputStream()) {
					text = new String(in.readAllBytes(), StandardCharsets.UTF_8);
				}
				main.post(() -> cb.onSuccess(text));
			} catch (IOException | RuntimeException e) {
				// errorNo stays 0 unless a status line was already had
				final int code = status;
				main.post(() -> cb.onFailure(e, code, e.toString()));
			} finally {
				if (conn != null)
					conn.disconnect();
			}
		}, "FinalHttp");
		thread.setDaemon(true);
		thread.start();
	}
}
