/*
 * Places native ads from a prioritised list of ad units into a caller-supplied RelativeLayout,
 * while every interstitial, reward-video and banner check here answers not ready and their show
 * calls only log. initNativeAdUnits turns two parallel JSON arrays into controllers held by one
 * AdsInterstitialViewManager, and loadAd asks that manager to cache. showNativeAd takes the
 * controller the manager hands out, swaps its view into the container and moves the container;
 * removeNativeAd undoes this. The container and mShowedNativeAds are the state these calls share,
 * so the container must be set through initAd or initNativeAdUnits first.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.solvobex.ads.waterfall.AdmobNativeAdViewController;
import com.solvobex.ads.waterfall.AdsInterstitialViewManager;
import com.solvobex.ads.waterfall.BaseAdViewController;
import com.solvobex.onesdk.OneSDK;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneAdChannelAdmob extends OneAdChannel {
    private static String TAG = OneAdChannelAdmob.class.getSimpleName();

    // ad view manager
    private AdsInterstitialViewManager mAdmobNativeViewManager = new AdsInterstitialViewManager();
    private RelativeLayout mContainerView = null;
    private boolean mShowedNativeAds = false;
    private AdmobNativeAdViewController mAdViewController = null;

    /**
     * Only stores the container, which showNativeAd and removeNativeAd dereference, so this or
     * initNativeAdUnits must run before them.
     */
    public void initAd(RelativeLayout containerView) {
        mContainerView = containerView;
    }

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_ADMOB;
    }

    @Override
    public boolean isAdReady(String name) {
        Log.d(TAG, "isAdReady placement:" + name);
        return false;
    }

    @Override
    public void showInterstitial(String placement) {
        Log.d(TAG, "showInterstitial placement:" + placement);
    }

    @Override
    public boolean isBannerAdReady(String placement) {
        return false;
    }

    @Override
    public boolean isRewardVideoReady() {
        return false;
    }

    @Override
    public void showRewardVideoAd(String placement) {
        Log.d(TAG, "showUpRewardVideo name:" + placement);
    }

    @Override
    public void showNativeAd(String name, int x, int y) {
        Log.d(TAG, "showNativeAd name:" + name);

        // get adView
        BaseAdViewController adViewController = mAdmobNativeViewManager.getController();
        if (adViewController == null) {
            Log.d(TAG, "goddamnit, you walk on the wrong way. figure it out, please.");
            return;
        }

        // Show the ad.
        View adView = adViewController.showAd(name);
        if (adView == null) {
            Log.d(TAG, "native ads load error");
            return;
        }

        // The new view is fetched before the old one is cleared, so when showAd returns null the
        // ad already on screen stays in place.
        removeNativeAd(name);

        // change x & y due to resolution
        float designWidth = OneSDK.getGameDesignWidth();
        Point point = OneSDK.getScreenSize();
        int width = point.x;
        int height = point.y;
        int middleX = width / 2;
        // (x, y) are design-space offsets from the screen centre scaled by screen width over
        // design width; e.g. a 1080x1920 screen with design width 720 gives ratio 1.5, and x=100,
        // y=200 with a 300x250 container give xPx = 540-150-150 = 240 and yPx = 960-300-125 = 535,
        // so positive values move the container left and up.
        float ratio = width * 1.0F / designWidth;
        // getWidth and getHeight give the size from the container's last layout pass, not its size
        // once adView is added below.
        int xPx = middleX - (int) (x * ratio) - mContainerView.getWidth() / 2;
        int yPx = height / 2 - (int) (y * ratio) - mContainerView.getHeight() / 2;
        mContainerView.setY(yPx);
        mContainerView.setX(xPx);

        mContainerView.addView(adView);
        mShowedNativeAds = true;

        // current adViewController
        mAdViewController = (AdmobNativeAdViewController) adViewController;
    }

    @Override
    public void removeNativeAd(String name) {
        Log.d(TAG, "removeNativeAd name:" + name);

        if (mAdViewController != null) {
            mAdViewController.destroyAd(name);
        }

        mContainerView.removeAllViews();
        mShowedNativeAds = false;
    }

    @Override
    public boolean isNativeAdReady(String name) {
        return mAdmobNativeViewManager.getController() != null;
    }

    @Override
    public boolean isShowNativeAd(String name) {
        return mShowedNativeAds;
    }

    @Override
    public void removeBannerAds(String placement) {

    }

    @Override
    public boolean isShowBannerAds(String placement) {
        return false;
    }

    @Override
    public void showBannerAds(String placement) {

    }

    @Override
    public void showCrossPromotionAds() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    @Override
    public void onStart() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    /**
     * Walks the ids from last to first, pairs each with the config at the same index and gives
     * non-empty ids priorities 0, 1, 2 in that order; e.g. ids ["a","","c"] put c at priority 0
     * and a at priority 1, and the empty id's config is never read. A JSON error stops the loop
     * after logging, leaving controllers already inserted in place.
     */
    public void initNativeAdUnits(String adunitIds, String adUnitConfig, Context context, RelativeLayout containerView) {

        // insert into ads manager's priority list
        mContainerView = containerView;
        try {
            JSONArray ids = new JSONArray(adunitIds);
            JSONArray configs = new JSONArray(adUnitConfig);
            int priority = 0;
            for (int i = ids.length() - 1; i >= 0; i--) {
                String id = ids.getString(i);
                if (!TextUtils.isEmpty(id)) {
                    JSONObject config = configs.getJSONObject(i);
                    int delayToNextCache = config.getInt("delayToNextCache");
                    int reTryCacheTimes = config.getInt("tryCacheTimes");
                    insertNativeAdController(context, id, delayToNextCache, reTryCacheTimes, priority);
                    priority++;
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void insertNativeAdController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, int priority) {
        Log.d(TAG, "admob interstitial unit [" + adUnitId + "] "
                + "(delayToNextCache [" + delayToNextCache + "], "
                + "tryCacheTimes ["+tryCacheTimes+"]) "
                + "with the priority "+priority+" is inserted.");
        // The controller also receives the manager itself before being inserted at the given
        // priority.
        AdmobNativeAdViewController c = new AdmobNativeAdViewController(context, adUnitId, delayToNextCache, tryCacheTimes, mAdmobNativeViewManager);
        mAdmobNativeViewManager.insertItem(c, priority);
    }

    public void loadAd() {
        // Delegates to the manager, so the units should already be inserted through
        // initNativeAdUnits.
        mAdmobNativeViewManager.cache();
    }


}
