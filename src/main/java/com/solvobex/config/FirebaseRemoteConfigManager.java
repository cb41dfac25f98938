/*
 * Wraps Firebase Remote Config behind a process-wide singleton. initContext has to run first: it
 * binds the activity and the FirebaseRemoteConfig instance and, in sandbox mode, turns on
 * developer mode. Callers may then set defaults and call fetchRemoteConfig. On success the fetched
 * values are activated and the native onRemoteConfigReceived callback is queued through OneSDK,
 * after which getRemoteConfig returns the new values.
 */
package com.solvobex.config;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.Map;

public class FirebaseRemoteConfigManager implements IOneLifeCycle {
    /**
     * Created on the first getInstance call and returned on every later one.
     */
    private static FirebaseRemoteConfigManager mInstance = null;
    private static String TAG = "FirebaseRemoteConfigManager";
    private Activity mActivity = null;

    /**
     * Null until initContext; every other method dereferences it.
     */
    private FirebaseRemoteConfig mFirebaseRemoteConfig;

    private FirebaseRemoteConfigManager() {

    }

    public static FirebaseRemoteConfigManager getInstance() {
        if (mInstance == null) {
            mInstance = new FirebaseRemoteConfigManager();
        }

        return mInstance;
    }

    public void initContext(Activity activity, boolean isInSandBoxMode) {
        mActivity = activity;
        mFirebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        if (isInSandBoxMode) {
            FirebaseRemoteConfigSettings configSettings = new FirebaseRemoteConfigSettings.Builder()
                    .setDeveloperModeEnabled(true)
                    .build();
            mFirebaseRemoteConfig.setConfigSettings(configSettings);
        }
        Log.d(TAG, "firebase remote config debug:" + isInSandBoxMode);
    }

    public void setDefaultRemoteConfig(Map<String, Object> defaultConfig) {
        mFirebaseRemoteConfig.setDefaults(defaultConfig);
    }


    public void fetchRemoteConfig() {

        Log.d(TAG, "start fetch remote config");
        long cacheExpiration = 3600; // 1 hour in seconds.
        // If your app is using developer mode, cacheExpiration is set to 0, so each fetch will
        // retrieve values from the service.
        if (mFirebaseRemoteConfig.getInfo().getConfigSettings().isDeveloperModeEnabled()) {
            // With developer mode off, a fetch may be answered from values cached within the last
            // 3600 seconds; with it on, the expiration is 0, so every call goes to the service.
            cacheExpiration = 0;
        }

        // Registering the listener with mActivity scopes it to that activity, so the Tasks API
        // drops it when the activity stops.
        mFirebaseRemoteConfig.fetch(cacheExpiration).addOnCompleteListener(mActivity, new OnCompleteListener<Void>() {
            @Override
            public void onComplete(@NonNull Task<Void> task) {
                if (task.isSuccessful()) {
                    Log.d(TAG, "fetch successful");

                    // Activation comes before the native callback so that getRemoteConfig calls
                    // made from that callback already see the fetched values.
                    mFirebaseRemoteConfig.activateFetched();
                    OneSDK.AsyncRunOnGLThread(new Runnable() {
                        @Override
                        public void run() {
                            onRemoteConfigReceived();
                        }
                    });
                } else {
                    // On failure only a log line is written; the previously active values stay in
                    // place and the native side is not notified.
                    Log.d(TAG, "fetch failed:" + task.getException().getLocalizedMessage());
                }
            }
        });
    }

    public void activateRemoteFetched() {
        mFirebaseRemoteConfig.activateFetched();
    }

    /**
     * Returns the active value for key, falling back to the defaults from setDefaultRemoteConfig,
     * or an empty string if neither has it. The lookup runs twice, once for the log line.
     */
    public String getRemoteConfig(String key) {
        Log.d(TAG, "getRemoteConfig:" + key + ",value:" + mFirebaseRemoteConfig.getString(key));
        return mFirebaseRemoteConfig.getString(key);
    }

    public native void onRemoteConfigReceived();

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

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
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
