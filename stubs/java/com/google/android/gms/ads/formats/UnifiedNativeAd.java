// Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members the project calls.
package com.google.android.gms.ads.formats;

public class UnifiedNativeAd {
    private final String mHeadline;
    private final String mBody;
    private final String mCallToAction;

    public UnifiedNativeAd(String headline, String body, String callToAction) {
        mHeadline = headline;
        mBody = body;
        mCallToAction = callToAction;
    }

    public String getHeadline() {
        return mHeadline;
    }

    public String getBody() {
        return mBody;
    }

    public String getCallToAction() {
        return mCallToAction;
    }

    public void destroy() {
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
