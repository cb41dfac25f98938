// Stand-in for the AdMob SDK (an ad service, not rebuilt here): only the members the project calls.
package com.google.android.gms.ads;

public class VideoOptions {
    private VideoOptions() {
    }

    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
