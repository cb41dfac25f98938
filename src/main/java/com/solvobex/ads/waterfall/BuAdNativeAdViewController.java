/*
 * A controller whose load and show hooks do nothing and whose isAdReady always returns false, so
 * the manager's getController never selects it. It overrides the reset delay to 100 ms. It also
 * holds helpers that build a feed-ad view from a TTFeedAd. getVideoView inflates the layout into a
 * VideoAdViewHolder, binds text and click areas, then places the ad's own video view into the
 * container.
 */
package com.solvobex.ads.waterfall;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.solvobex.ads.OneAdChannelNames;
import com.solvobex.thirdparty.R;

import java.util.ArrayList;
import java.util.List;

public class BuAdNativeAdViewController extends BaseAdViewController {

    private static String TAG = "BuAdNativeAdViewController";

    public BuAdNativeAdViewController(Context context, String adsUnitId, int delayCache, int tryCacheTimes, AdsInterstitialViewManager adsInterstitialViewManager) {
        super(context, adsUnitId, delayCache, tryCacheTimes, adsInterstitialViewManager);
    }

    @Override
    public String getName() {
        return OneAdChannelNames.AD_CHANNEL_BUAD;
    }

    @Override
    public void initAd() {
    }

    @Override
    public boolean isAdReady() {
        return false;
    }

    @Override
    public void requestAd() {
    }

    @Override
    public long getDelayCacheMillisSecond(){
        return 100;
    }

    @Override
    public View showAdInner(final String flag) {
        return null;
    }

    public void destroyAd(final String name) {
    }

    /**
     * Any exception, including a missing view in the layout, is caught and printed; the result may
     * be null or only partly bound.
     */
    private View getVideoView(final TTFeedAd ttFeedAd) {
        final VideoAdViewHolder viewHolder = new VideoAdViewHolder();

        View view = null;
        try {
            view = LayoutInflater.from(mContext).inflate(R.layout.bu_ad_large_video, null, false);
            viewHolder.mTitle = view.findViewById(R.id.tv_listitem_ad_title);
            viewHolder.mDescription = view.findViewById(R.id.tv_listitem_ad_desc);
            viewHolder.videoView = view.findViewById(R.id.iv_listitem_video);
            viewHolder.mCreativeButton = view.findViewById(R.id.btn_listitem_creative);

            // The listener only logs playback events.
            ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ad) {
                    Log.d(TAG, "onVideoLoad");
                }

                @Override
                public void onVideoError(int errorCode, int extraCode) {
                    Log.d(TAG, "onVideoError:"+errorCode);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdStartPlay");
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdPaused");
                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ad) {
                    Log.d(TAG, "onVideoAdContinuePlay");
                }
            });

            bindData(view, viewHolder, ttFeedAd);

            if (viewHolder.videoView != null) {
                View adView = ttFeedAd.getAdView();
                // A view that already has a parent cannot be added again, so it is attached only
                // when it is free, and the container is cleared first.
                if (adView != null && adView.getParent() == null) {
                    viewHolder.videoView.removeAllViews();
                    viewHolder.videoView.addView(adView);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return view;
    }

    private void bindData(View convertView, VideoAdViewHolder holder, TTFeedAd feedAd) {

        // The whole ad view is the click area and the creative button is the creative area.
        List<View> clickViewList = new ArrayList<>();
        clickViewList.add(convertView);

        List<View> creativeViewList = new ArrayList<>();
        creativeViewList.add(holder.mCreativeButton);

        feedAd.registerViewForInteraction((ViewGroup) convertView, clickViewList, creativeViewList, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {

            }

            @Override
            public void onAdShow(TTNativeAd ad) {
            }
        });

        holder.mTitle.setText(feedAd.getTitle());
        holder.mDescription.setText(feedAd.getDescription());
        Button btnCreative = holder.mCreativeButton;
        // Types 2 and 3 share one label, and any unlisted type hides the button.
        int interactionType = feedAd.getInteractionType();
        switch (interactionType) {
            case 4: // download
                // The download flow is given an Activity only when the context is one.
                if (mContext instanceof Activity) {
                    feedAd.setActivityForDownloadApp((Activity) mContext);
                }
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("立即下载");
                break;
            case 2:
            case 3:
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("查看详情");
                break;
            case 5: // dial
                btnCreative.setVisibility(View.VISIBLE);
                btnCreative.setText("立即拨打");
                break;
            default:
                btnCreative.setVisibility(View.GONE);
        }
    }
}
