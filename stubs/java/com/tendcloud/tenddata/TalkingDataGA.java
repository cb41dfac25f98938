// Stand-in for the TalkingData game analytics SDK, which no registry serves: it keeps the app id
// and channel it was started with and logs sessions (resume to pause) under the tag "TalkingDataGA"
// instead of sending them to the service.
package com.tendcloud.tenddata;

import android.app.Activity;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

public class TalkingDataGA {
    private static final String TAG = "TalkingDataGA";
    private static String sAppId = null;
    private static long sSessionStart = -1;

    public static void init(Context context, String appId, String channelId) {
        sAppId = appId;
        Log.d(TAG, "init appId=" + appId + " channel=" + channelId + " package=" + context.getPackageName());
    }

    public static void onResume(Activity activity) {
        if (sAppId == null) {
            return;
        }
        sSessionStart = SystemClock.elapsedRealtime();
        Log.d(TAG, "session start in " + activity.getLocalClassName());
    }

    public static void onPause(Activity activity) {
        if (sAppId == null || sSessionStart < 0) {
            return;
        }
        Log.d(TAG, "session end in " + activity.getLocalClassName() + " after " + (SystemClock.elapsedRealtime() - sSessionStart) + " ms");
        sSessionStart = -1;
    }
}
