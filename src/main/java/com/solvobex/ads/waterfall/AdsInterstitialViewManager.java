/*
 * Keeps interstitial ad controllers in a list sorted by descending priority and picks the first
 * one that is ready to show. Cache and display events from the controllers are passed on to a
 * cache strategy, which walks the list through the visitor methods to choose which units to load
 * next. When every controller has used up its load attempts, a new round is scheduled 30 seconds
 * later. All access is expected on the UI thread, where the delayed tasks also run.
 */
package com.solvobex.ads.waterfall;

import android.util.Log;

import com.solvobex.onesdk.OneSDK;

import java.util.ArrayList;

public class AdsInterstitialViewManager {
    private static final String TAG = "adChannelAds";
    /**
     * Always sorted by priority, highest first, so index 0 is the preferred unit and every walk
     * below runs in priority order.
     */
    private ArrayList<AdsInterstitialViewItem> m_data = new ArrayList<AdsInterstitialViewItem>();
    private String m_flag = null;
    /**
     * Fields initialise in the order they are written, so m_data already exists when the strategy
     * is built with a reference to this manager.
     */
    private AdsCacheAsyncWithConfigStrategy m_asyncWithConfigStrategy =
            new AdsCacheAsyncWithConfigStrategy(this);
    private AdsCacheStrategy m_strategy = m_asyncWithConfigStrategy;


    public AdsInterstitialViewManager() {

    }

    /**
     * Inserts before the first item of lower priority, so items of equal priority keep the order
     * they were added; with priorities [5,3,1], inserting 3 stops at index 2 and gives [5,3,3,1].
     */
    public void insertItem(BaseAdViewController controller, int priority) {

        AdsInterstitialViewItem item = new AdsInterstitialViewItem(controller, priority);
        int i;
        for (i = 0; i < m_data.size(); i++) {
            if (m_data.get(i).getPriority() < item.getPriority()) {
                break;
            }
        }
        m_data.add(i, item);
    }

    /**
     * Returns the highest-priority controller whose ad is ready, or null if none is ready or the
     * list is empty.
     */
    public BaseAdViewController getController() {
        for (int i = 0; i < m_data.size(); i++) {
            BaseAdViewController controller = m_data.get(i).getController();

            if (controller.isReady()) {
                Log.d(TAG, "ads interstitial unit [" + controller.getAdUnitId() +
                        "] with priority (" + m_data.get(i).getPriority() + ") is chosen.");
                return controller;
            }

        }

        return null;
    }

    /**
     * One entry per item, in priority order: 1 if that controller is ready, 0 otherwise.
     */
    public int[] getUnitIdsLoaded() {
        int[] ret = new int[m_data.size()];

        for (int i = 0; i < m_data.size(); i++) {
            ret[i] = m_data.get(i).getController().isReady() ? 1 : 0;
        }

        return ret;
    }

    public void setFlag(String flag) {
        m_flag = flag;
    }

    public void unsetFlag() {
        m_flag = null;
    }

    public String getFlag() {
        return m_flag;
    }



    public void cache() {
        m_strategy.cache();
    }

    public void onAdFailedToDisplay(String adUnitId, String errMsg) {
        // Only the unit id goes to the strategy; the error message and display flag are not
        // forwarded.
        m_strategy.onAdFailedToDisplay(adUnitId);
    }

    public void onAdDisplayed(String adUnitId, String flag) {
        m_strategy.onAdDisplayed(adUnitId);
    }

    /**
     * Called by a controller when loading begins; no action is taken here.
     */
    public void onCacheStarted(String adUnitId) {
    }

    public void onCacheSucceeded(String adUnitId, int timeElapsed) {
        m_strategy.onCacheSucceeded(adUnitId);
    }

    public void onCacheFailed(String adUnitId, String errorMsg) {
        m_strategy.onCacheFailed(adUnitId);
    }



    public interface DataItemVisitor {
        public void visitDataItem(AdsInterstitialViewItem item);
    };

    public interface DataItemAsserter {
        public boolean assertDataItem(AdsInterstitialViewItem item);
    };



    /**
     * Visitors must not add or remove items while they run, because the ArrayList iterator would
     * throw ConcurrentModificationException.
     */
    public void visitData(DataItemVisitor visitor) {
        if (visitor == null)
            return;

        for (AdsInterstitialViewItem item : m_data) {
            visitor.visitDataItem(item);
        }
    }

    public void visitData(DataItemAsserter asserter, DataItemVisitor visitor) {
        if (asserter == null || visitor == null)
            return;

        for (AdsInterstitialViewItem item : m_data) {
            if (asserter.assertDataItem(item)) {
                visitor.visitDataItem(item);
            }
        }
    }

    public void visitInitialData(DataItemVisitor visitor) {
        if (visitor == null)
            return;

        visitData(new DataItemAsserter() {
            @Override
            public boolean assertDataItem(AdsInterstitialViewItem item) {
                return item.getController().isInStateInitial();
            }
        }, visitor);
    }

    public void visitInitialOrLoadingData(DataItemVisitor visitor) {
        if (visitor == null)
            return;

        visitData(new DataItemAsserter() {
            @Override
            public boolean assertDataItem(AdsInterstitialViewItem item) {
                BaseAdViewController controller = item.getController();
                return controller.isInStateInitial() || controller.isInStateLoading();
            }
        }, visitor);
    }

    /**
     * Visits only the first item whose unit id matches; adUnitId must not be null because equals
     * is called on it.
     */
    public void visitDataItem(String adUnitId, DataItemVisitor visitor) {
        if (visitor == null)
            return;

        for (AdsInterstitialViewItem item : m_data) {

            if (adUnitId.equals(item.getController().getAdUnitId())) {
                visitor.visitDataItem(item);
                break;
            }
        }
    }

    public void visitDataItem(int index, DataItemVisitor visitor) {
        if (visitor == null)
            return;

        if (index >= 0 && index < m_data.size()) {
            visitor.visitDataItem(m_data.get(index));
        } else {
            Log.d(TAG, "the index is incorrect, check it out.");
        }
    }

    /**
     * Wraps past the end: with three items and a match at index 2, the item at index 0 is visited;
     * with one item, that item is visited again.
     */
    public void visitNextDataItem(String adUnitId, DataItemVisitor visitor) {
        if (visitor == null) {
            return;
        }

        for (int i = 0; i < m_data.size(); i++) {
            if (adUnitId.equals(m_data.get(i).getController().getAdUnitId())) {
                int nextIndex = i + 1;
                nextIndex = (nextIndex == m_data.size()) ? 0 : nextIndex;
                visitor.visitDataItem(m_data.get(nextIndex));
                break;
            }
        }
    }

    /**
     * Starts the walk with the given unit as both the start and the current unit.
     */
    public void visitNextInitialDataItem(String adUnitId, DataItemVisitor visitor) {
        visitNextInitialDataItem(adUnitId, adUnitId, visitor);
    }

    // walks the ring from adUnitId and stops once it is back at startAdUnitId
    private void visitNextInitialDataItem(String startAdUnitId, String adUnitId, DataItemVisitor visitor) {
        if (visitor == null)
            return;

        for (int i = 0; i < m_data.size(); i++) {

            // The initial-state check comes before the start comparison, so the start unit itself
            // is visited if the walk returns to it while it is initial. Given [A,B,C] and start B,
            // with C loading and A initial, the walk recurses from C and visits A. Recursion depth
            // grows with the list size.
            if (adUnitId.equals(m_data.get(i).getController().getAdUnitId())) {
                int nextIndex = i + 1;
                nextIndex = (nextIndex == m_data.size()) ? 0 : nextIndex;
                AdsInterstitialViewItem nextItem = m_data.get(nextIndex);

                if (nextItem.getController().isInStateInitial()) {
                    visitor.visitDataItem(nextItem);
                } else if (!startAdUnitId.equals(nextItem.getController().getAdUnitId())) {
                    this.visitNextInitialDataItem(startAdUnitId, nextItem.getController().getAdUnitId(), visitor);
                }

                break;
            }
        }
    }

    /**
     * An empty list counts as all-exhausted, so a new round is still scheduled.
     */
    public void onTryCacheEnd() {
        if (isAllDataItemReachMaxTryTime()) {
            Log.d(TAG, "try to start a new round cache");
            OneSDK.AsyncRunOnUiThreadDelayed(new Runnable() {
                @Override
                public void run() {
                    tryCacheAllUnit();
                }
            }, 30*1000);
        }
    }

    /**
     * doAfterAdDisplayed resets each controller to its initial state after that controller's own
     * delay and reports it to the strategy as displayed, which restarts caching.
     */
    private void tryCacheAllUnit(){
        for (int i = 0; i < m_data.size(); i++) {
             m_data.get(i).getController().doAfterAdDisplayed();
        }
    }

    /**
     * Stops at the first controller that still has attempts left.
     */
    private boolean isAllDataItemReachMaxTryTime() {
        boolean bTryCacheEnd = true;
        for (int i = 0; i < m_data.size(); i++) {
            BaseAdViewController baseAdViewController = m_data.get(i).getController();
            if (baseAdViewController.getCurrentTryCacheTimes() < baseAdViewController.getTryCacheTimes()) {
                bTryCacheEnd = false;
                break;
            }
        }
        return bTryCacheEnd;
    }
}
