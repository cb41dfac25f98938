// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only the members the project calls.
// Each call answers later on the main looper. init succeeds for an app id (an empty one leaves the
// SDK not initialised); loadAd caches a placement
// once the SDK is initialised; playAd plays a cached placement through (start, then end) and drops it
// from the cache. Calls before init fail with VUNGLE_NOT_INITIALIZED (9). The stand-in has no
// player on screen: sViewerClosesEarly stands for a viewer who closes the ad before its end.
// The dashboard's auto-cached placement is the system property vungle.autocache.placement: a
// successful init caches it and announces it through InitCallback.onAutoCacheAdAvailable, and each
// time it has been played it is cached and announced again.
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.vungle.warren.error.VungleException;

import java.util.HashSet;
import java.util.Set;

public class Vungle {
    public static final String AUTOCACHE_PROPERTY = "vungle.autocache.placement";
    public static boolean sViewerClosesEarly = false;
    private static final Handler sHandler = new Handler(Looper.getMainLooper());
    private static final Set<String> sCachedPlacements = new HashSet<String>();
    private static boolean sInitialized = false;
    private static InitCallback sInitCallback = null;

    public static void init(final String appId, Context context, final InitCallback callback) {
        Log.d("Vungle", "init appId=" + appId);
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                sInitialized = !TextUtils.isEmpty(appId);
                if (sInitialized) {
                    sInitCallback = callback;
                    callback.onSuccess();
                    autoCache(System.getProperty(AUTOCACHE_PROPERTY));
                } else {
                    callback.onError(new VungleException(VungleException.CONFIGURATION_ERROR));
                }
            }
        });
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!sInitialized) {
                    callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INITIALIZED));
                } else if (TextUtils.isEmpty(placementId)) {
                    callback.onError(placementId, new VungleException(VungleException.PLACEMENT_NOT_FOUND));
                } else {
                    sCachedPlacements.add(placementId);
                    callback.onAdLoad(placementId);
                }
            }
        });
    }

    public static boolean canPlayAd(String placementId) {
        return sInitialized && sCachedPlacements.contains(placementId);
    }

    public static void playAd(final String placementId, AdConfig settings, final PlayAdCallback callback) {
        sHandler.post(new Runnable() {
            @Override
            public void run() {
                if (!sInitialized) {
                    callback.onError(placementId, new VungleException(VungleException.VUNGLE_NOT_INITIALIZED));
                } else if (!sCachedPlacements.remove(placementId)) {
                    callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY));
                } else {
                    callback.onAdStart(placementId);
                    callback.onAdEnd(placementId, !sViewerClosesEarly, false);
                    if (placementId.equals(System.getProperty(AUTOCACHE_PROPERTY))) {
                        autoCache(placementId);
                    }
                }
            }
        });
    }

    private static void autoCache(String placementId) {
        if (sInitialized && !TextUtils.isEmpty(placementId)) {
            sCachedPlacements.add(placementId);
            sInitCallback.onAutoCacheAdAvailable(placementId);
        }
    }
}
