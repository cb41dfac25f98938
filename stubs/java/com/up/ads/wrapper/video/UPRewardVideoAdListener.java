// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
package com.up.ads.wrapper.video;

public interface UPRewardVideoAdListener {
    void onVideoAdReward();

    void onVideoAdClosed();

    void onVideoAdDontReward(String placement);

    void onVideoAdDisplayed();

    void onVideoAdClicked();
}
