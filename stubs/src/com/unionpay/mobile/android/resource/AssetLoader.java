// Stand-in for the UnionPay SDK's com.unionpay.mobile.android.resource.AssetLoader (the SDK is not
// served by any registry reachable here). DrawableCache only uses its class loader to find
// assets/data.bin, so the class is empty.
package com.unionpay.mobile.android.resource;

public final class AssetLoader {
}
