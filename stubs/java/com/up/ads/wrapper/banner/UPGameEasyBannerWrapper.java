// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
// Keeps which banner ad place shows at the top and at the bottom of the game activity, and logs it.
package com.up.ads.wrapper.banner;

import android.app.Activity;
import android.util.Log;

public class UPGameEasyBannerWrapper {
    private static final String TAG = "UPGameEasyBannerWrapper";
    private static UPGameEasyBannerWrapper sInstance = null;
    private String mTopPlaceId = null;
    private String mBottomPlaceId = null;

    public static UPGameEasyBannerWrapper getInstance() {
        if (sInstance == null) {
            sInstance = new UPGameEasyBannerWrapper();
        }
        return sInstance;
    }

    public void initGameBannerWithActivity(Activity activity) {
        Log.d(TAG, "banners in " + activity.getLocalClassName());
    }

    public void showTopBannerAtADPlaceId(String placeId) {
        mTopPlaceId = placeId;
        Log.d(TAG, "top banner " + mTopPlaceId + " shown");
    }

    public void showBottomBannerAtADPlaceId(String placeId) {
        mBottomPlaceId = placeId;
        Log.d(TAG, "bottom banner " + mBottomPlaceId + " shown");
    }

    public void hideTopBanner() {
        Log.d(TAG, "top banner " + mTopPlaceId + " hidden");
        mTopPlaceId = null;
    }

    public void hideBottomBanner() {
        Log.d(TAG, "bottom banner " + mBottomPlaceId + " hidden");
        mBottomPlaceId = null;
    }
}
