/*
 * Lists the ad caching strategies, whose integer codes come from native code, and maps a code back
 * to its constant. Unknown codes fall back to the config-driven asynchronous strategy.
 */
package com.solvobex.ads.waterfall;

import java.util.HashMap;
import java.util.Map;

/**
 * 缓存广告单元信息的方式
 */
public enum AD_CACHE_STRATEGY {
    /**
     * 通过配置表进行缓存广告单元
     */
    AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG(getValueOfAdCacheStrategyAsyncWithConfig());

    private AD_CACHE_STRATEGY(int value){
        this.m_value = value;
    }

    private int m_value;
    private static final AD_CACHE_STRATEGY DEFAULT_STRATEGY = AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG;
    private static Map<Integer, AD_CACHE_STRATEGY> m_data = null;
    /**
     * Builds the code-to-constant map on first use. With one constant, any code, matching or not,
     * yields that same constant.
     */
    public static AD_CACHE_STRATEGY valueOf(int value){
        if (m_data == null) {
            m_data = new HashMap<Integer, AD_CACHE_STRATEGY>();
            for (AD_CACHE_STRATEGY strategy : AD_CACHE_STRATEGY.values()) {
                m_data.put(strategy.m_value, strategy);
            }
        }
        if (m_data.containsKey(value)) {
            return m_data.get(value);
        }

        return DEFAULT_STRATEGY;
    }

    private static native int getValueOfAdCacheStrategyAsyncWithConfig();
}
