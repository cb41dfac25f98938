/*
 * Serves full-screen interstitial videos, reward videos and a single banner through TTAdSdk, plus
 * native ads taken from an AdsInterstitialViewManager and placed in an overlay RelativeLayout.
 * initAd must store the ids and banner containers before init, because init starts the SDK with
 * the app id and name and at once loads one interstitial, one reward video and one banner. Each
 * loaded video ad sits in a field until a show call hands it to the SDK and clears it, and its
 * close callback starts the next load; failed video loads retry after a delay. Banner visibility
 * lives in mBannerShowMap, native visibility in mShowedNativeAds.
 */
package com.solvobex.ads;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTBannerAd;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.solvobex.ads.waterfall.AdsInterstitialViewManager;
import com.solvobex.ads.waterfall.BaseAdViewController;
import com.solvobex.ads.waterfall.BuAdNativeAdViewController;
import com.solvobex.onesdk.OneSDK;

import java.util.HashMap;
import java.util.Map;

public class OneAdChannelBuAd extends OneAdChannel {
    private static String TAG = OneAdChannelBuAd.class.getSimpleName();

    // ad view manager
    private AdsInterstitialViewManager mNativeViewManager = new AdsInterstitialViewManager();
    private RelativeLayout mContainerView = null;
    private boolean mShowedNativeAds = false;
    /**
     * Controller whose view was last shown; removeNativeAd destroys its ad and leaves the field
     * set.
     */
    private BuAdNativeAdViewController mAdViewController = null;

    // 穿山甲投放搭建平台申请的 appid
    private String mAppId = null;
    // 穿山甲投放搭建平台申请的 app name
    private String mAppName = null;
    //穿山甲投放搭建平台申请的 banner position id
    private String mBannerId = null;
    // 激励视频
    private String mRewardedId = null;
    // 全屏视频插播
    private String mInterstitialId = null;

    /**
     * Set by the banner load callback and never cleared, so isBannerAdReady stays true after the
     * first successful load.
     */
    private View mBannerView = null;
    private LinearLayout mTopBannerContainer = null;
    private LinearLayout mBottomBannerContainer = null;
    /**
     * Maps each placement string passed to showBannerAds or removeBannerAds to whether its banner
     * is up; any key other than "top" stands for the bottom container.
     */
    private Map<String, Boolean> mBannerShowMap = new HashMap<>();

    /**
     * Each video field holds a loaded ad until its show method hands it to the SDK and sets it
     * back to null; the ready checks read only these fields.
     */
    private TTFullScreenVideoAd mttFullVideoAd;
    private TTRewardVideoAd mttRewardVideoAd; // 激励视频加载
    /**
     * Shared by both video loaders and replaced on every load, so it refers to whichever loader
     * was created last.
     */
    private TTAdNative mTTAdNative;

    public void initAd(String appId, String appName, String bannerId, String interstitialId, String rewardId,
                       LinearLayout topBannerContainer, LinearLayout bottomBannerContainer) {
        mAppId = appId;
        mAppName = appName;
        mBannerId = bannerId;
        mInterstitialId = interstitialId;
        mRewardedId = rewardId;

        mTopBannerContainer = topBannerContainer;
        mBottomBannerContainer = bottomBannerContainer;
    }

    /**
     * Loads one full-screen video into mttFullVideoAd. On error it calls itself again after a
     * delay of 10000 through OneSDK, with no limit on retries; on success it attaches the listener
     * whose onAdClose starts the next load, so each shown ad is followed by a request for a
     * replacement.
     */
    private void loadInterstitialAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mInterstitialId) // 广告位 id
                .setSupportDeepLink(true)
                .setImageAcceptedSize(1080, 1920)
                .setOrientation(2) // 必填参数，期望视频的播放方向
                .build();

        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        mTTAdNative.loadFullScreenVideoAd(adSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "interstitial onError:" + message);
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadInterstitialAd();
                    }
                }, 10000);
            }

            // 视频广告素材加载到内存的回调
            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {
                Log.d(TAG,"FullVideoAd loaded");
                mttFullVideoAd = ad;

                mttFullVideoAd.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG,"FullVideoAd show");
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG,"FullVideoAd bar click");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG,"FullVideoAd close");
                        // Reloading before notifying means a new load is already under way when
                        // the listener reacts to the finish.
                        loadInterstitialAd();
                        mAdListener.onInterstitialAdFinished(getName());
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG,"FullVideoAd complete");
                    }

                    @Override
                    public void onSkippedVideo() {
                        Log.d(TAG,"FullVideoAd skipped");
                    }
                });
            }

            @Override
            public void onFullScreenVideoCached() {
                Log.d(TAG,"FullVideoAd video cached");
            }
        });
    }

    /**
     * Same pattern as loadInterstitialAd for the reward slot: retry after 10000 on load error,
     * keep the loaded ad in mttRewardVideoAd and attach listeners that drive mAdListener.
     */
    private void loadRewardedVideo() {

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mRewardedId)
                .setSupportDeepLink(true)
                .setAdCount(2) // 请求广告数量为1到2条
                .setImageAcceptedSize(1080, 1920) // 这个参数设置即可，不影响自渲染
                .setOrientation(2) //必填参数，期望视频的播放方向
                .build();

        // 请求广告，调用激励视频广告异步请求接口
        mTTAdNative = TTAdSdk.getAdManager().createAdNative(mActivity);
        mTTAdNative.loadRewardVideoAd(adSlot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                Log.d(TAG, "Rewarded Video onError:" + message);
                OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadRewardedVideo();
                    }
                }, 10000);
            }

            // 视频广告 video 素材加载到本地的回调，表示视频素材已经加载到本地
            @Override
            public void onRewardVideoCached() {
                Log.d(TAG, "Rewarded Video onRewardVideoCached");
            }

            // 视频广告的加载回调，表示已经拿到广告的物料
            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                Log.d(TAG, "Rewarded Video onRewardVideoAdLoad");
                mttRewardVideoAd = ad;

                mttRewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        Log.d(TAG, "Rewarded Video onAdShow");
                        // onAdShow reports the start of the video to the listener; onAdClose below
                        // reports its end and then reloads.
                        mAdListener.onVideoAdBegin();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        Log.d(TAG, "Rewarded Video onAdVideoBarClick");
                    }

                    @Override
                    public void onAdClose() {
                        Log.d(TAG, "Rewarded Video onAdClose");
                        mAdListener.onVideoAdEnd();
                        loadRewardedVideo();
                    }

                    @Override
                    public void onVideoComplete() {
                        Log.d(TAG, "Rewarded Video onVideoComplete");
                        // Completion is reported with an empty string and false as the last two
                        // arguments; the reward verification callback below only logs.
                        mAdListener.onVideoAdFinished(getName(), "", false);
                    }

                    @Override
                    public void onVideoError() {
                        Log.d(TAG, "Rewarded Video onVideoError");
                        // A playback error schedules a fresh load after the same delay as a load
                        // error.
                        OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                            @Override
                            public void run() {
                                loadRewardedVideo();
                            }
                        }, 10000);
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName) {
                        Log.d(TAG, "Rewarded Video onRewardVerify:"+ rewardVerify + ",rewardAmount:" + rewardAmount + ",rewardName:" + rewardName);
                    }
                });
            }
        });
    }

    /**
     * The loaded banner's view is the one view that showBannerAds moves between the containers.
     */
    private void loadBannerAd() {
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(mBannerId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(600, 90)
                .build();

        TTAdSdk.getAdManager().createAdNative(mActivity).loadBannerAd(adSlot, new TTAdNative.BannerAdListener() {
            @Override
            public void onError(int code, String message) {
                // There is no retry here, so after a failed load mBannerView stays null and
                // showBannerAds returns without adding a view.
                Log.d(TAG, "banner onError:" + message);
            }

            @Override
            public void onBannerAdLoad(TTBannerAd ad) {
                Log.d(TAG, "banner loaded");
                mBannerView = ad.getBannerView();
            }
        });
    }

    @Override
    public void init(Activity activity, OneAdListener listener) {
        super.init(activity, listener);
        // The native ads' container, laid over the game view.
        mContainerView = new RelativeLayout(activity);
        // Added once per init with WRAP_CONTENT size, so its width and height follow the native
        // view it holds.
        activity.addContentView(mContainerView, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));

        // 判断版本，并申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Permissions are requested only on API 23 and above and only when at least one of the
            // four is missing; the request asks for all four with request code 1, and the SDK
            // start below does not wait for the answer.
            if (ContextCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.REQUEST_INSTALL_PACKAGES) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                String[] permissionManifest = {
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.REQUEST_INSTALL_PACKAGES,
                        Manifest.permission.READ_PHONE_STATE,
                        Manifest.permission.ACCESS_FINE_LOCATION};
                ActivityCompat.requestPermissions(activity, permissionManifest, 1);
            }
        }

        // mAppId and mAppName come from initAd, so initAd must run before init.
        TTAdSdk.init(activity,
                new TTAdConfig.Builder()
                        .appId(mAppId)  //穿山甲投放搭建平台申请的 appid
                        .useTextureView(false) //使用 TextureView 控件播放视频, 默认为 SurfaceView，当有SurfaceView 冲突的场景，可以使用 TextureView
                        .appName(mAppName)     //用于 SDK 小平台的 app 名称
                        .titleBarTheme(1)  //落地页主题
                        .allowShowNotify(true)     //是否允许 sdk 展示通知栏提示
                        .allowShowPageWhenScreenLock(true) //是否在锁屏场景支持展示广告落地页
                        .debug(true)     //测试阶段打开，可以通过日志排查问题，上线时去除该调用
                        .directDownloadNetworkType(4, 5)//允许直接下载的网络状态集合
                        .supportMultiProcess(false)//是否支持多进程
                        .build());

        // These loads use the ids stored by initAd and need the SDK started above.
        loadInterstitialAd();
        loadRewardedVideo();
        loadBannerAd();
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_BUAD;
    }

    @Override
    public boolean isAdReady(String placement) {
        Log.d(TAG, "isAdReady placement:" + placement);
        // True only between a load callback and the next showInterstitial; the placement argument
        // is not consulted.
        return mttFullVideoAd != null;
    }

    @Override
    public void showInterstitial(String placement) {
        Log.d(TAG, "showInterstitial placement:" + placement);

        if (mttFullVideoAd != null) {
            mttFullVideoAd.showFullScreenVideoAd(mActivity);
            // Clearing right after showing keeps the same ad from being shown twice; readiness
            // returns with the load started in onAdClose.
            mttFullVideoAd = null;
        }
    }

    @Override
    public boolean isRewardVideoReady() {
        return mttRewardVideoAd != null;
    }

    @Override
    public void showRewardVideoAd(String placement) {
        Log.d(TAG, "showUpRewardVideo name:" + placement);

        if (mttRewardVideoAd != null) {
            mttRewardVideoAd.showRewardVideoAd(mActivity);
            // Same clearing as showInterstitial; the next reward ad comes from the load in
            // onAdClose.
            mttRewardVideoAd = null;
        }
    }

    @Override
    public void showNativeAd(String name, int x, int y) {
        Log.d(TAG, "showNativeAd name:" + name);

        // get adView
        BaseAdViewController adViewController = mNativeViewManager.getController();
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

        // The new view is fetched before the old one is cleared, so a null view leaves the current
        // ad on screen.
        removeNativeAd(name);

        // change x & y due to resolution
        float designWidth = OneSDK.getGameDesignWidth();
        Point point = OneSDK.getScreenSize();
        int width = point.x;
        int height = point.y;
        int middleX = width / 2;
        // Same centre-relative mapping of design offsets: a 1080x1920 screen, design width 720,
        // x=100, y=200 and a 300x250 container give ratio 1.5, xPx 240 and yPx 535; the container
        // size comes from its last layout, before adView is added.
        float ratio = width * 1.0F / designWidth;
        int xPx = middleX - (int) (x * ratio) - mContainerView.getWidth() / 2;
        int yPx = height / 2 - (int) (y * ratio) - mContainerView.getHeight() / 2;
        mContainerView.setY(yPx);
        mContainerView.setX(xPx);

        mContainerView.addView(adView);
        mShowedNativeAds = true;

        // current adViewController
        mAdViewController = (BuAdNativeAdViewController) adViewController;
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
        return mNativeViewManager.getController() != null;
    }

    @Override
    public boolean isShowNativeAd(String name) {
        return mShowedNativeAds;
    }

    @Override
    public void showBannerAds(String placement) {
        // Both containers are emptied first because the one banner view can have only one parent
        // and addView throws if it is still attached; as a result a banner shows in at most one
        // placement and the map keeps at most one true entry.
        mTopBannerContainer.removeAllViews();
        mBottomBannerContainer.removeAllViews();
        mBannerShowMap.clear();

        // With no banner view, both positions end up empty and none is shown.
        if (mBannerView == null) {
            return;
        }

        // Only "top" selects the top container and every other placement goes to the bottom; a
        // null placement throws NullPointerException here.
        if (placement.equals("top")) {
            mTopBannerContainer.addView(mBannerView);
        } else {
            mBottomBannerContainer.addView(mBannerView);
        }

        mBannerShowMap.put(placement, true);
    }

    @Override
    public void removeBannerAds(String placement) {
        // Empties the container but keeps mBannerView, so a later showBannerAds can attach the
        // same view again.
        if (placement.equals("top")) {
            mTopBannerContainer.removeAllViews();
        } else {
            mBottomBannerContainer.removeAllViews();
        }

        mBannerShowMap.put(placement, false);
    }

    @Override
    public boolean isBannerAdReady(String placement) {
        return mBannerView != null;
    }

    @Override
    public boolean isShowBannerAds(String placement) {
        // Placements never passed to showBannerAds or removeBannerAds report false.
        if (mBannerShowMap.containsKey(placement)) {
            return mBannerShowMap.get(placement);
        }
        return false;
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

}
