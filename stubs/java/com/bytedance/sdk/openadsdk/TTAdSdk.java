// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.util.Log;

public class TTAdSdk {
    private static final TTAdManager sAdManager = new TTAdManager();

    public static void init(Context context, TTAdConfig config) {
        Log.d("TTAdSdk", "init appId=" + config.getAppId() + " appName=" + config.getAppName());
    }

    public static TTAdManager getAdManager() {
        return sAdManager;
    }
}
