// Stand-in for the Mintegral ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.mintegral.msdk;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class MIntegralSDK {
    public Map<String, String> getMTGConfigurationMap(String appId, String appKey) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("appId", appId);
        map.put("appKey", appKey);
        return map;
    }

    public void init(Map<String, String> configuration, Context context) {
        Log.d("MIntegralSDK", "init appId=" + configuration.get("appId") + " appKey=" + configuration.get("appKey"));
    }
}
