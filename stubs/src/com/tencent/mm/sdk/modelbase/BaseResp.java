// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseResp (the SDK is not served by any
// registry reachable here). A plain holder: sign-in/share services are not rebuilt.
package com.tencent.mm.sdk.modelbase;

public class BaseResp {
	public int errCode;
	public String errStr;
	public String transaction;
	public String openId;

	@Override
	public String toString() {
		return "BaseResp{errCode=" + errCode + ", errStr=" + errStr + ", transaction=" + transaction
				+ ", openId=" + openId + "}";
	}
}
