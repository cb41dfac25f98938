package com.solvobex.ads;

/**
 * Ad types that OneAdManager selects channels for.
 */
public class OneAdType {
    public static String AD_TYPE_BANNER = "banner";
    public static String AD_TYPE_INTERSTITIAL = "interstitial";
    public static String AD_TYPE_REWARDED_VIDEO = "rewardedVideo";
    public static String AD_TYPE_NATIVE_AD = "nativeAd";
}
