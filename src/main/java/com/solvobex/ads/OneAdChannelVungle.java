/*
 * Connects the Vungle SDK to the shared ad-channel interface for one rewarded and one interstitial
 * placement. initAdInfo must run before init, because init starts the SDK at once with the stored
 * app id. After a successful start only the interstitial placement is loaded; both placements play
 * through one shared callback that tells them apart by comparing placement ids. Load and play
 * errors go to checkInitStatus, which may start the SDK again.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.error.VungleException;

public class OneAdChannelVungle extends OneAdChannel {
    private static String TAG = "OneAdChannelVungle";

    private String mAppId = "";
    /**
     * Set by initAdInfo; the ready and show methods use these stored ids and ignore their own
     * placement arguments.
     */
    private String mRewardPlaceId = "";
    private String mInterstitialPlaceId = "";

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);
        initSDK();
    }

    private void initSDK() {
        try {
            // The application context is passed rather than the activity; any exception thrown
            // while starting is caught and only logged, so the channel has no ads until initSDK
            // runs again.
            Vungle.init(mAppId, mActivity.getApplicationContext(), new InitCallback() {
                @Override
                public void onSuccess() {
                    Log.d(TAG, "InitCallback - onSuccess");
                    // Only the interstitial is loaded here; this class makes no load call for the
                    // reward placement, so isRewardVideoReady depends on the SDK alone.
                    Vungle.loadAd(mInterstitialPlaceId, vungleLoadAdCallback);
                }

                @Override
                public void onError(Throwable cause) {
                    Log.d(TAG, "InitCallback - onError: " + cause.getLocalizedMessage());
                }

                @Override
                public void onAutoCacheAdAvailable(String placementId) {
                    Log.d(TAG, "InitCallback - onAutoCacheAdAvailable: " + placementId);
                }
            });
        } catch (Exception e) {
            Log.e(TAG, e.getLocalizedMessage());
        }
    }

    /**
     * One instance serves both placements; a placement id that matches neither stored id is only
     * logged.
     */
    private final PlayAdCallback vunglePlayAdCallback = new PlayAdCallback() {

        @Override
        public void onAdStart(String placementId) {
            Log.i(TAG, "PlayAdCallback - onAdStart\n\tPlacement Reference ID = " + placementId);

            // Only the rewarded placement reports a start event; an interstitial start is not
            // reported.
            if (placementId.equals(mRewardPlaceId)) {
                mAdListener.onVideoAdBegin();
            }
        }

        @Override
        public void onAdEnd(String placementId, boolean completed, boolean isCTAClicked) {
            Log.i(TAG, "PlayAdCallback - onAdEnd\n\tPlacement Reference ID = " + placementId + "\n\tView Completed = " + completed + "\n\tDownload Clicked = " + isCTAClicked);

            if (placementId.equals(mRewardPlaceId)) {
                // Example: a rewarded view closed early gives completed false, so mAdListener gets
                // only onVideoAdEnd; a full view gives onVideoAdFinished with the placement id as
                // the reward name, then onVideoAdEnd.
                if (completed) {
                    mAdListener.onVideoAdFinished(getName(), placementId, false);
                }

                mAdListener.onVideoAdEnd();
            } else if (placementId.equals(mInterstitialPlaceId)) {
                mAdListener.onInterstitialAdFinished(getName());
                // The interstitial loads again after each end so the next isAdReady check can
                // pass; the rewarded placement gets no reload here.
                Vungle.loadAd(mInterstitialPlaceId, vungleLoadAdCallback);
            }
        }

        @Override
        public void onError(String placementId, Throwable cause) {
            Log.d(TAG, "PlayAdCallback - onError\n\tPlacement Reference ID = " + placementId + "\n\tError = " + cause.getLocalizedMessage());
            checkInitStatus(cause);
        }
    };

    /**
     * Field initializers run at construction, before init can be called, so the callbacks in
     * initSDK and onAdEnd always find this field set.
     */
    private final LoadAdCallback vungleLoadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String placementId) {
            Log.d(TAG, "LoadAdCallback - onAdLoad\n\tPlacement Reference ID = " + placementId);
        }

        @Override
        public void onError(String placementId, Throwable cause) {
            Log.d(TAG, "LoadAdCallback - onError\n\tPlacement Reference ID = " + placementId + "\n\tError = " + cause.getLocalizedMessage());
            checkInitStatus(cause);
        }
    };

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
        return OneAdChannelNames.AD_CHANNEL_VUNGLE;
    }

    @Override
    public boolean isAdReady(String placement) {
        return Vungle.canPlayAd(mInterstitialPlaceId);
    }

    @Override
    public void showInterstitial(String placement) {
        // No ad config is passed, and the shared play callback routes the result by placement id.
        Vungle.playAd(mInterstitialPlaceId, null, vunglePlayAdCallback);
    }

    @Override
    public boolean isRewardVideoReady() {
        return Vungle.canPlayAd(mRewardPlaceId);
    }

    @Override
    public void showRewardVideoAd(String placementId) {
        Vungle.playAd(mRewardPlaceId, null, vunglePlayAdCallback);
    }

    @Override
    public boolean isBannerAdReady(String placement) {
        return false;
    }

    @Override
    public void showBannerAds(String placement) {

    }

    @Override
    public void removeBannerAds(String placement) {

    }

    @Override
    public boolean isShowBannerAds(String placement) {
        return false;
    }

    @Override
    public void showNativeAd(String placement, int x, int y) {

    }

    @Override
    public boolean isNativeAdReady(String placement) {
        return false;
    }

    @Override
    public void removeNativeAd(String placement) {

    }

    @Override
    public boolean isShowNativeAd(String placement) {
        return false;
    }

    @Override
    public void showCrossPromotionAds() {

    }

    public void initAdInfo(String appId, String rewardPlaceId, String interstitialPlaceId) {
        mAppId = appId;

        mRewardPlaceId = rewardPlaceId;
        mInterstitialPlaceId = interstitialPlaceId;
    }

    // Re-initializes the SDK when Vungle reports error code 9
    private void checkInitStatus(Throwable cause) {
        // A cause that is not a VungleException fails the cast and is only logged; for a
        // VungleException, any code other than 9 is logged and dropped.
        try {
            VungleException ve = (VungleException) cause;
            Log.d(TAG, "" + ve.getExceptionCode());
            if (ve.getExceptionCode() == 9) {
                // Starting the SDK again also reloads the interstitial once the start succeeds.
                initSDK();
            }
        } catch (ClassCastException e) {
            Log.d(TAG, e.getMessage());
        }
    }
}
