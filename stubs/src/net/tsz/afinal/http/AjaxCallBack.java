// Stand-in for afinal's net.tsz.afinal.http.AjaxCallBack (the afinal library is not served by any
// registry reachable here). Only the two callbacks the app overrides.
package net.tsz.afinal.http;

public abstract class AjaxCallBack<T> {
	/** Called on the main thread with the response body. */
	public void onSuccess(T t) {
	}

	/** Called on the main thread; errorNo is 0 when no response was had, else the HTTP status. */
	public void onFailure(Throwable t, int errorNo, String strMsg) {
	}
}
