// Stand-in for Firebase Remote Config (the served version lacks the members the project calls).
// The "server" is a local JSON object file named by the system property firebase.remoteconfig.source
// (no network). fetch reads it into the fetched values, unless the last successful fetch is younger
// than the cache expiration; with no source set, or an unreadable one, the fetch fails.
// activateFetched makes the fetched values active; getString gives the active value, else the
// default, else "".
package com.google.firebase.remoteconfig;

import android.os.SystemClock;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class FirebaseRemoteConfig {
    public static final String SOURCE_PROPERTY = "firebase.remoteconfig.source";
    private static FirebaseRemoteConfig sInstance = null;

    private FirebaseRemoteConfigSettings mConfigSettings = new FirebaseRemoteConfigSettings.Builder().build();
    private final Map<String, String> mDefaults = new HashMap<String, String>();
    private Map<String, String> mFetched = null;
    private Map<String, String> mActive = new HashMap<String, String>();
    private long mLastFetchMillis = -1;

    public static FirebaseRemoteConfig getInstance() {
        if (sInstance == null) {
            sInstance = new FirebaseRemoteConfig();
        }
        return sInstance;
    }

    public void setConfigSettings(FirebaseRemoteConfigSettings settings) {
        mConfigSettings = settings;
    }

    public FirebaseRemoteConfigInfo getInfo() {
        return new FirebaseRemoteConfigInfo(mConfigSettings);
    }

    public void setDefaults(Map<String, Object> defaults) {
        mDefaults.clear();
        for (Map.Entry<String, Object> entry : defaults.entrySet()) {
            mDefaults.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
    }

    public Task<Void> fetch(long cacheExpirationSeconds) {
        TaskCompletionSource<Void> source = new TaskCompletionSource<Void>();
        long now = SystemClock.elapsedRealtime();
        if (mLastFetchMillis >= 0 && now - mLastFetchMillis < cacheExpirationSeconds * 1000) {
            source.setResult(null);
            return source.getTask();
        }
        String path = System.getProperty(SOURCE_PROPERTY);
        if (path == null) {
            source.setException(new IllegalStateException("no remote config source: " + SOURCE_PROPERTY + " is not set"));
            return source.getTask();
        }
        try {
            JSONObject values = new JSONObject(new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8));
            Map<String, String> fetched = new HashMap<String, String>();
            Iterator<String> keys = values.keys();
            while (keys.hasNext()) {
                String key = keys.next();
                fetched.put(key, values.getString(key));
            }
            mFetched = fetched;
            mLastFetchMillis = now;
            source.setResult(null);
        } catch (IOException | JSONException e) {
            source.setException(e);
        }
        return source.getTask();
    }

    /**
     * Returns false when nothing was fetched since the last activation.
     */
    public boolean activateFetched() {
        if (mFetched == null) {
            return false;
        }
        mActive = mFetched;
        mFetched = null;
        return true;
    }

    public String getString(String key) {
        if (mActive.containsKey(key)) {
            return mActive.get(key);
        }
        if (mDefaults.containsKey(key)) {
            return mDefaults.get(key);
        }
        return "";
    }
}
