// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
// A show plays the ad once, later on the main looper: shown, video complete, closed.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTFullScreenVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private FullScreenVideoAdInteractionListener mListener = null;
    private boolean mShown = false;

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        mListener = listener;
    }

    public void showFullScreenVideoAd(Activity activity) {
        if (mShown) {
            return;
        }
        mShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
                mListener.onVideoComplete();
                mListener.onAdClose();
            }
        });
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
