/*
 * Connects the UpAds SDK to the shared ad-channel interface, offering rewarded video, keyed
 * interstitials and top or bottom banners. initAd must run before init, because init builds one
 * interstitial for each entry of the id map that initAd stores. init asks for storage, install and
 * phone-state permissions on Android 6 and later, starts the SDK, then prepares the banners, the
 * rewarded video and the interstitials. The class is itself the load and event callback for the
 * rewarded video and every interstitial, turning SDK events into mAdListener calls; pause and
 * resume are forwarded to the SDK.
 */
package com.solvobex.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;

import com.solvobex.onesdk.OneSDK;
import com.up.ads.UPAdsSdk;
import com.up.ads.UPInterstitialAd;
import com.up.ads.UPRewardVideoAd;
import com.up.ads.wrapper.banner.UPGameEasyBannerWrapper;
import com.up.ads.wrapper.interstitial.UPInterstitialAdListener;
import com.up.ads.wrapper.interstitial.UPInterstitialLoadCallback;
import com.up.ads.wrapper.video.UPRewardVideoAdListener;
import com.up.ads.wrapper.video.UPRewardVideoLoadCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class OneAdChannelUpAds extends OneAdChannel implements UPRewardVideoLoadCallback, UPRewardVideoAdListener, UPInterstitialLoadCallback, UPInterstitialAdListener {
    private static String TAG = "OneAdChannelUpAds";

    /**
     * Ad unit ids for the bottom and top banner, read each time a banner is shown rather than at
     * init.
     */
    private String mBannerId = null;
    private String mTopBannerId = null;
    /**
     * Maps a caller's placement name to an interstitial ad unit id; its keys become the keys of
     * mInterstitialMap.
     */
    private Map<String, String> mInterstitialIdMap = null;
    /**
     * Holds the last show or remove call for each placement string and feeds isShowBannerAds;
     * entries exist only for strings that have been passed in.
     */
    private Map<String, Boolean> mBannerShowMap = new HashMap<>();

    private UPRewardVideoAd mRewardVideoAd = null;
    private Map<String, UPInterstitialAd> mInterstitialMap = null;

    @Override
    public void onPause() {
        UPAdsSdk.onApplicationPause();
    }

    @Override
    public void onResume() {
        UPAdsSdk.onApplicationResume();
    }

    public void initAd(String bannerAdUnitId, String topBannerAdUnitId, Map<String, String> interstitialAdUnitIdMap) {
        mBannerId = bannerAdUnitId;
        mTopBannerId = topBannerAdUnitId;
        mInterstitialIdMap = interstitialAdUnitIdMap;
    }

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);

        //request permission
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested together
            // with request code 1; the request does not block, so SDK setup goes on at once.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {

                ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.REQUEST_INSTALL_PACKAGES, Manifest.permission.READ_PHONE_STATE}, 1);
            }
        }

        UPAdsSdk.init(activity, UPAdsSdk.UPAdsGlobalZone.UPAdsGlobalZoneDomestic);
        UPAdsSdk.setDebuggable(false);
        // The Android ID from OneSDK is set as the customer id before any ad object is created.
        UPAdsSdk.setCustomerId(OneSDK.getAndroidID());

        initBannerAd();
        initRewardVideo();
        initInterstitialAd();
    }

    private void initBannerAd() {
        UPGameEasyBannerWrapper.getInstance().initGameBannerWithActivity(mActivity);
    }

    private void initRewardVideo() {
        // Both the load callback passed to load and the display listener set afterwards are this
        // object.
        mRewardVideoAd = UPRewardVideoAd.getInstance(mActivity);
        mRewardVideoAd.load(this);
        mRewardVideoAd.setUpVideoAdListener(this);
    }

    private void initInterstitialAd() {
        // A new map is built on each call; an empty id map leaves no interstitials, so isAdReady
        // then returns false for every placement.
        mInterstitialMap = new HashMap<>();

        Set<String> keys = mInterstitialIdMap.keySet();
        for (String key : keys) {

            String adUnitId = mInterstitialIdMap.get(key);
            // Each ad is created and starts loading here, and all of them share this object as
            // their listener, so the close callback cannot tell which placement closed.
            UPInterstitialAd item = new UPInterstitialAd(mActivity, adUnitId);
            item.load(this);
            item.setUpInterstitialAdListener(this);

            mInterstitialMap.put(key, item);
        }
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_UP_ADS;
    }

    @Override
    public boolean isAdReady(String placement) {
        Log.d(TAG, "isAdReady placement:" + placement);

        // A placement with no entry yields false; for example, with keys level_end and pause,
        // isAdReady for menu returns false without calling the SDK.
        UPInterstitialAd ad = mInterstitialMap.get(placement);

        if (ad != null && ad.isReady()) {
            Log.d(TAG, "isAdReady placement:" + placement + " is ready");
            return true;
        }

        return false;
    }

    @Override
    public void showInterstitial(String placement) {
        Log.d(TAG, "showInterstitial placement:" + placement);

        UPInterstitialAd ad = mInterstitialMap.get(placement);

        // Because show runs only when the ad is ready, an unloaded or unknown placement is skipped
        // with no callback to mAdListener.
        if (ad != null && ad.isReady()) {
            Log.d(TAG, "showInterstitial placement:" + placement + " is ready");
            ad.show();
        }
    }

    @Override
    public boolean isRewardVideoReady() {
        return mRewardVideoAd.isReady();
    }

    @Override
    public void showRewardVideoAd(String placementId) {
        Log.d(TAG, "showUpRewardVideo name:" + placementId);
        // The placement id goes straight to the SDK, whereas interstitials pick an ad object by
        // key.
        mRewardVideoAd.show(placementId);
    }

    @Override
    public void showBannerAds(String placement) {
        // Only the exact string top picks the top banner; any other value, such as bottom, shows
        // the bottom one. A null placement throws here.
        if (placement.equals("top")) {
            UPGameEasyBannerWrapper.getInstance().showTopBannerAtADPlaceId(mTopBannerId);
        } else {
            UPGameEasyBannerWrapper.getInstance().showBottomBannerAtADPlaceId(mBannerId);
        }

        // State is recorded by placement string, not by banner position, so showBannerAds for
        // bottom followed by removeBannerAds for foo hides the bottom banner while isShowBannerAds
        // for bottom still returns true.
        mBannerShowMap.put(placement, true);
    }

    @Override
    public void removeBannerAds(String placement) {
        if (placement.equals("top")) {
            UPGameEasyBannerWrapper.getInstance().hideTopBanner();
        } else {
            UPGameEasyBannerWrapper.getInstance().hideBottomBanner();
        }

        mBannerShowMap.put(placement, false);
    }

    @Override
    public boolean isBannerAdReady(String placement) {
        // Always true, so callers may show a banner at any time, and the banner wrapper decides
        // whether one appears.
        return true;
    }

    @Override
    public boolean isShowBannerAds(String placement) {
        if (mBannerShowMap.containsKey(placement)) {
            // The containsKey check avoids unboxing a null for placements that were never shown or
            // removed.
            return mBannerShowMap.get(placement);
        }

        return false;
    }

    @Override
    public void showNativeAd(String placement, int x, int y) {

    }

    @Override
    public void removeNativeAd(String placement) {

    }

    @Override
    public boolean isNativeAdReady(String placement) {
        return false;
    }

    @Override
    public boolean isShowNativeAd(String placement) {
        return false;
    }

    @Override
    public void showCrossPromotionAds() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * This overload and onLoadSuccessed with a placement, like the no-argument pair below, only
     * log, so a failed load is not retried and no readiness event reaches mAdListener.
     */
    @Override
    public void onLoadFailed(String placement) {
        Log.d(TAG, "onLoadFailed");
    }

    @Override
    public void onLoadSuccessed(String placement) {
        Log.d(TAG, "onLoadSuccessed");
    }

    @Override
    public void onClosed() {
        Log.d(TAG, "onClosed");
        // Interstitial completion is reported when the ad is closed, as in the other channels.
        mAdListener.onInterstitialAdFinished(getName());
    }

    @Override
    public void onClicked() {
        Log.d(TAG, "onClicked");
    }

    @Override
    public void onDisplayed() {
        Log.d(TAG, "onDisplayed");
    }

    @Override
    public void onLoadFailed() {
        Log.d(TAG, "onLoadFailed");
    }

    @Override
    public void onLoadSuccessed() {
        Log.d(TAG, "onLoadSuccessed");
    }

    @Override
    public void onVideoAdReward() {
        Log.d(TAG, "onVideoAdReward");
        // The reward is sent with an empty reward name and comes from the reward event, separately
        // from onVideoAdEnd, which is sent only from onVideoAdClosed.
        mAdListener.onVideoAdFinished(getName(), "", false);
    }

    @Override
    public void onVideoAdClosed() {
        Log.d(TAG, "onVideoAdClosed");
        mAdListener.onVideoAdEnd();
    }

    @Override
    public void onVideoAdDontReward(String placement) {
        // A view that earns no reward is only logged; the caller learns of it through onVideoAdEnd
        // alone.
        Log.d(TAG, "onVideoAdDontReward");
    }

    @Override
    public void onVideoAdDisplayed() {
        Log.d(TAG, "onVideoAdDisplayed");
        mAdListener.onVideoAdBegin();
    }

    @Override
    public void onVideoAdClicked() {
        Log.d(TAG, "onVideoAdClicked");
    }
}
