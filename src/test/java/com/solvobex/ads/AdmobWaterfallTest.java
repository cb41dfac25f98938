/*
 * Tests the Admob waterfall under Robolectric. Native ad units are set up from two parallel JSON
 * arrays, one of unit ids and one of per-unit configs, then loaded, shown in a container, removed
 * and cached again. A standalone AdsInterstitialViewManager drives retries, new caching rounds and
 * an interstitial. Time moves only through runUiTasks and runUiTasksFor, whose argument the test
 * comments read as seconds, and the checks count log lines by tag.
 */
package com.solvobex.ads;

import static com.solvobex.AppTesting.count;
import static com.solvobex.AppTesting.launch;
import static com.solvobex.AppTesting.logs;
import static com.solvobex.AppTesting.runUiTasks;
import static com.solvobex.AppTesting.runUiTasksFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Point;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solvobex.ads.waterfall.AdmobInterstitialViewController;
import com.solvobex.ads.waterfall.AdmobNativeAdViewController;
import com.solvobex.ads.waterfall.AdsInterstitialViewManager;
import com.solvobex.main.AppActivity;
import com.solvobex.onesdk.OneSDK;
import com.solvobex.thirdparty.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AdmobWaterfallTest {
    /**
     * Per-unit config; the inserted() message repeats its delayToNextCache 5 and tryCacheTimes 2,
     * so both must change together.
     */
    private static final String CONFIG = "{\"delayToNextCache\":5,\"tryCacheTimes\":2}";
    private AppActivity activity;
    private RelativeLayout container;
    private OneAdChannelAdmob admob;

    @Before
    public void startWithAdmob() {
        activity = launch().get();
        container = new RelativeLayout(activity);
        activity.addContentView(container, new RelativeLayout.LayoutParams(300, 100));
        admob = new OneAdChannelAdmob();
        OneSDK.AddAdChannels(Collections.<OneAdChannel>singletonList(admob));
    }

    private static String inserted(String unit, int priority) {
        return "admob interstitial unit [" + unit + "] (delayToNextCache [5], tryCacheTimes [2]) with the priority "
                + priority + " is inserted.";
    }

    @Test
    public void nativeAdsLoadShowAndReturnToTheCache() {
        // Units are inserted from last to first, so unitC gets priority 0 and unitA priority 1.
        // The empty unit id is passed over without being inserted and without ending the walk,
        // even though its {} config lacks both fields.
        admob.initNativeAdUnits("[\"unitA\",\"\",\"unitC\"]", "[" + CONFIG + ",{}," + CONFIG + "]", activity, container);
        assertEquals(Arrays.asList(inserted("unitC", 0), inserted("unitA", 1)), logs("OneAdChannelAdmob"));
        assertFalse(admob.isNativeAdReady("home"));

        admob.loadAd();
        runUiTasks();
        assertTrue(admob.isNativeAdReady("home"));

        admob.showNativeAd("home", 100, 50);
        assertTrue(admob.isShowNativeAd("home"));
        assertEquals(1, container.getChildCount());
        TextView headline = (TextView) container.getChildAt(0).findViewById(R.id.ad_headline);
        // The ad shown is unitA's, the unit inserted with priority 1, not unitC at 0.
        assertEquals("Ad of unit unitA", headline.getText().toString());
        Point screen = OneSDK.getScreenSize();
        // Offsets are in units of a 720-wide screen: on a 1440-wide screen the ratio is 2, so x =
        // 720 - 200 - width/2, and larger offsets move the container left and up from centre.
        float ratio = screen.x / 720f;
        assertEquals(screen.x / 2 - (int) (100 * ratio) - container.getWidth() / 2, container.getX(), 0);
        assertEquals(screen.y / 2 - (int) (50 * ratio) - container.getHeight() / 2, container.getY(), 0);

        admob.removeNativeAd("home");
        assertEquals(0, container.getChildCount());
        assertFalse(admob.isShowNativeAd("home"));
        // Two requests so far, one for each inserted unit; the third, 20 seconds after removal, is
        // the shown unit caching again.
        assertEquals(2, count("AdmobNativeAdViewController", "admob request native ad"));
        runUiTasksFor(20);
        assertEquals(3, count("AdmobNativeAdViewController", "admob request native ad"));
    }

    @Test
    public void aBadConfigEntryEndsTheWalkKeepingTheUnitsBeforeIt() {
        // The middle config lacks delayToNextCache, so the walk from the end inserts unitC, stops
        // at unitB, and never reaches unitA.
        admob.initNativeAdUnits("[\"unitA\",\"unitB\",\"unitC\"]", "[" + CONFIG + ",{\"tryCacheTimes\":2}," + CONFIG + "]", activity, container);
        assertEquals(Collections.singletonList(inserted("unitC", 0)), logs("OneAdChannelAdmob"));

        // A second call, with two units but one config, inserts nothing more.
        admob.initNativeAdUnits("[\"unitD\",\"unitE\"]", "[" + CONFIG + "]", activity, container);
        assertEquals(Collections.singletonList(inserted("unitC", 0)), logs("OneAdChannelAdmob"));
    }

    @Test
    public void failedUnitRetriesThenANewRoundStartsThirtySecondsLater() {
        AdsInterstitialViewManager manager = new AdsInterstitialViewManager();
        // The empty unit id, printed as [] in the log, is the unit this test expects to fail every
        // load.
        AdmobNativeAdViewController failing = new AdmobNativeAdViewController(activity, "", 5, 2, manager);
        manager.insertItem(failing, 0);
        String request = "admob request native ad";
        String counted = "[] the maximum times of trying to cache ad is 2, and the current times of trying to cache ad is 1.";

        // Timeline: request at 0 s fails; the try is counted at 20 s; the retry comes at 25 s (20
        // plus delayToNextCache 5); out of tries at 45 s; a new round at 75 s; the unit is reset
        // and requests again at 95 s.
        manager.cache();
        runUiTasks();
        assertEquals(1, count("AdmobNativeAdViewController", request));
        // A second failure within the 20 s window counts once.
        failing.onLoadAdFail("again");
        runUiTasksFor(20);
        assertEquals(1, count("adchannelAds", counted));
        runUiTasksFor(4);
        assertEquals(1, count("AdmobNativeAdViewController", request));
        runUiTasksFor(1);
        assertEquals(2, count("AdmobNativeAdViewController", request));

        // Out of tries 20 s after that failure; the new round starts 30 s later and resets the unit 20 s after.
        runUiTasksFor(20);
        assertEquals(1, count("adChannelAds", "try to start a new round cache"));
        runUiTasksFor(49);
        assertEquals(2, count("AdmobNativeAdViewController", request));
        runUiTasksFor(1);
        assertEquals(3, count("AdmobNativeAdViewController", request));
        // No load ever succeeded, so the manager has no ready controller.
        assertNull(manager.getController());
    }

    @Test
    public void interstitialUnitLoadsShowsAndCachesAgainAfterClose() {
        AdsInterstitialViewManager manager = new AdsInterstitialViewManager();
        AdmobInterstitialViewController interstitial = new AdmobInterstitialViewController(activity, "inter1", 5, 2, manager);
        manager.insertItem(interstitial, 0);

        manager.cache();
        runUiTasks();
        // Once cached, the manager hands out the ready controller.
        assertSame(interstitial, manager.getController());

        // showAd is expected to return null; after the UI tasks the ad counts as dismissed, so
        // nothing is ready until the unit caches again 20 seconds later.
        assertNull(interstitial.showAd("level_end"));
        runUiTasks();
        assertNull(manager.getController());
        assertTrue(logs("adchannelAdmob").contains("[inter1] the callback indicating that the interstitial has been dismissed is called in the state AD_STATE_READY"));

        runUiTasksFor(20);
        assertSame(interstitial, manager.getController());
    }
}
