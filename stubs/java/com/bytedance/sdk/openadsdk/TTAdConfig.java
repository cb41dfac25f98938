// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
package com.bytedance.sdk.openadsdk;

public class TTAdConfig {
    private final String mAppId;
    private final String mAppName;

    private TTAdConfig(String appId, String appName) {
        mAppId = appId;
        mAppName = appName;
    }

    public String getAppId() {
        return mAppId;
    }

    public String getAppName() {
        return mAppName;
    }

    public static class Builder {
        private String mAppId = null;
        private String mAppName = null;

        public Builder appId(String appId) {
            mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mAppName = appName;
            return this;
        }

        /**
         * This and later option setters ignore their argument, which the real builder stores for
         * the SDK; this stub keeps only app id and name.
         */
        public Builder useTextureView(boolean useTextureView) {
            return this;
        }

        public Builder titleBarTheme(int theme) {
            return this;
        }

        public Builder allowShowNotify(boolean allow) {
            return this;
        }

        public Builder allowShowPageWhenScreenLock(boolean allow) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder directDownloadNetworkType(int... networkTypes) {
            return this;
        }

        public Builder supportMultiProcess(boolean support) {
            return this;
        }

        public TTAdConfig build() {
            return new TTAdConfig(mAppId, mAppName);
        }
    }
}
