/*
 * Tests OneAdManager, which picks the ad channel to use for an ad type and placement. It picks
 * only among channels that report that type ready, weighted by a JSON object of channel names set
 * separately for each ad type. It also checks cross-promotion by channel name, that ad events
 * reach the game only after UI tasks run (seen through nativeCalls), and how AD_CACHE_STRATEGY
 * maps native values.
 */
package com.solvobex.ads;

import static com.solvobex.AppTesting.launch;
import static com.solvobex.AppTesting.logs;
import static com.solvobex.AppTesting.nativeCalls;
import static com.solvobex.AppTesting.runUiTasks;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.solvobex.ads.waterfall.AD_CACHE_STRATEGY;
import com.solvobex.onesdk.OneSDK;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class OneAdManagerTest {
    private final OneAdManager manager = OneAdManager.getInstance();

    /** BuAd as AppActivity registers it, and UpAds with the interstitial placement level_end, both loaded. */
    @Before
    public void startWithBuAdAndUpAds() {
        launch();
        OneAdChannelUpAds upAds = new OneAdChannelUpAds();
        // UpAds gets a bottom and top position and maps the level_end placement to unit1, so both
        // channels have level_end ready.
        upAds.initAd("bottom", "top", Collections.singletonMap("level_end", "unit1"));
        OneSDK.AddAdChannels(Collections.<OneAdChannel>singletonList(upAds));
        // Lets both channels finish loading before any pick.
        runUiTasks();
    }

    private void assertPicks(String expected, String adType) {
        // Twenty picks per check, so a choice that varies from call to call would fail: with
        // weights 0 and 1 every pick must be UpAds.
        for (int i = 0; i < 20; i++) {
            OneAdChannel channel = manager.trySelectAdChannel(adType, "level_end");
            assertEquals(expected, channel == null ? null : channel.getName());
        }
    }

    @Test
    public void weightsDecideAmongReadyChannels() {
        manager.setInterstitialAdWeightConfig("{\"BuAd\":0,\"UpAds\":1}");
        assertPicks("UpAds", OneAdType.AD_TYPE_INTERSTITIAL);

        manager.setInterstitialAdWeightConfig("{\"BuAd\":0,\"UpAds\":0}");
        assertPicks(null, OneAdType.AD_TYPE_INTERSTITIAL);

        // UpAds, missing from the config, weighs 1.
        manager.setInterstitialAdWeightConfig("{\"BuAd\":0}");
        assertPicks("UpAds", OneAdType.AD_TYPE_INTERSTITIAL);

        // Text that is not JSON leaves the picks as they were under the previous config, UpAds
        // each time.
        manager.setInterstitialAdWeightConfig("not json");
        assertPicks("UpAds", OneAdType.AD_TYPE_INTERSTITIAL);
    }

    @Test
    public void eachAdTypeHasItsOwnWeightsAndReadiness() {
        manager.setInterstitialAdWeightConfig("{\"BuAd\":0}");
        manager.setRewardAdWeightConfig("{\"UpAds\":0}");
        // Interstitial and rewarded weights are kept apart: BuAd weighs 0 only for interstitials
        // and UpAds 0 only for rewarded videos.
        assertPicks("UpAds", OneAdType.AD_TYPE_INTERSTITIAL);
        assertPicks("BuAd", OneAdType.AD_TYPE_REWARDED_VIDEO);

        manager.setBannerAdWeightConfig("{\"UpAds\":0}");
        assertPicks("BuAd", OneAdType.AD_TYPE_BANNER);
        // Neither has a native ad, whatever the weights say.
        manager.setNativeAdWeightConfig("{\"BuAd\":1}");
        assertPicks(null, OneAdType.AD_TYPE_NATIVE_AD);

        // An unknown type string gives null and a log line, not an exception.
        assertPicks(null, "popup");
        assertTrue(logs("OneAdManager").contains("trySelectLoadedAd UnknowType:popup Not Found Any Channel"));
    }

    @Test
    public void crossPromotionOfAnUnknownChannelLogsAnError() {
        manager.showCrossPromoteADByChannel("BuAd");
        assertTrue(logs("OneAdManager").isEmpty());

        manager.showCrossPromoteADByChannel("Nope");
        assertEquals(Collections.singletonList("Channel Nope does not exist!"), logs("OneAdManager"));
    }

    @Test
    public void adEventsReachTheGameOnTheGlThread() {
        // These calls only queue the events; nothing reaches the game until runUiTasks, and then
        // they arrive in call order.
        manager.onInterstitialAdFinished("BuAd");
        manager.onVideoAdBegin();
        manager.onVideoAdEnd();
        manager.onVideoAdFinished("BuAd", "coins", false);
        assertTrue(nativeCalls().isEmpty());

        runUiTasks();
        assertEquals(Arrays.asList("onInterstitialAdFinished(BuAd)", "onVideoAdBegin()", "onVideoAdEnd()",
                "onVideoAdFinished(BuAd, coins, false)"), nativeCalls());
    }

    @Test
    public void cacheStrategyComesFromTheNativeValue() {
        // valueOf asks the native side once; -5 maps to the same strategy.
        assertEquals(AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG, AD_CACHE_STRATEGY.valueOf(1));
        assertEquals(Collections.singletonList("getValueOfAdCacheStrategyAsyncWithConfig()"), nativeCalls());
        assertEquals(AD_CACHE_STRATEGY.AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG, AD_CACHE_STRATEGY.valueOf(-5));
    }
}
