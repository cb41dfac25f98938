// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTAdManager {
    public TTAdNative createAdNative(Context context) {
        return new TTAdNative(context);
    }
}
