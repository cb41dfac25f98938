// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
// A show plays the ad once, later on the main looper: shown, video complete, reward verified,
// closed. In an activity that is finishing the video cannot play, and the listener gets a video
// error instead.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

public class TTRewardVideoAd {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private RewardAdInteractionListener mListener = null;
    private boolean mShown = false;

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        mListener = listener;
    }

    public void showRewardVideoAd(final Activity activity) {
        if (mShown) {
            return;
        }
        mShown = true;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (activity.isFinishing()) {
                    mListener.onVideoError();
                    return;
                }
                mListener.onAdShow();
                mListener.onVideoComplete();
                mListener.onRewardVerify(true, 1, "");
                mListener.onAdClose();
            }
        });
    }

    public interface RewardAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onVideoError();

        void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName);
    }
}
