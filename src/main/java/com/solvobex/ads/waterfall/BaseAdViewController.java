/*
 * Holds one ad unit's load state and moves it from initial to loading to ready, resetting it to
 * initial after a delay when a load fails or an ad is closed. Subclasses supply the network calls
 * through initAd, requestAd, isAdReady and showAdInner. Each transition is reported to the owning
 * manager, and guard flags stop repeated callbacks from scheduling more than one delayed reset.
 */
package com.solvobex.ads.waterfall;

import android.content.Context;
import android.util.Log;
import android.view.View;

import com.solvobex.onesdk.OneSDK;

public abstract class BaseAdViewController {
    private enum AD_STATE {
        AD_STATE_INITIAL,
        AD_STATE_LOADING,
        AD_STATE_READY,
        AD_STATE_SHOWING
    }

    public Context mContext;
    private static String TAG = "adChannelAds";

    /**
     * Delay in seconds before a failed or displayed unit is reset; 20 becomes 20000 ms.
     */
    private static int DELAY_CACHE_NEXT_ADS = 20;
    private AD_STATE m_adState = AD_STATE.AD_STATE_INITIAL;
    private String m_flag = null; // it is used for logging some flag for later using.
    private long m_startCacheTimestamp = 0;
    private int m_currentTryCacheTimes = 0;

    private String m_adsUnitId = null;
    private final int m_delayToNextCache;
    private final int m_tryCacheTimes;
    private AdsInterstitialViewManager m_adsInterstitialViewManager = null;

    private boolean mAdDisplayed = false;

    /**
     * initAd runs here, before the subclass constructor body, so the subclass's own fields are not
     * yet assigned when it is called.
     */
    public BaseAdViewController(Context context, String adsUnitId, int delayCache, int tryCacheTimes, AdsInterstitialViewManager adsInterstitialViewManager) {
        m_adsUnitId = adsUnitId;
        m_delayToNextCache = delayCache;
        m_tryCacheTimes = tryCacheTimes;
        m_adsInterstitialViewManager = adsInterstitialViewManager;
        mContext = context;
        initAd();
    }

    public abstract String getName();

    public abstract void initAd();

    public abstract boolean isAdReady();

    public boolean isInStateInitial() {
        return m_adState == AD_STATE.AD_STATE_INITIAL;
    }

    public boolean isInStateLoading() {
        return m_adState == AD_STATE.AD_STATE_LOADING;
    }

    /**
     * Requires both the network's own ready check and the READY state; a loaded ad in any other
     * state reports not ready.
     */
    public boolean isReady() {
        boolean adReadyState = isAdReady() && (m_adState == AD_STATE.AD_STATE_READY);

        Log.d(TAG, "ads unit [" + m_adsUnitId + "] is " + (adReadyState ? "" : "not ") + "ready. ad state:"  + m_adState);

        return adReadyState;
    }

    public void cacheInterstitial() {
        Log.d(TAG, "[" + m_adsUnitId + "] cacheInterstitial in the state " + getStateDescription());

        // Calls are ignored unless the unit is initial, so a unit that is loading or waiting out a
        // failure delay is not requested twice. The state becomes LOADING before requestAd, so a
        // success callback fired inside requestAd still passes the check in onLoadAdSuccess.
        if (m_adState == AD_STATE.AD_STATE_INITIAL) {
            m_adState = AD_STATE.AD_STATE_LOADING;
            m_startCacheTimestamp = System.currentTimeMillis();
            requestAd();

            m_adsInterstitialViewManager.onCacheStarted(m_adsUnitId);
        }
    }

    public abstract void requestAd();

    public abstract View showAdInner(String flag);

    public View showAd(String flag) {
        Log.d(TAG, "[" + m_adsUnitId + "] showAd with Flag (" + flag + ") in the state " + getStateDescription());

        // Saved so the later onAdDisplayed report carries the flag of the last show.
        m_flag = flag;
        return showAdInner(flag);
    }

    public void onLoadAdSuccess() {
        Log.d(TAG, "[" + m_adsUnitId + "] the callback indicating that the interstitial has been " +
                "cached is called in the state " + getStateDescription());

        // Late or repeated success callbacks outside LOADING are ignored.
        if (m_adState == AD_STATE.AD_STATE_LOADING) {
            m_adState = AD_STATE.AD_STATE_READY;

            // Milliseconds since cacheInterstitial; a load started at 1000 and finished at 2500
            // reports 1500.
            int timeElapsed = (int)(System.currentTimeMillis()-m_startCacheTimestamp);
            m_startCacheTimestamp = 0;

            m_adsInterstitialViewManager.onCacheSucceeded(m_adsUnitId, timeElapsed);
        }
    }

    private boolean mAdLoadFailed = false;
    public void onLoadAdFail(final String errorMessage) {
        Log.d(TAG, "[" + m_adsUnitId + "] the callback indicating that the interstitial has failed " +
                "to cache is called with the error " + errorMessage +
                " in the state " + getStateDescription());

        // Only one reset can be pending, so extra failures during the 20-second wait are dropped.
        // The state stays LOADING until the reset runs.
        if(mAdLoadFailed) {
            return;
        }
        mAdLoadFailed = true;

        OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                m_adState = AD_STATE.AD_STATE_INITIAL;
                m_startCacheTimestamp = 0;

                m_adsInterstitialViewManager.onCacheFailed(m_adsUnitId, errorMessage);
                mAdLoadFailed = false;
            }
        }, DELAY_CACHE_NEXT_ADS * 1000);

    }

    public void onLoadAdClosed() {
        doAfterAdDisplayed();
    }

    /**
     * Guarded like onLoadAdFail, so repeated close callbacks schedule a single reset, using the
     * delay from getDelayCacheMillisSecond, which subclasses may override.
     */
    public void doAfterAdDisplayed() {
        if(mAdDisplayed){
            return;
        }

        mAdDisplayed = true;
        OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
            @Override
            public void run() {
                Log.d(TAG, "doAfterAdDisplayed start");
                m_adState = AD_STATE.AD_STATE_INITIAL;
                m_adsInterstitialViewManager.onAdDisplayed(m_adsUnitId, m_flag);
                mAdDisplayed = false;
            }
        }, getDelayCacheMillisSecond());

    }

    public long getDelayCacheMillisSecond(){
        return DELAY_CACHE_NEXT_ADS * 1000;
    }

    public String getAdUnitId() {
        return m_adsUnitId;
    }

    /**
     * Indexed by enum ordinal, so this array must list the states in the same order as AD_STATE.
     */
    public String getStateDescription() {
        String states[] = new String[] {"AD_STATE_INITIAL",     // initial
                "AD_STATE_LOADING",     // waiting for being cached
                "AD_STATE_READY",       // has been cached
                "AD_STATE_SHOWING"      // is showing
        };

        return states[m_adState.ordinal()];
    }

    public int getDelayToNextCache() {
        return m_delayToNextCache;
    }

    public int getTryCacheTimes() {
        return m_tryCacheTimes;
    }
    public int getCurrentTryCacheTimes() {
        return m_currentTryCacheTimes;
    }

    /**
     * The counter is only changed through these methods; the manager compares it with
     * getTryCacheTimes to decide when a round has ended.
     */
    public void increaseCurrentTryCacheTimes() {
        m_currentTryCacheTimes++;
    }
    public void resetCurrentTryCacheTimes() {
        m_currentTryCacheTimes = 0;
    }

    public void onTryCacheEnd(){
        m_adsInterstitialViewManager.onTryCacheEnd();
    }

}
