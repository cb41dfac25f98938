/*
 * Tests what AppActivity sets up when it starts and how it passes calls on. Started as the task
 * root, it creates the notification channel, crash reporting, analytics, the Google Play payment
 * channel and the BuAd ad channel; started otherwise, it skips all of these. It uses a Cocos2d-x
 * GL view as its content view. Lifecycle, new intent, activity result and back press calls reach
 * every analytics and payment component, and pause and resume reach the ad channels. Back finishes
 * the activity unless some component consumes it.
 */
package com.solvobex.main;

import static com.solvobex.AppTesting.launch;
import static com.solvobex.AppTesting.logs;
import static com.solvobex.AppTesting.runUiTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.opengl.GLSurfaceView;
import android.view.ViewGroup;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelBuAd;
import com.solvobex.ads.OneAdChannelUpAds;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.onesdk.OneSDK;
import com.solvobex.payment.IOnePaymentChannel;
import com.tencent.bugly.crashreport.CrashReport;

import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

    @Test
    public void startAsTaskRootSetsUpOneSdkAndItsChannels() {
        AppActivity activity = launch().get();

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        NotificationChannel channel = notifications.getNotificationChannel("bowl_default");
        assertEquals("Game news", channel.getName());
        assertEquals("Reminders and news from the game", channel.getDescription());

        // Each service is checked through what it exposes or logs: the Bugly app id, the
        // TalkingData init line, and OneSDK's line for the selected payment channel.
        assertEquals("sample-bugly-id", CrashReport.getAppID());
        assertTrue(logs("TalkingDataGA").contains("init appId=sample-talking-data-id channel=android package=com.tinytapgame.bowl"));
        assertTrue(logs("OneSDK").contains("payment channel added: OnePaymentChannelGooglePlay, selected: true"));

        OneAdChannel buAd = OneAdManager.getInstance().getChannel("BuAd");
        assertTrue(buAd instanceof OneAdChannelBuAd);
        // BuAd initialises the ad SDK with one app id and name, and is ready for any placement and
        // for rewarded video right after launch.
        assertEquals(Collections.singletonList("init appId=sample-buad-app appName=Bowl"), logs("TTAdSdk"));
        assertTrue(buAd.isAdReady("any"));
        assertTrue(buAd.isRewardVideoReady());
    }

    @Test
    public void instanceThatIsNotTaskRootSkipsTheSetUp() {
        // Not the task root: every check below expects nothing to have been set up.
        AppActivity activity = launch(false).get();

        NotificationManager notifications = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNull(notifications.getNotificationChannel("bowl_default"));
        assertEquals(Collections.emptyList(), logs("OneSDK"));
        // TalkingData may log other lines here, but none that start an init.
        assertTrue(logs("TalkingDataGA").stream().noneMatch(message -> message.startsWith("init")));
        assertTrue(logs("TTAdSdk").isEmpty());
    }

    @Test
    public void gameViewIsTheContentView() throws Exception {
        AppActivity activity = launch().get();

        ViewGroup content = (ViewGroup) activity.findViewById(android.R.id.content);
        assertTrue(content.getChildAt(0) instanceof Cocos2dxGLSurfaceView);

        // GLSurfaceView exposes no getter for its config chooser, so the private fields are read
        // by reflection.
        Field chooserField = GLSurfaceView.class.getDeclaredField("mEGLConfigChooser");
        chooserField.setAccessible(true);
        Object chooser = chooserField.get(content.getChildAt(0));
        List<Integer> sizes = new ArrayList<Integer>();
        for (String name : new String[]{"mRedSize", "mGreenSize", "mBlueSize", "mAlphaSize", "mDepthSize", "mStencilSize"}) {
            Field size = chooser.getClass().getDeclaredField(name);
            size.setAccessible(true);
            sizes.add(size.getInt(chooser));
        }
        // RGB 565 with no alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        assertEquals(Arrays.asList(5, 6, 5, 0, 16, 8), sizes);
    }

    /** Records the lifecycle calls it gets; consumes the back press when told to. */
    private static <T> T recorder(Class<T> type, final List<String> calls, final boolean[] consumeBack) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            calls.add(method.getName());
            if (method.getName().equals("onBackPressed")) {
                return consumeBack[0];
            }
            return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
        }));
    }

    @Test
    public void lifecycleReachesEveryComponentAndBackFinishesUnlessConsumed() {
        // The first launch creates OneSDK so components can be added; the activity launched at 493
        // is the one whose calls are recorded.
        launch();
        List<String> analyticsCalls = new ArrayList<String>();
        List<String> paymentCalls = new ArrayList<String>();
        boolean[] consumeBack = {true};
        OneSDK.AddAnalyticses(Collections.singletonList(recorder(IOneAnalytics.class, analyticsCalls, consumeBack)));
        OneSDK.AddPaymentChannels(Collections.singletonList(recorder(IOnePaymentChannel.class, paymentCalls, new boolean[]{false})));
        OneAdChannelUpAds upAds = new OneAdChannelUpAds();
        upAds.initAd("bottom", "top", new HashMap<String, String>());
        OneSDK.AddAdChannels(Collections.<OneAdChannel>singletonList(upAds));

        ActivityController<AppActivity> controller = launch();
        AppActivity activity = controller.get();
        controller.pause().stop().restart().resume().newIntent(new Intent("again"));
        activity.onActivityResult(1, Activity.RESULT_OK, null);
        activity.onBackPressed();
        // The analytics recorder consumes the first press, so the activity stays open; once it
        // stops consuming, back finishes the activity.
        assertFalse(activity.isFinishing());
        consumeBack[0] = false;
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        controller.pause().stop().destroy();

        List<String> expected = Arrays.asList("onCreate", "onStart", "onResume", "onPause", "onStop", "onStart",
                "onResume", "onNewIntent", "onActivityResult", "onBackPressed", "onBackPressed", "onPause", "onStop", "onDestroy");
        assertEquals(expected, analyticsCalls);
        // The payment channel records one extra call before onCreate, left out of this comparison.
        assertEquals(expected, paymentCalls.subList(1, paymentCalls.size()));
        // UpAds sees only the resume and pause steps: resume at launch, pause, resume after
        // restart, pause before destroy.
        assertEquals(Arrays.asList("onApplicationResume", "onApplicationPause", "onApplicationResume", "onApplicationPause"),
                logs("UPAdsSdk"));
    }

    @Test
    public void adConfigIsTheGoogleObjectOfTheShippedFile() throws Exception {
        JSONObject config = launch().get().getAdConfig();

        assertNotNull(config);
        // The shipped config's Google object is present but has no keys.
        assertEquals(0, config.length());
    }

    @Test
    public void runOnJavaThreadRunsLaterOnTheMainLooper() {
        AppActivity activity = launch().get();
        int[] runs = {0};

        // The task is posted to the main looper, not run at once; it runs only when UI tasks are
        // run.
        activity.runOnJavaThread(() -> runs[0]++);
        assertEquals(0, runs[0]);
        runUiTasks();
        assertEquals(1, runs[0]);
    }
}
