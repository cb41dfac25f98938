// Stand-in for the UpAds SDK (an ad service, not rebuilt here): only the members the project calls.
package com.up.ads.wrapper.video;

public interface UPRewardVideoLoadCallback {
    void onLoadFailed();

    void onLoadSuccessed();
}
