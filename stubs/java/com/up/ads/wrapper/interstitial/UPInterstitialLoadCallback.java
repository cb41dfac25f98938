// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
package com.up.ads.wrapper.interstitial;

public interface UPInterstitialLoadCallback {
    void onLoadFailed(String placement);

    void onLoadSuccessed(String placement);
}
