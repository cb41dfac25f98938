// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
package com.up.ads;

import android.app.Activity;
import android.util.Log;

public class UPAdsSdk {
    private static final String TAG = "UPAdsSdk";

    public enum UPAdsGlobalZone {
        UPAdsGlobalZoneDomestic,
        UPAdsGlobalZoneForeign
    }

    public static void init(Activity activity, UPAdsGlobalZone zone) {
        Log.d(TAG, "init zone=" + zone);
    }

    public static void setDebuggable(boolean debuggable) {
    }

    public static void setCustomerId(String customerId) {
        Log.d(TAG, "customer id " + customerId);
    }

    public static void onApplicationPause() {
        Log.d(TAG, "onApplicationPause");
    }

    public static void onApplicationResume() {
        Log.d(TAG, "onApplicationResume");
    }
}
