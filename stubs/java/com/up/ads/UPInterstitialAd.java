// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
// A load answers later on the main looper: loaded for an ad unit id, failed for an empty one.
// show() plays a loaded ad through: displayed, then closed in a later main-looper task.
package com.up.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;

public class UPInterstitialAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final String mAdUnitId;
    private UPInterstitialAdListener mListener = null;
    private boolean mReady = false;

    public UPInterstitialAd(Activity activity, String adUnitId) {
        mAdUnitId = adUnitId;
    }

    public void load(final UPInterstitialLoadCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mAdUnitId)) {
                    callback.onLoadFailed(mAdUnitId);
                    return;
                }
                mReady = true;
                callback.onLoadSuccessed(mAdUnitId);
            }
        });
    }

    public void setUpInterstitialAdListener(UPInterstitialAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void show() {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onDisplayed();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onClosed();
                    }
                });
            }
        });
    }
}
