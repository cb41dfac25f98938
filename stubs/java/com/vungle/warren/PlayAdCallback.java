// Stand-in for the Vungle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.vungle.warren;

public interface PlayAdCallback {
    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onError(String placementId, Throwable cause);
}
