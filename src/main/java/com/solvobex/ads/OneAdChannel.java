/*
 * Abstract base class that each ad network extends. init stores the activity and the event
 * listener in protected fields for subclasses to use. The rest of the class is the query and show
 * calls, made per ad type and keyed by a placement string. Rewarded-video readiness is the only
 * check that takes no placement.
 */
package com.solvobex.ads;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

/**
 * An ad network. OneAdManager calls init when the channel is registered, and passes it the
 * activity lifecycle.
 */
public abstract class OneAdChannel implements IOneLifeCycle {
    /**
     * Null until init runs. Subclasses need it for any call that touches the UI.
     */
    protected Activity mActivity = null;
    /**
     * Where a subclass reports ad events. Also null before init.
     */
    protected OneAdListener mAdListener = null;

    public void init(Activity activity, OneAdListener listener) {
        mActivity = activity;
        mAdListener = listener;
    }

    public abstract String getName();

    /**
     * Readiness of the interstitial for the given placement.
     */
    public abstract boolean isAdReady(String placement);

    public abstract void showInterstitial(String placement);

    public abstract boolean isRewardVideoReady();

    public abstract void showRewardVideoAd(String placement);

    public abstract boolean isBannerAdReady(String placement);

    public abstract void showBannerAds(String placement);

    public abstract void removeBannerAds(String placement);

    public abstract boolean isShowBannerAds(String placement);

    public abstract void showNativeAd(String placement, int x, int y);

    public abstract void removeNativeAd(String placement);

    public abstract boolean isNativeAdReady(String placement);

    public abstract boolean isShowNativeAd(String placement);

    public abstract void showCrossPromotionAds();
}
