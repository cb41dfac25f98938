/*
 * Robolectric tests that run each ad channel against the app as it is launched for real. Each test
 * registers a channel through OneSDK or uses the BuAd channel that the app registers itself. It
 * then drives the main looper and checks readiness and the calls reported to the game's native
 * side. Log output is the record of events: ad SDK callbacks, load errors and the game's native
 * calls are all read back by tag.
 */
package com.solvobex.ads;

import static com.solvobex.AppTesting.count;
import static com.solvobex.AppTesting.launch;
import static com.solvobex.AppTesting.logs;
import static com.solvobex.AppTesting.nativeCalls;
import static com.solvobex.AppTesting.runUiTasks;
import static com.solvobex.AppTesting.runUiTasksFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.LinearLayout;

import com.solvobex.main.AppActivity;
import com.solvobex.onesdk.OneSDK;
import com.vungle.warren.Vungle;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

@RunWith(RobolectricTestRunner.class)
public class AdChannelsTest {
    /**
     * A fresh activity for each test. The singletons, however, stay for the whole class.
     */
    private AppActivity activity;

    @Before
    public void start() {
        // launch clears the log, so each test's nativeCalls start from an empty list.
        activity = launch().get();
    }

    /**
     * Registers one channel through OneSDK, exactly as the app does, which also calls the
     * channel's init with the game activity.
     */
    private static <T extends OneAdChannel> T register(T channel) {
        OneSDK.AddAdChannels(Collections.<OneAdChannel>singletonList(channel));
        return channel;
    }

    @Test
    public void buAdInterstitialShowsReportsOnCloseAndReloads() {
        // BuAd is already registered by the app at launch, and its interstitial has loaded by the
        // time launch returns.
        OneAdChannel buAd = OneAdManager.getInstance().getChannel("BuAd");
        assertTrue(buAd.isAdReady("level_end"));

        buAd.showInterstitial("level_end");
        // Showing consumes the loaded ad, so the channel is not ready again until the reload that
        // follows the close.
        assertFalse(buAd.isAdReady("level_end"));
        runUiTasks();
        assertEquals(Collections.singletonList("onInterstitialAdFinished(BuAd)"), nativeCalls());
        assertTrue(buAd.isAdReady("level_end"));
    }

    @Test
    public void buAdInterstitialLoadErrorRetriesTenSecondsLater() {
        OneAdChannelBuAd buAd = new OneAdChannelBuAd();
        // The empty fourth argument is the interstitial id. Its load fails with "empty code id",
        // which drives the retry checked below.
        buAd.initAd("app", "Bowl", "banner", "", "rewarded", null, null);
        register(buAd);
        runUiTasks();
        assertEquals(1, count("OneAdChannelBuAd", "interstitial onError:empty code id"));

        // After 9 seconds the retry has not yet run. One more second later it runs and fails
        // again, so the retry is scheduled exactly 10 seconds after an error.
        runUiTasksFor(9);
        assertEquals(1, count("OneAdChannelBuAd", "interstitial onError:empty code id"));
        runUiTasksFor(1);
        assertEquals(2, count("OneAdChannelBuAd", "interstitial onError:empty code id"));
        assertFalse(buAd.isAdReady("level_end"));
    }

    @Test
    public void buAdRewardedVideoReportsBeginFinishedEndAndReloads() {
        OneAdChannel buAd = OneAdManager.getInstance().getChannel("BuAd");

        buAd.showRewardVideoAd("coins");
        runUiTasks();
        // The rewarded id given to BuAd yields an empty reward key in onVideoAdFinished.
        // Mintegral, by contrast, reports the placement.
        assertEquals(Arrays.asList("onVideoAdBegin()", "onVideoAdFinished(BuAd, , false)", "onVideoAdEnd()"), nativeCalls());
        assertTrue(buAd.isRewardVideoReady());

        // A video that cannot play reports nothing to the game and reloads 10 s later.
        activity.finish();
        // With the activity finishing, the video cannot play. After 9 seconds the three earlier
        // calls are still the only ones, and readiness comes back only at 10 seconds.
        buAd.showRewardVideoAd("coins");
        runUiTasksFor(9);
        assertEquals(3, nativeCalls().size());
        assertFalse(buAd.isRewardVideoReady());
        runUiTasksFor(1);
        assertTrue(buAd.isRewardVideoReady());
    }

    @Test
    public void buAdBannerMovesBetweenContainers() {
        LinearLayout top = new LinearLayout(activity);
        LinearLayout bottom = new LinearLayout(activity);
        OneAdChannelBuAd buAd = new OneAdChannelBuAd();
        // The last two arguments are the top and bottom banner containers. The banner view is
        // added to one of them as a child.
        buAd.initAd("app", "Bowl", "banner", "interstitial", "rewarded", top, bottom);
        register(buAd);
        // The banner load answers on the main looper, so readiness flips only once the queued
        // tasks have run.
        assertFalse(buAd.isBannerAdReady("top"));
        runUiTasks();
        assertTrue(buAd.isBannerAdReady("top"));

        buAd.showBannerAds("top");
        assertEquals(1, top.getChildCount());
        // Showing at another position moves the one banner view. Top goes back to zero children,
        // and only bottom reports shown.
        buAd.showBannerAds("bottom");
        assertEquals(0, top.getChildCount());
        assertEquals(1, bottom.getChildCount());
        assertFalse(buAd.isShowBannerAds("top"));
        assertTrue(buAd.isShowBannerAds("bottom"));

        buAd.removeBannerAds("bottom");
        assertEquals(0, bottom.getChildCount());
        assertFalse(buAd.isShowBannerAds("bottom"));
        // A position that was never used reports not shown.
        assertFalse(buAd.isShowBannerAds("left"));
    }

    @Test
    public void buAdNativeAdRemoveLeavesNothingShown() {
        OneAdChannel buAd = OneAdManager.getInstance().getChannel("BuAd");
        // No native ad is loaded for "home" at launch. Removing one that was never shown still
        // leaves isShowNativeAd false.
        assertFalse(buAd.isNativeAdReady("home"));

        buAd.removeNativeAd("home");
        assertFalse(buAd.isShowNativeAd("home"));
    }

    @Test
    public void mintegralRewardsCompleteViewsAndReloads() {
        OneAdChannelMintegral mintegral = register(new OneAdChannelMintegral());
        // The SDK is initialised with the app id and key, which is checked from the SDK's log.
        // Both ad units load once the looper runs.
        mintegral.initAdInfo("app", "key", "reward", "inter");
        assertEquals(Collections.singletonList("init appId=app appKey=key"), logs("MIntegralSDK"));
        runUiTasks();
        assertTrue(mintegral.isRewardVideoReady());
        assertTrue(mintegral.isAdReady("any"));

        mintegral.showRewardVideoAd("coins");
        runUiTasks();
        // Unlike BuAd, Mintegral reports the placement "coins" as the reward key.
        assertEquals(Arrays.asList("onVideoAdBegin()", "onVideoAdFinished(Mintegral, coins, false)", "onVideoAdEnd()"), nativeCalls());
        assertTrue(mintegral.isRewardVideoReady());

        mintegral.showInterstitial("inter");
        runUiTasks();
        // Index 3, because the rewarded video above already produced three calls.
        assertEquals("onInterstitialAdFinished(Mintegral)", nativeCalls().get(3));
        assertTrue(mintegral.isAdReady("any"));

        // Closed while the activity finishes: no reward, only the end.
        mintegral.showRewardVideoAd("coins");
        // Runs exactly one queued task, so the video starts and its begin is reported before the
        // activity finishes.
        shadowOf(Looper.getMainLooper()).runOneTask();
        activity.finish();
        runUiTasks();
        // Closed while finishing: onVideoAdFinished is left out and only begin and end follow. The
        // video is reloaded all the same.
        assertEquals(Arrays.asList("onVideoAdBegin()", "onVideoAdEnd()"), nativeCalls().subList(4, 6));
        assertTrue(mintegral.isRewardVideoReady());
    }

    @Test
    public void mintegralLoadFailureLoadsAgain() {
        OneAdChannelMintegral mintegral = register(new OneAdChannelMintegral());
        // An empty rewarded unit id makes every video load fail with "empty unit id". The
        // interstitial unit is unaffected.
        mintegral.initAdInfo("app", "key", "", "inter");
        // Six tasks run one at a time rather than idling the looper. Since each failure loads
        // again, this bounds the loop while still allowing at least three failed loads.
        for (int i = 0; i < 6; i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertTrue(count("OneAdChannelMintegral", "onVideoLoadFail errorMsg:empty unit id") >= 3);
        assertFalse(mintegral.isRewardVideoReady());
        // The failing video does not affect the interstitial, which is still ready.
        assertTrue(mintegral.isAdReady("any"));
    }

    @Test
    public void upAdsPlacementsVideosAndBanners() {
        OneAdChannelUpAds upAds = new OneAdChannelUpAds();
        // Interstitials are configured per placement, so only "level_end" is mapped to a unit and
        // "other" is never ready.
        upAds.initAd("bottomUnit", "topUnit", Collections.singletonMap("level_end", "unit1"));
        register(upAds);
        runUiTasks();
        assertTrue(upAds.isAdReady("level_end"));
        assertFalse(upAds.isAdReady("other"));

        upAds.showInterstitial("level_end");
        runUiTasks();
        // Finished is reported when the ad closes, not when it is displayed.
        List<String> log = ShadowLog.getLogs().stream().map(item -> item.msg).collect(Collectors.toList());
        // Checks the order across every tag: the display callback first, then the close, then the
        // report to the game.
        assertTrue(log.indexOf("onClosed") < log.indexOf("onInterstitialAdFinished(UpAds)"));
        assertTrue(log.indexOf("onDisplayed") < log.indexOf("onClosed"));

        upAds.showRewardVideoAd("level_end");
        runUiTasks();
        // The rewarded video reports an empty reward key, after the earlier interstitial call.
        assertEquals(Arrays.asList("onInterstitialAdFinished(UpAds)", "onVideoAdBegin()", "onVideoAdFinished(UpAds, , false)",
                "onVideoAdEnd()"), nativeCalls());

        upAds.showBannerAds("top");
        // An unknown position shows the bottom banner. That is why "foo" reports shown while
        // "bottom" does not.
        upAds.showBannerAds("foo");
        upAds.removeBannerAds("top");
        // The sublist skips the wrapper's first log entry and keeps the three banner actions, in
        // the order they were made.
        assertEquals(Arrays.asList("top banner topUnit shown", "bottom banner bottomUnit shown", "top banner topUnit hidden"),
                logs("UPGameEasyBannerWrapper").subList(1, 4));
        assertFalse(upAds.isShowBannerAds("top"));
        assertTrue(upAds.isShowBannerAds("foo"));
        assertFalse(upAds.isShowBannerAds("bottom"));
    }

    @Test
    public void vunglePlaysBothPlacements() {
        // The auto-cache property is set before the channel starts and cleared in finally, so
        // later tests in this class see no auto-cached placement.
        System.setProperty(Vungle.AUTOCACHE_PROPERTY, "reward");
        try {
            OneAdChannelVungle vungle = new OneAdChannelVungle();
            vungle.initAdInfo("app", "reward", "inter");
            register(vungle);
            runUiTasks();
            assertTrue(vungle.isAdReady("any"));
            assertTrue(vungle.isRewardVideoReady());

            // The auto-cached rewarded placement is picked and played twice in a row.
            OneAdManager manager = OneAdManager.getInstance();
            // BuAd has weight zero, so the rewarded-video selection for "level_end" lands on
            // Vungle both times.
            manager.setRewardAdWeightConfig("{\"Vungle\":3,\"BuAd\":0}");
            // The selected channel plays its auto-cached "reward" placement, even though
            // "level_end" is passed. That is why "reward" appears as the reward key.
            manager.trySelectAdChannel(OneAdType.AD_TYPE_REWARDED_VIDEO, "level_end").showRewardVideoAd("level_end");
            runUiTasks();
            assertTrue(vungle.isRewardVideoReady());
            manager.trySelectAdChannel(OneAdType.AD_TYPE_REWARDED_VIDEO, "level_end").showRewardVideoAd("level_end");
            runUiTasks();
            List<String> played = Arrays.asList("onVideoAdBegin()", "onVideoAdFinished(Vungle, reward, false)", "onVideoAdEnd()");
            assertEquals(played, nativeCalls().subList(0, 3));
            assertEquals(played, nativeCalls().subList(3, 6));

            Vungle.sViewerClosesEarly = true;
            vungle.showRewardVideoAd("reward");
            runUiTasks();
            Vungle.sViewerClosesEarly = false;
            assertEquals(Arrays.asList("onVideoAdBegin()", "onVideoAdEnd()"), nativeCalls().subList(6, 8));

            vungle.showInterstitial("level_end");
            runUiTasks();
            // Index 8 follows the two full plays and the early close above. The interstitial is
            // ready again after closing.
            assertEquals("onInterstitialAdFinished(Vungle)", nativeCalls().get(8));
            assertTrue(vungle.isAdReady("any"));
        } finally {
            System.clearProperty(Vungle.AUTOCACHE_PROPERTY);
        }
    }

    @Test
    public void vungleStartsAgainOnlyWhenNotInitialised() {
        OneAdChannelVungle vungle = new OneAdChannelVungle();
        vungle.initAdInfo("app", "reward", "inter");
        register(vungle);
        runUiTasks();
        vungle.showRewardVideoAd("reward");
        runUiTasks();
        // For an initialised channel, the "10" log entry is written, and showing a video does not
        // start the SDK again: there is only one init in the Vungle log.
        assertTrue(logs("OneAdChannelVungle").contains("10"));
        assertEquals(1, logs("Vungle").size());

        OneAdChannelVungle unconfigured = new OneAdChannelVungle();
        // An empty app id leaves the channel uninitialised. The channel then starts the SDK once
        // on registration and again when the interstitial is shown, which gives the two "init
        // appId=" entries.
        unconfigured.initAdInfo("", "reward", "inter");
        register(unconfigured);
        runUiTasks();
        unconfigured.showInterstitial("level_end");
        runUiTasks();
        assertTrue(logs("OneAdChannelVungle").contains("9"));
        assertEquals(Arrays.asList("init appId=app", "init appId=", "init appId="), logs("Vungle"));
    }
}
