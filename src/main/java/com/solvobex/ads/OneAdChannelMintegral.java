/*
 * Connects the Mintegral SDK to the shared ad-channel interface, serving both rewarded videos and
 * interstitials through two separate MTGRewardVideoHandler instances, one per placement. init only
 * hands the activity and listener to the base class; SDK setup, handler creation and the first
 * loads all happen in initAdInfo, so the ready and show methods must not be called before it,
 * because the handlers are null until then. Each handler's listener loads a new ad after a load
 * failure, a show failure or a close, and reports show, reward and close events to mAdListener.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.mintegral.msdk.MIntegralSDK;
import com.mintegral.msdk.out.MIntegralSDKFactory;
import com.mintegral.msdk.out.MTGRewardVideoHandler;
import com.mintegral.msdk.out.RewardVideoListener;

public class OneAdChannelMintegral extends OneAdChannel {
    private static String TAG = "OneAdChannelMintegral";

    private String mAppId = "";
    /**
     * Set by initAdInfo and read only when the handlers are built, so changing them afterwards has
     * no effect on handlers that already exist.
     */
    private String mRewardPlaceId = "";
    private String mInterstitialPlaceId = "";

    /**
     * Both are null until initAdInfo runs; the interstitial handler is also a rewarded-video
     * handler, so interstitials play as rewarded-video placements and their reward data is
     * dropped.
     */
    private MTGRewardVideoHandler mMTGRewardVideoHandler = null;
    private MTGRewardVideoHandler mMTGInterstitialHandler = null;

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);
    }

    /**
     * Builds the rewarded handler on mRewardPlaceId and sets its listener before the first load,
     * so that load's callbacks go to this listener.
     */
    private void initRewardedVideo() {
        mMTGRewardVideoHandler = new MTGRewardVideoHandler(mActivity, mRewardPlaceId);
        mMTGRewardVideoHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                Log.e(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + errorMsg);
                // A failed load starts another load at once, with no delay or attempt limit, so
                // the ad is requested again until one arrives.
                loadRewardedVideo();
            }

            @Override
            public void onAdShow() {
                Log.e(TAG, "onAdShow");
                // Only the show event reaches mAdListener as a start; the two load-success
                // callbacks report nothing, so callers learn of readiness through
                // isRewardVideoReady.
                mAdListener.onVideoAdBegin();
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                Log.e(TAG, "onAdClose rewardinfo :" + "RewardName:" + rewardName + "" + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);
                // The reward goes out only when the view completed, with rewardName as the reward
                // name. The amount is not forwarded. onVideoAdEnd fires on every close, after any
                // reward call.
                if (isCompleteView) {
                    mAdListener.onVideoAdFinished(getName(), rewardName, false);
                }
                mAdListener.onVideoAdEnd();
                // Loading again after each close is what lets isRewardVideoReady turn true for the
                // next show.
                loadRewardedVideo();
            }

            @Override
            public void onShowFail(String errorMsg) {
                Log.e(TAG, "onShowFail=" + errorMsg);
                // A failed show sends no event to mAdListener, so the caller gets neither
                // onVideoAdBegin nor onVideoAdEnd for that attempt; only a new load follows.
                loadRewardedVideo();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.e(TAG, "onVideoAdClicked");
            }
        });

        loadRewardedVideo();
    }

    private void initInterstitial() {
        mMTGInterstitialHandler = new MTGRewardVideoHandler(mActivity, mInterstitialPlaceId);
        mMTGInterstitialHandler.setRewardVideoListener(new RewardVideoListener() {
            @Override
            public void onLoadSuccess(String placementId) {
            }

            @Override
            public void onVideoLoadSuccess(String placementId) {
                Log.e(TAG, "onVideoLoadSuccess:" + Thread.currentThread());
            }

            @Override
            public void onVideoLoadFail(String errorMsg) {
                Log.e(TAG, "onVideoLoadFail errorMsg:" + errorMsg);
                loadInterstitial();
            }

            @Override
            public void onAdShow() {
                // Unlike the rewarded listener, a show here tells mAdListener nothing; the
                // interstitial is reported only when it closes.
                Log.e(TAG, "onAdShow");
            }

            @Override
            public void onAdClose(boolean isCompleteView, String rewardName, float rewardAmount) {
                Log.e(TAG, "onAdClose rewardinfo :" + "RewardName:" + rewardName + "" + "RewardAmout:" + rewardAmount + " isCompleteView：" + isCompleteView);
                // Every close counts as a finished interstitial, whether or not it was viewed to
                // the end, and the reward name and amount are not passed on.
                mAdListener.onInterstitialAdFinished(getName());
                loadInterstitial();
            }

            @Override
            public void onShowFail(String errorMsg) {
                Log.e(TAG, "onShowFail=" + errorMsg);
                loadInterstitial();
            }

            @Override
            public void onVideoAdClicked(String placementId) {
                Log.e(TAG, "onVideoAdClicked");
            }
        });

        loadInterstitial();
    }

    private void loadInterstitial() {
        mMTGInterstitialHandler.load();
    }

    private void loadRewardedVideo() {
        mMTGRewardVideoHandler.load();
    }

    /**
     * The lifecycle hooks do nothing for this channel, and back presses and activity results are
     * never consumed, as both return false.
     */
    @Override
    public void onCreate(Bundle bundle) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onResume() {
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_MINTEGRAL;
    }

    @Override
    public boolean isAdReady(String placement) {
        // The placement argument is ignored: readiness always comes from the single interstitial
        // handler built for mInterstitialPlaceId.
        return mMTGInterstitialHandler.isReady();
    }

    @Override
    public void showInterstitial(String placement) {
        // The caller's placement string is passed as the show argument, while the handler itself
        // stays bound to mInterstitialPlaceId.
        mMTGInterstitialHandler.show(placement);
    }

    @Override
    public boolean isRewardVideoReady() {
        return mMTGRewardVideoHandler.isReady();
    }

    @Override
    public void showRewardVideoAd(String placementId) {
        mMTGRewardVideoHandler.show(placementId);
    }

    @Override
    public void removeBannerAds(String placementId) {

    }

    @Override
    public void removeNativeAd(String placementId) {

    }

    /**
     * This channel offers no banner, native or cross-promotion ads: these checks return false, and
     * the matching show and remove calls do nothing.
     */
    @Override
    public boolean isBannerAdReady(String placementId) {
        return false;
    }

    @Override
    public boolean isShowBannerAds(String placementId) {
        return false;
    }

    @Override
    public boolean isNativeAdReady(String placementId) {
        return false;
    }

    @Override
    public boolean isShowNativeAd(String placementId) {
        return false;
    }

    @Override
    public void showBannerAds(String placementId) {

    }

    @Override
    public void showNativeAd(String placementId, int x, int y) {

    }

    @Override
    public void showCrossPromotionAds() {

    }

    /**
     * Reads mActivity from the base class, so init must already have run; it starts the SDK with
     * the app id and key, stores the placement ids, then builds both handlers, each of which
     * starts loading at once. Calling it again builds new handlers that replace the old ones.
     */
    public void initAdInfo(String appId, String appKey, String rewardPlaceId, String interstitialPlaceId) {
        MIntegralSDK sdk = MIntegralSDKFactory.getMIntegralSDK();
        sdk.init(sdk.getMTGConfigurationMap(appId, appKey), mActivity);

        mAppId = appId;
        mRewardPlaceId = rewardPlaceId;
        mInterstitialPlaceId = interstitialPlaceId;

        initRewardedVideo();
        initInterstitial();
    }
}
