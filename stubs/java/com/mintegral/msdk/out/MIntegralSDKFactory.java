// Stand-in for the Mintegral ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.mintegral.msdk.out;

import com.mintegral.msdk.MIntegralSDK;

public class MIntegralSDKFactory {
    private static final MIntegralSDK sSdk = new MIntegralSDK();

    public static MIntegralSDK getMIntegralSDK() {
        return sSdk;
    }
}
