package com.solvobex.onesdk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.util.Log;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdManager;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.payment.IOnePaymentChannel;

import java.util.ArrayList;
import java.util.List;

import notification.NotificationsManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * Entry point of the platform layer. initialize must run first; the channels are added next, and
 * then the game activity passes each lifecycle event on through the static methods below.
 */
public class OneSDK {
    private static String TAG = "OneSDK";
    private static Cocos2dxActivity mGameActivity = null;
    private static Context mContext = null;
    private static Handler mUiHandler = new Handler(Looper.getMainLooper());
    private static List<IOnePaymentChannel> mPaymentChannels = new ArrayList<IOnePaymentChannel>();
    private static List<IOneAnalytics> mAnalyticses = new ArrayList<IOneAnalytics>();

    /**
     * The game listener is the game activity itself, which runs Java-thread work on its own. The
     * notification icon and the context go to the notifications manager.
     */
    public static void initialize(Cocos2dxActivity gameActivity, Context context, OneGameListener gameListener,
                                  int notificationIcon, NotificationsManager notificationsManager) {
        mGameActivity = gameActivity;
        mContext = context;
        notificationsManager.init(context, notificationIcon);
        Log.d(TAG, "OneSDK initialized");
    }

    public static void AddPaymentChannels(List<IOnePaymentChannel> paymentChannels) {
        for (IOnePaymentChannel channel : paymentChannels) {
            Log.d(TAG, "payment channel added: " + channel.getClass().getSimpleName() + ", selected: " + channel.isSelected());
            mPaymentChannels.add(channel);
        }
    }

    public static void AddAnalyticses(List<IOneAnalytics> analyticses) {
        mAnalyticses.addAll(analyticses);
    }

    /**
     * Each channel is initialised with the game activity when it is registered under its name.
     */
    public static void AddAdChannels(List<OneAdChannel> adChannels) {
        OneAdManager adManager = OneAdManager.getInstance();
        adManager.initContext(mGameActivity);
        for (OneAdChannel channel : adChannels) {
            adManager.registerChannel(channel.getName(), channel);
        }
    }

    /**
     * The ad manager first, then the analytics, then the payment channels.
     */
    private static List<IOneLifeCycle> components() {
        List<IOneLifeCycle> components = new ArrayList<IOneLifeCycle>();
        components.add(OneAdManager.getInstance());
        components.addAll(mAnalyticses);
        components.addAll(mPaymentChannels);
        return components;
    }

    public static void onCreate(Bundle savedInstanceState) {
        for (IOneLifeCycle component : components()) {
            component.onCreate(savedInstanceState);
        }
    }

    public static void onStart() {
        for (IOneLifeCycle component : components()) {
            component.onStart();
        }
    }

    public static void onResume() {
        for (IOneLifeCycle component : components()) {
            component.onResume();
        }
    }

    public static void onPause() {
        for (IOneLifeCycle component : components()) {
            component.onPause();
        }
    }

    public static void onStop() {
        for (IOneLifeCycle component : components()) {
            component.onStop();
        }
    }

    public static void onDestroy() {
        for (IOneLifeCycle component : components()) {
            component.onDestroy();
        }
    }

    public static void onNewIntent(Intent intent) {
        for (IOneLifeCycle component : components()) {
            component.onNewIntent(intent);
        }
    }

    /**
     * Every component sees the result; true when any of them handled it.
     */
    public static boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        boolean handled = false;
        for (IOneLifeCycle component : components()) {
            if (component.onActivityResult(requestCode, resultCode, data)) {
                handled = true;
            }
        }
        return handled;
    }

    /**
     * Every component is asked; true when any of them consumed the back press.
     */
    public static boolean onBackPressed() {
        boolean consumed = false;
        for (IOneLifeCycle component : components()) {
            if (component.onBackPressed()) {
                consumed = true;
            }
        }
        return consumed;
    }

    public static void AsyncRunOnGLThread(Runnable r) {
        mGameActivity.runOnGLThread(r);
    }

    public static void AsyncRunOnUiThreadDelayed(Runnable r, long delayMillis) {
        mUiHandler.postDelayed(r, delayMillis);
    }

    /**
     * The width the game is designed for, from the manifest meta-data GameDesignWidth.
     */
    public static float getGameDesignWidth() {
        try {
            ApplicationInfo appInfo = mContext.getPackageManager().getApplicationInfo(mContext.getPackageName(), PackageManager.GET_META_DATA);
            return appInfo.metaData.getInt("GameDesignWidth");
        } catch (PackageManager.NameNotFoundException e) {
            Log.e(TAG, "Failed to load meta-data, NameNotFound: " + e.getMessage());
        }
        return 0;
    }

    /**
     * The display's size in pixels.
     */
    public static Point getScreenSize() {
        Point size = new Point();
        mGameActivity.getWindowManager().getDefaultDisplay().getSize(size);
        return size;
    }

    public static String getAndroidID() {
        return Settings.Secure.getString(mContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
