// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
// One rewarded video for the app. A load answers later on the main looper with a loaded ad; a show
// of a loaded ad plays it through: displayed, rewarded, closed.
package com.up.ads;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

public class UPRewardVideoAd {
    private static UPRewardVideoAd sInstance = null;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private UPRewardVideoAdListener mListener = null;
    private boolean mReady = false;

    public static UPRewardVideoAd getInstance(Activity activity) {
        if (sInstance == null) {
            sInstance = new UPRewardVideoAd();
        }
        return sInstance;
    }

    public void load(final UPRewardVideoLoadCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mReady = true;
                callback.onLoadSuccessed();
            }
        });
    }

    public void setUpVideoAdListener(UPRewardVideoAdListener listener) {
        mListener = listener;
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(String placement) {
        if (!mReady) {
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onVideoAdDisplayed();
                mListener.onVideoAdReward();
                mListener.onVideoAdClosed();
            }
        });
    }
}
