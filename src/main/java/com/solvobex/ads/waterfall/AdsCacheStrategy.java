/*
 * Base for caching strategies that work over the ad data manager. Subclasses decide when to cache
 * and how to react to display and cache outcomes, and they share m_dataItemCacher to start loading
 * a unit.
 */
package com.solvobex.ads.waterfall;

import android.util.Log;

/**
 * 提供对插页式广告单元进行缓存的方式。
 */
abstract class AdsCacheStrategy {
    protected static String TAG = "adchannelAds";
    /**
     * 缓存广告单元，进行数据初始化并加载。
     */
    protected AdsInterstitialViewManager.DataItemVisitor m_dataItemCacher = new AdsInterstitialViewManager.DataItemVisitor() {
        @Override
        public void visitDataItem(AdsInterstitialViewItem theItem) {
            BaseAdViewController controller = theItem.getController();
            // Units not in the initial state are skipped, so visiting a unit that is loading or
            // already loaded starts no second load.
            if (controller.isInStateInitial()) {
                Log.d(TAG, "ads unit (unit id: " + controller.getAdUnitId() + ", priority: " + theItem.getPriority() + ") will be loaded.");
                controller.cacheInterstitial();
            }
        }
    };

    /**
     * 广告数据管理器。
     */
    protected AdsInterstitialViewManager m_adsInterstitialViewManager = null;

    /**
     * 构造函数
     * @param adsInterstitialViewManager 广告数据管理器
     */
    protected AdsCacheStrategy(AdsInterstitialViewManager adsInterstitialViewManager){
        m_adsInterstitialViewManager = adsInterstitialViewManager;
    }

    /**
     * 开始对插页式广告单元进行主动缓存
     */
    public abstract void cache();

    /**
     * 当广告单元显示失败时调用。
     */
    public abstract void onAdFailedToDisplay(String adUnitId);

    /**
     * 当广告单元显示成功时调用。
     */
    public abstract void onAdDisplayed(String adUnitId);

    /**
     * 当广告单元缓存成功时调用。
     */
    public abstract void onCacheSucceeded(String adUnitId);

    /**
     * 当广告单元缓存失败时调用。
     */
    public abstract void onCacheFailed(String adUnitId);
}
