/*
 * Sends custom events to Firebase Analytics. initAppInfo obtains the FirebaseAnalytics instance
 * for the activity, and trackEvent converts a string map into a Bundle and logs it under the given
 * name. Every other interface method returns without doing anything, and the two boolean callbacks
 * report false.
 */
package com.solvobex.analytics;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class OneFirebaseAnalytics implements IOneAnalytics{
    private static final String TAG = "OneFirebaseAnalytics";

    private Activity mActivity = null;
    /**
     * Null until initAppInfo runs; trackEvent dereferences it, so calling trackEvent first throws
     * a NullPointerException.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    public void onCreate(Bundle bundle) {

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
     * False reports the result as not consumed by this module.
     */
    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onBackPressed(){
        return false;
    }
    /**
     * Both string arguments are ignored; the instance is looked up from the activity passed in.
     */
    @Override
    public void initAppInfo(Activity activity, String serverId, String token){
        mActivity = activity;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    /**
     * Each map entry becomes a string parameter, e.g. {"level": "3", "mode": "hard"} logs
     * eventName with level="3" and mode="hard". An empty map logs the event with no parameters,
     * and a null map throws when keySet is called.
     */
    @Override
    public void trackEvent(String eventName, Map<String, String> params){
        Bundle bundle = new Bundle();
        for(String key: params.keySet()){
            bundle.putString(key, params.get(key));
        }
        mFirebaseAnalytics.logEvent(eventName, bundle);
    }

    @Override
    public void trackPurchase(int orderType, String currencyType, String amount, String gameServer){

    }

    @Override
    public void setTrackValue(String key, String value){

    }

    @Override
    public void trackLogin(){

    }

    @Override
    public void setPlayerLevel(int level){

    }

    @Override
    public void trackStartProgression(String progression, int level){

    }

    @Override
    public void trackCompletedProgression(String progression, int level){

    }

    @Override
    public void trackFailProgression(String progression, int level){

    }

    @Override
    public void trackChargeRequest(String orderId, String item, double amount, String currencyType, double virtualCurrencyAmount, String paymentType){

    }

    @Override
    public void trackChargeSuccess(String orderId){

    }

    @Override
    public void addVirtualCurrency(String virtualCurrencyName, double virtualCurrencyAmount){

    }

    @Override
    public void consumeItem(String item, int itemNumber){

    }

    @Override
    public void consumeVirtualCurrency(String virtualCurrencyName, int virtualCurrencyAmount, double trueCurrencyAmount){

    }

    @Override
    public void trackError(String errorKey){

    }

    @Override
    public void trackJSError(String errorId, String errorSrcKey, String errorDesc){

    }

    @Override
    public void missionBegan(String mission){

    }

    @Override
    public void missionFailed(String mission, String failedCause){

    }

    @Override
    public void missionCompleted(String mission){

    }
}
