/*
 * Wraps a Google Mobile Ads interstitial for one ad unit inside the waterfall controller base
 * class. initAd creates the ad and routes its load and close events to the base class's
 * onLoadAdSuccess, onLoadAdFail and doAfterAdDisplayed. requestAd starts a load and showAdInner
 * displays the loaded ad.
 */
package com.solvobex.ads.waterfall;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.solvobex.ads.OneAdChannelNames;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * 插页式广告控制器
 */
public class AdmobInterstitialViewController extends BaseAdViewController {
    private static String TAG = "adchannelAdmob";

    // No initializer: it would run after the super constructor's initAd and wipe the ad made there.
    private InterstitialAd m_interstitial;

    public AdmobInterstitialViewController(Context context, String adUnitId, int delayToNextCache, int tryCacheTimes, AdsInterstitialViewManager adsInterstitialViewManager) {
        super(context, adUnitId, delayToNextCache, tryCacheTimes, adsInterstitialViewManager);
    }

    @Override
    public void initAd() {
        m_interstitial = new InterstitialAd(mContext);
        m_interstitial.setAdUnitId(getAdUnitId());
        m_interstitial.setAdListener(new AdListener() {

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The SDK error code indexes errorDesc to produce a name for the base failure
                // handler.
                onLoadAdFail(errorDesc[errorCode]);
            }

            @Override
            public void onAdClosed() {
                Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the interstitial has been dismissed is called in the state " + getStateDescription());
                // Dismissal marks the end of display, so the base class's post-display handling
                // runs here.
                doAfterAdDisplayed();
            }

            @Override
            public void onAdLeftApplication() {
                Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the interstitial has been clicked" );
            }
            @Override
            public void onAdOpened() {
                Log.d(TAG, "[" + getAdUnitId() + "] the callback indicating that the interstitial has been opened");
            }
            @Override
            public void onAdLoaded() {
                onLoadAdSuccess();
            }
        });
    }

    @Override
    public boolean isAdReady() {
        // Ready only once the ad object exists and the SDK reports it loaded.
        return m_interstitial != null && m_interstitial.isLoaded();
    }

    @Override
    public void requestAd() {
        AdRequest adRequest = new AdRequest.Builder().build();
        m_interstitial.loadAd(adRequest);
    }

    @Override
    public View showAdInner(String flag) {
        m_interstitial.show();
        // The interstitial shows its own full-screen UI, so no view is returned.
        return null;
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_ADMOB;
    }

    /**
     * Names for SDK load error codes 0 through 3, in that order.
     */
    String[] errorDesc = {"ERROR_CODE_INTERNAL_ERROR", "ERROR_CODE_INVALID_REQUEST", "ERROR_CODE_NETWORK_ERROR", "ERROR_CODE_NO_FILL" };
}
