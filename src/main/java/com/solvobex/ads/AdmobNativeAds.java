package com.solvobex.ads;

import android.widget.TextView;

import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.solvobex.thirdparty.R;

/**
 * Fills a view inflated from admob_native_ads with a loaded native ad.
 */
public class AdmobNativeAds {
    public static void render(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {
        TextView headline = (TextView) adView.findViewById(R.id.ad_headline);
        TextView body = (TextView) adView.findViewById(R.id.ad_body);
        TextView callToAction = (TextView) adView.findViewById(R.id.ad_call_to_action);
        headline.setText(nativeAd.getHeadline());
        body.setText(nativeAd.getBody());
        callToAction.setText(nativeAd.getCallToAction());

        adView.setHeadlineView(headline);
        adView.setBodyView(body);
        adView.setCallToActionView(callToAction);
        // Registers the ad with its view, so the SDK counts impressions and clicks on it.
        adView.setNativeAd(nativeAd);
    }
}
