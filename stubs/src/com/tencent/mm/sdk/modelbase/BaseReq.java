// Stand-in for the WeChat SDK's com.tencent.mm.sdk.modelbase.BaseReq (the SDK is not served by any
// registry reachable here). A plain holder: sign-in/share services are not rebuilt.
package com.tencent.mm.sdk.modelbase;

public class BaseReq {
}
