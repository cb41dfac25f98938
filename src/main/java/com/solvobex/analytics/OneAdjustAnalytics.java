/*
 * Connects the game to the Adjust attribution SDK. initAppInfo stores the activity, reads the
 * manifest meta-data key "GameEnvironment" to choose the sandbox or production environment, and
 * starts Adjust with the app token. After start-up, only onResume and onPause pass anything on to
 * Adjust.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;

import java.util.Map;

/**
 * adjust
 */

public class OneAdjustAnalytics implements IOneAnalytics {
    private static String TAG = "OneAdjustAnalytics";
    /**
     * Set by initAppInfo and read by getManifestMetaDataString, so it has to be assigned before
     * the meta-data lookup runs, which initAppInfo does.
     */
    private Activity mActivity = null;

    /**
     * The third argument is ignored; only the activity and the Adjust app token are used.
     */
    @Override
    public void initAppInfo(Activity activity, String appToken, String unused) {
        this.mActivity = activity;
        // Any value other than exactly "sandbox" selects production, including a missing key or a
        // failed lookup that yields null. A capitalised "Sandbox" also gives production.
        String environment = isInSandBoxMode() ? AdjustConfig.ENVIRONMENT_SANDBOX : AdjustConfig.ENVIRONMENT_PRODUCTION;
        AdjustConfig adjustConfig = new AdjustConfig(activity, appToken, environment);
        Adjust.onCreate(adjustConfig);
    }

    /**
     * Logs the raw meta-data value at error level on every call, and the log shows null when the
     * key is absent.
     */
    private boolean isInSandBoxMode() {
        String environment = getManifestMetaDataString("GameEnvironment");
        Log.e(TAG, "Game environment is: " + environment);
        return "sandbox".equals(environment);
    }

    /**
     * Returns null instead of throwing when the package cannot be found. It also returns null when
     * the application has no meta-data bundle at all, because appInfo.metaData is then null and
     * getString raises the caught NullPointerException.
     */
    private String getManifestMetaDataString(String metaKey) {
        try {
            ApplicationInfo appInfo = mActivity.getPackageManager().getApplicationInfo(mActivity.getPackageName(), PackageManager.GET_META_DATA);
            // Bundle.getString also returns null when the key exists but holds a non-string value,
            // such as a plain number in the manifest.
            return appInfo.metaData.getString(metaKey);
        } catch (PackageManager.NameNotFoundException nameError) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + nameError.getMessage());
        } catch (NullPointerException nullError) {
            Log.e(TAG, "Failed to load meta-data, NullPointer: " + nullError.getMessage());
        }

        return null;
    }

    @Override
    public void trackPurchase(int orderType, String currencyType, String amount, String gameServer) {

    }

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
        // Lets Adjust mark the session as in the foreground; this depends on initAppInfo having
        // already called Adjust.onCreate.
        Adjust.onResume();
    }

    @Override
    public void onPause() {
        Adjust.onPause();
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Returning false tells the caller this module did not handle the result.
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
