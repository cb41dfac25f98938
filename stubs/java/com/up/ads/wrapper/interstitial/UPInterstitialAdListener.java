// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
package com.up.ads.wrapper.interstitial;

public interface UPInterstitialAdListener {
    void onClicked();

    void onClosed();

    void onDisplayed();
}
