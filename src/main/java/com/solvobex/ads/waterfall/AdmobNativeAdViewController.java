/*
 * Loads and renders one Google Mobile Ads unified native ad for one ad unit inside the waterfall
 * controller. initAd builds an AdLoader that delivers the ad object to onUnifiedNativeAdLoaded and
 * reports load success, failure and close to the base class. requestAd starts a load through that
 * loader. The latest ad is held until a new load replaces it or destroyAd releases it. showAdInner
 * inflates a layout, fills it from the held ad and returns the view for the caller to place.
 */
package com.solvobex.ads.waterfall;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import com.solvobex.ads.AdmobNativeAds;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.thirdparty.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

public class AdmobNativeAdViewController  extends BaseAdViewController implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    private static String TAG = "AdmobNativeAdViewController";
    /**
     * The loaded ad; non-null means ready. Each new load replaces it, and destroyAd clears it.
     */
    private UnifiedNativeAd mUnifiedNativeAd = null;
    /**
     * Built once in initAd and reused for every request, so requestAd depends on initAd having
     * run.
     */
    private AdLoader mNativeAdLoader;

    public AdmobNativeAdViewController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, AdsInterstitialViewManager adsInterstitialViewManager){
        super(context, adUnitId, delayToNextCache, tryCacheTimes, adsInterstitialViewManager);
    }

    @Override
    public void initAd() {
        VideoOptions videoOptions = new VideoOptions.Builder().build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder().setVideoOptions(videoOptions).build();
        // This controller is the unified-ad listener, so the ad object arrives in
        // onUnifiedNativeAdLoaded while the AdListener only signals status.
        mNativeAdLoader = new AdLoader.Builder(mContext, getAdUnitId())
                .forUnifiedNativeAd(this)
                .withAdListener(new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int errorCode) {
                        Log.e(TAG, "admob load native ad failed:" + errorCode);
                        // errorDesc maps the error code to a name for the base failure handler.
                        onLoadAdFail(errorDesc[errorCode]);
                    }
                    @Override
                    public void onAdClosed() {
                        Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the native ads has been closed");
                        doAfterAdDisplayed();
                    }
                    @Override
                    public void onAdLeftApplication() {
                        Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the native ads has been clicked" );
                    }
                    @Override
                    public void onAdOpened() {
                        Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the native ads has been opened");
                    }
                    @Override
                    public void onAdLoaded() {
                        Log.e(TAG, "admob load native ad loaded");
                        onLoadAdSuccess();
                    }
                })
                .withNativeAdOptions(adOptions)
                .build();
    }
    @Override
    public boolean isAdReady() {
        // Readiness depends only on holding an ad object, not on whether that ad has already been
        // shown.
        return mUnifiedNativeAd != null;
    }
    @Override
    public void requestAd(){
        Log.e(TAG, "admob request native ad");
        // An exception thrown while starting the load is only printed, so in that case nothing
        // reaches onLoadAdFail.
        try {
            mNativeAdLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    @Override
    public View showAdInner(String flag) {
        // Returns null when no ad is held, and flag is used only in logs. Each call inflates a new
        // view and renders the same held ad into it.
        View ret = null;
        if (mUnifiedNativeAd != null) {
            Log.d(TAG, "showNativeAd success name:" + flag);
            // Inflated without a parent, so the caller must attach the returned view.
            UnifiedNativeAdView adView = (UnifiedNativeAdView) LayoutInflater.from(mContext).inflate(R.layout.admob_native_ads,null);
            AdmobNativeAds.render(mUnifiedNativeAd,adView);
            ret = adView;

        } else {
            Log.d(TAG, "showNativeAd fail name:" + flag);
        }

        return ret;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the native ads has been loaded" );
        // The previous ad is destroyed before the new one replaces it, so only one loaded ad is
        // held.
        if(mUnifiedNativeAd != null){
            mUnifiedNativeAd.destroy();
        }
        mUnifiedNativeAd = unifiedNativeAd;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_ADMOB;
    }

    /**
     * The name argument is unused. A held ad is destroyed and released, then goes through the base
     * controller's post-display handling; with no ad held, nothing happens.
     */
    public void destroyAd(String name){
        if (mUnifiedNativeAd != null) {
            Log.d(TAG, "[" + getAdUnitId() + "] destroyNativeAd");
            mUnifiedNativeAd.destroy();
            mUnifiedNativeAd = null;
            doAfterAdDisplayed();
        }
    }
    /**
     * Names for SDK load error codes 0 through 3, in that order.
     */
    String[] errorDesc = {"ERROR_CODE_INTERNAL_ERROR", "ERROR_CODE_INVALID_REQUEST", "ERROR_CODE_NETWORK_ERROR","ERROR_CODE_NO_FILL"};

}
