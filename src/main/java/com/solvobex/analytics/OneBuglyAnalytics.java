/*
 * Wires Bugly crash reporting into the analytics contract. initAppInfo starts the crash reporter
 * with the application context and logs the app id that the SDK reports back. Every tracking
 * method and lifecycle hook is empty. Both boolean hooks return false, so OneSDK never treats a
 * result or back press as handled here.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

/**
 * bugly: crash reporting only, so every tracking method is a no-op.
 */
public class OneBuglyAnalytics implements IOneAnalytics {
    /**
     * Log tag, also used for the start-up message in initAppInfo.
     */
    private static String TAG = "OneBuglyAnalytics";

    /**
     * Starts crash reporting with the Bugly app id. The third argument is ignored.
     */
    @Override
    public void initAppInfo(Activity activity, String appId, String unused) {
        // Uses the application context rather than the activity, so the reporter's context is not
        // the activity's own.
        CrashReport.initCrashReport(activity.getApplicationContext(), appId, false);
        // Reads the id back from CrashReport instead of echoing the argument, so the log shows
        // what the SDK actually took.
        Log.d(TAG, "Bugly crash report started, app id: " + CrashReport.getAppID());
    }

    @Override
    public void trackPurchase(int orderType, String currencyType, String amount, String gameServer) {

    }

    /**
     * Events are dropped, because Bugly here only reports crashes.
     */
    @Override
    public void trackEvent(String eventName, Map<String, String> data) {

    }

    @Override
    public void trackChargeRequest(String orderID, String item, double amount, String currencyType, double virtualCurrencyAmount, String paymentType) {

    }

    @Override
    public void trackChargeSuccess(String orderID) {

    }

    @Override
    public void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount) {

    }

    @Override
    public void consumeItem(String item, int itemNumber) {

    }

    @Override
    public void consumeVirtualCurrency(String virtualCurrencyName, int virtualCurrencyAmount, double trueCurrencyAmount) {

    }

    @Override
    public void setTrackValue(String key, String value) {

    }

    @Override
    public void trackLogin() {

    }

    @Override
    public void setPlayerLevel(int level) {

    }

    @Override
    public void trackStartProgression(String progression, int level) {

    }

    @Override
    public void trackFailProgression(String progression, int level) {

    }

    @Override
    public void trackCompletedProgression(String progression, int level) {

    }

    @Override
    public void missionBegan(String mission) {

    }

    @Override
    public void missionFailed(String mission, String failedCause) {

    }

    @Override
    public void missionCompleted(String mission) {

    }

    @Override
    public void trackError(String errorKey) {

    }

    @Override
    public void trackJSError(String errorId, String errorSrcKey, String errorDesc) {

    }

    @Override
    public void onCreate(Bundle saveInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    /**
     * False lets OneSDK keep looking for another component that handles the result.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    /**
     * False means the back press is never consumed by this service.
     */
    @Override
    public boolean onBackPressed() {
        return false;
    }
}
