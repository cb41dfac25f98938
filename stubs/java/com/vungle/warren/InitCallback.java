// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.vungle.warren;

public interface InitCallback {
    void onSuccess();

    void onError(Throwable cause);

    void onAutoCacheAdAvailable(String placementId);
}
