/*
 * Tests the analytics wrappers and the remote config manager against library log output. Adjust
 * chooses sandbox or production from the GameEnvironment meta-data. Firebase Analytics turns a
 * string map into event parameters. FirebaseRemoteConfigManager serves defaults, fetches from a
 * JSON file named by a system property, and notifies the game through nativeCalls once fetched
 * values are active.
 */
package com.solvobex.analytics;

import static com.solvobex.AppTesting.launch;
import static com.solvobex.AppTesting.logs;
import static com.solvobex.AppTesting.nativeCalls;
import static com.solvobex.AppTesting.runUiTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.util.Log;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.solvobex.config.FirebaseRemoteConfigManager;
import com.solvobex.main.AppActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsAndRemoteConfigTest {
    private static final String PRODUCTION = "PRODUCTION: Adjust is running in Production mode. Use this setting only for the build that you want to publish. Set the environment to `sandbox` if you want to test your app!";
    private static final String SANDBOX = "SANDBOX: Adjust is running in Sandbox mode. Use this setting for testing. Don't forget to set the environment to `production` before publishing!";
    private AppActivity activity;

    @Before
    public void start() {
        activity = launch().get();
    }

    /**
     * Sets the GameEnvironment meta-data in the shadow package info, clears the log, and returns
     * the first Adjust line, so each call sees only its own init.
     */
    private String adjustEnvironmentFor(String gameEnvironment) {
        shadowOf(activity.getPackageManager()).getInternalMutablePackageInfo(activity.getPackageName())
                .applicationInfo.metaData.putString("GameEnvironment", gameEnvironment);
        ShadowLog.clear();
        new OneAdjustAnalytics().initAppInfo(activity, "abcdefghijkl", "");
        return logs("Adjust").get(0);
    }

    @Test
    public void adjustRunsInSandboxOnlyForTheSandboxGameEnvironment() {
        // Without the INTERNET permission Adjust sends nothing; in sandbox it says so on each call.
        assertEquals(PRODUCTION, adjustEnvironmentFor(null));
        assertEquals(PRODUCTION, adjustEnvironmentFor("staging"));
        assertEquals(SANDBOX, adjustEnvironmentFor("sandbox"));

        // A never-initialised instance logs an error for each lifecycle call instead of failing.
        OneAdjustAnalytics adjust = new OneAdjustAnalytics();
        ShadowLog.clear();
        adjust.onResume();
        adjust.onPause();
        assertEquals(Collections.nCopies(2, "Adjust not initialized correctly"), logs("Adjust"));
    }

    /**
     * Firebase logs from its own threads, so this polls up to 100 times, 100 ms apart and running
     * UI tasks each time, then gives a last answer.
     */
    private static boolean awaitFirebaseLog(String message) throws InterruptedException {
        for (int i = 0; i < 100 && !logs("FA").contains(message); i++) {
            Thread.sleep(100);
            runUiTasks();
        }
        return logs("FA").contains(message);
    }

    @Test
    public void firebaseLogsEventsWithStringParameters() throws Exception {
        // Firebase Analytics needs these permissions before it logs events.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.INTERNET,
                Manifest.permission.ACCESS_NETWORK_STATE, Manifest.permission.WAKE_LOCK);
        // Without verbose logging for FA the event lines would not appear in ShadowLog.
        ShadowLog.setLoggable("FA", Log.VERBOSE);
        OneFirebaseAnalytics firebase = new OneFirebaseAnalytics();
        firebase.initAppInfo(activity, "", "");

        firebase.trackEvent("level_up", Collections.singletonMap("level", "3"));
        assertTrue(awaitFirebaseLog("Logging event (FE): level_up, Bundle[{firebase_event_origin(_o)=app, level=3}]"));
        // An empty map still logs the event, with only the origin parameter.
        firebase.trackEvent("game_start", new HashMap<String, String>());
        assertTrue(awaitFirebaseLog("Logging event (FE): game_start, Bundle[{firebase_event_origin(_o)=app}]"));
    }

    @Test
    public void remoteConfigFetchesActivatesAndCaches() throws Exception {
        FirebaseRemoteConfigManager config = FirebaseRemoteConfigManager.getInstance();
        config.initContext(activity, false);
        Map<String, Object> defaults = new HashMap<String, Object>();
        defaults.put("greeting", "hi");
        config.setDefaultRemoteConfig(defaults);
        assertEquals("hi", config.getRemoteConfig("greeting"));
        // An unknown key gives an empty string, not null.
        assertEquals("", config.getRemoteConfig("unknown"));

        // With no source property the fetch fails: the failure is logged, the game is not notified
        // and the default stays.
        System.clearProperty(FirebaseRemoteConfig.SOURCE_PROPERTY);
        config.fetchRemoteConfig();
        runUiTasks();
        assertTrue(logs("FirebaseRemoteConfigManager").contains(
                "fetch failed:no remote config source: firebase.remoteconfig.source is not set"));
        assertTrue(nativeCalls().isEmpty());
        assertEquals("hi", config.getRemoteConfig("greeting"));

        File values = File.createTempFile("remote-config", ".json");
        values.deleteOnExit();
        Files.write(values.toPath(), "{\"greeting\":\"hello\"}".getBytes(StandardCharsets.UTF_8));
        System.setProperty(FirebaseRemoteConfig.SOURCE_PROPERTY, values.getPath());
        config.fetchRemoteConfig();
        // Fetching works in the background, so the old value stays until the UI tasks run; then
        // the game gets one notification.
        assertEquals("hi", config.getRemoteConfig("greeting"));
        runUiTasks();
        assertEquals(Collections.singletonList("onRemoteConfigReceived()"), nativeCalls());
        assertEquals("hello", config.getRemoteConfig("greeting"));

        // Within the hour the cache answers; in sandbox every fetch reads the source.
        Files.write(values.toPath(), "{\"greeting\":\"hola\"}".getBytes(StandardCharsets.UTF_8));
        config.fetchRemoteConfig();
        runUiTasks();
        assertEquals("hello", config.getRemoteConfig("greeting"));
        // Switching to sandbox mode makes the next fetch read the changed file.
        config.initContext(activity, true);
        config.fetchRemoteConfig();
        runUiTasks();
        assertEquals("hola", config.getRemoteConfig("greeting"));
        assertEquals(Arrays.asList("onRemoteConfigReceived()", "onRemoteConfigReceived()", "onRemoteConfigReceived()"), nativeCalls());
    }
}
