/*
 * Contract for one analytics service, covering purchases, charges, virtual currency, items,
 * progression, missions and errors. initAppInfo must start the service before anything else. Both
 * implementations shown here ignore every tracking call.
 */
package com.solvobex.analytics;

import android.app.Activity;

import com.solvobex.onesdk.IOneLifeCycle;

import java.util.Map;

/**
 * An analytics service. initAppInfo starts it; OneSDK passes it the activity lifecycle.
 */
public interface IOneAnalytics extends IOneLifeCycle {
    /**
     * The third argument means something different in each service. OneBuglyAnalytics ignores it,
     * and OneTalkingDataAnalytics passes it on as the channel id.
     */
    void initAppInfo(Activity activity, String appId, String extra);

    void trackPurchase(int orderType, String currencyType, String amount, String gameServer);

    void trackEvent(String eventName, Map<String, String> data);

    /**
     * Pairs with trackChargeSuccess, which is given the same orderID when the charge completes.
     */
    void trackChargeRequest(String orderID, String item, double amount, String currencyType, double virtualCurrencyAmount, String paymentType);

    void trackChargeSuccess(String orderID);

    void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount);

    void consumeItem(String item, int itemNumber);

    void consumeVirtualCurrency(String virtualCurrencyName, int virtualCurrencyAmount, double trueCurrencyAmount);

    void setTrackValue(String key, String value);

    void trackLogin();

    void setPlayerLevel(int level);

    void trackStartProgression(String progression, int level);

    void trackFailProgression(String progression, int level);

    void trackCompletedProgression(String progression, int level);

    void missionBegan(String mission);

    void missionFailed(String mission, String failedCause);

    void missionCompleted(String mission);

    void trackError(String errorKey);

    void trackJSError(String errorId, String errorSrcKey, String errorDesc);
}
