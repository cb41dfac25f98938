/*
 * Config-driven caching strategy: it starts loads for ad units in the initial state and retries
 * failed loads under per-unit limits and delays. Any display, successful or failed, resets the
 * retry counters of initial or loading units and starts another caching pass. A cache success
 * resets that unit's counter. A cache failure raises the counter, then either schedules one
 * delayed retry on the UI thread or, once the limit is reached, tells the controller retrying has
 * ended.
 */
package com.solvobex.ads.waterfall;

import android.util.Log;

import com.solvobex.onesdk.OneSDK;

/**
 * 通过配置相应的配置表，对数据进行异步缓存
 */
class AdsCacheAsyncWithConfigStrategy extends AdsCacheStrategy {

    public AdsCacheAsyncWithConfigStrategy (AdsInterstitialViewManager adsInterstitialViewManager){
        super(adsInterstitialViewManager);
    }

    /**
     * 缓存处于初始状态的广告单元。
     */
    @Override
    public void cache(){
        m_adsInterstitialViewManager.visitInitialData(m_dataItemCacher);
    }

    @Override
    public void onAdFailedToDisplay(String adUnitId){
        // 重置(已经初始化或加载中的)全部广告单元的当前尝试次数。
        resetConfigOfInitialOrLoadingAdUnits();

        cache();
    }

    @Override
    public void onAdDisplayed(String adUnitId){
        // 重置(已经初始化或加载中的)全部广告单元的当前尝试次数。
        resetConfigOfInitialOrLoadingAdUnits();

        cache();
    }

    @Override
    public void onCacheSucceeded(String adUnitId){
        m_adsInterstitialViewManager.visitDataItem(adUnitId, new AdsInterstitialViewManager.DataItemVisitor() {
            @Override
            public void visitDataItem(AdsInterstitialViewItem theItem) {
                BaseAdViewController controller = theItem.getController();

                controller.resetCurrentTryCacheTimes();
            }
        });
    }

    @Override
    public void onCacheFailed(String adUnitId){
        m_adsInterstitialViewManager.visitDataItem(adUnitId, new AdsInterstitialViewManager.DataItemVisitor() {
            @Override
            public void visitDataItem(final AdsInterstitialViewItem theItem) {
                BaseAdViewController controller = theItem.getController();

                controller.increaseCurrentTryCacheTimes();

                String adUnitId = controller.getAdUnitId();
                int currentTryCacheTimes = controller.getCurrentTryCacheTimes();
                int tryCacheTimes = controller.getTryCacheTimes();
                Log.d(TAG, "[" + adUnitId + "] the maximum times of trying to cache ad is " + tryCacheTimes
                        + ", and the current times of trying to cache ad is " + currentTryCacheTimes + ".");

                // Example: with tryCacheTimes 3, the first and second failures raise the count to
                // 1 and 2 and each schedules a retry. The third failure makes it 3, which is not
                // below 3, so onTryCacheEnd runs instead.
                if (currentTryCacheTimes < tryCacheTimes) {
                    Runnable cacheTask = new Runnable() {
                        @Override
                        public void run() {
                            // The retry goes through m_dataItemCacher, so it loads only if the
                            // unit is still in the initial state when the delay ends.
                            m_dataItemCacher.visitDataItem(theItem);
                        }
                    };

                    int delayToNextCache = controller.getDelayToNextCache();
                    // delayToNextCache is in seconds; the long literal makes the product a long in
                    // milliseconds.
                    OneSDK.AsyncRunOnUiThreadDelayed(cacheTask, delayToNextCache * 1000L);
                    Log.d(TAG, "the ads unit [" + adUnitId + "] will be cached in " + delayToNextCache + " seconds.");
                }
                else {
                    controller.onTryCacheEnd();
                }
            }
        });
    }

    private void resetConfigOfInitialOrLoadingAdUnits() {
        m_adsInterstitialViewManager.visitInitialOrLoadingData(new AdsInterstitialViewManager.DataItemVisitor() {
            @Override
            public void visitDataItem(AdsInterstitialViewItem theItem) {
                BaseAdViewController controller = theItem.getController();

                controller.resetCurrentTryCacheTimes();
            }
        });
    }
}
