// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
// A load answers later on the main looper: the ad for a code id (then, for videos, its cached
// callback), an error for an empty one.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class TTAdNative {
    public static final int ERROR_CODE_EMPTY_CODE_ID = 40004;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Context mContext;

    TTAdNative(Context context) {
        mContext = context;
    }

    public void loadBannerAd(final AdSlot adSlot, final BannerAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                // Only an empty code id fails; unlike the real SDK, which fetches ads over the
                // network and can fail, any other id always loads.
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_CODE_EMPTY_CODE_ID, "empty code id");
                    return;
                }
                listener.onBannerAdLoad(new TTBannerAd(mContext));
            }
        });
    }

    public void loadFullScreenVideoAd(final AdSlot adSlot, final FullScreenVideoAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_CODE_EMPTY_CODE_ID, "empty code id");
                    return;
                }
                listener.onFullScreenVideoAdLoad(new TTFullScreenVideoAd());
                listener.onFullScreenVideoCached();
            }
        });
    }

    public void loadRewardVideoAd(final AdSlot adSlot, final RewardVideoAdListener listener) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(adSlot.getCodeId())) {
                    listener.onError(ERROR_CODE_EMPTY_CODE_ID, "empty code id");
                    return;
                }
                listener.onRewardVideoAdLoad(new TTRewardVideoAd());
                listener.onRewardVideoCached();
            }
        });
    }

    public interface BannerAdListener {
        void onError(int code, String message);

        void onBannerAdLoad(TTBannerAd ad);
    }

    public interface FullScreenVideoAdListener {
        void onError(int code, String message);

        void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad);

        void onFullScreenVideoCached();
    }

    public interface RewardVideoAdListener {
        void onError(int code, String message);

        void onRewardVideoCached();

        void onRewardVideoAdLoad(TTRewardVideoAd ad);
    }
}
