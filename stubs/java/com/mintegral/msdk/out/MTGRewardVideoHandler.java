// Stand-in for the Mintegral ad SDK (an ad service, not rebuilt here): only the members the project calls.
// A load answers later on the main looper: loaded for a unit id, a load failure for an empty one.
// A show of a loaded ad reports it shown, and in a later main-looper task closed, with the reward
// id given to show as the reward name; the view counts as complete unless the activity is
// finishing by then. A show with nothing loaded fails.
package com.mintegral.msdk.out;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class MTGRewardVideoHandler {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Activity mActivity;
    private final String mUnitId;
    private RewardVideoListener mListener = null;
    private boolean mReady = false;

    public MTGRewardVideoHandler(Activity activity, String unitId) {
        mActivity = activity;
        mUnitId = unitId;
    }

    public void setRewardVideoListener(RewardVideoListener listener) {
        mListener = listener;
    }

    public void load() {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(mUnitId)) {
                    mListener.onVideoLoadFail("empty unit id");
                    return;
                }
                mReady = true;
                mListener.onLoadSuccess(mUnitId);
                mListener.onVideoLoadSuccess(mUnitId);
            }
        });
    }

    public boolean isReady() {
        return mReady;
    }

    public void show(final String rewardId) {
        if (!mReady) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    mListener.onShowFail("no ad loaded");
                }
            });
            return;
        }
        mReady = false;
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                mListener.onAdShow();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        mListener.onAdClose(!mActivity.isFinishing(), rewardId, 1);
                    }
                });
            }
        });
    }
}
