/*
 * Pairs an ad unit controller with its priority. Both are fixed at construction, and the caching
 * code logs the priority when it starts a load.
 */
package com.solvobex.ads.waterfall;

/**
 * 管理数据项
 */
class AdsInterstitialViewItem {
    private final BaseAdViewController m_controller;
    private final int m_priority;

    public AdsInterstitialViewItem(BaseAdViewController controller, int priority){
        m_controller = controller;
        m_priority = priority;
    }

    /**
     * 获取广告单元控制器。
     * @return 广告单元控制器
     */
    public BaseAdViewController getController(){
        return m_controller;
    }

    /**
     * 获取该广告单元的优先级。
     */
    public int getPriority(){
        return m_priority;
    }
}
