/*
 * Defines the name strings that each ad channel returns from getName, so listener callbacks can
 * tell which channel sent them; each field is a public static String read by the channel classes.
 */
package com.solvobex.ads;

public class OneAdChannelNames {
    public static String AD_CHANNEL_FACEBOOK = "Facebook";
    public static String AD_CHANNEL_ADMOB = "AdMob";
    public static String AD_CHANNEL_SUPERSONIC = "SuperSonic";
    public static String AD_CHANNEL_CHARTBOOST = "ChartBoost";
    public static String AD_CHANNEL_BUAD = "BuAd";
    public static String AD_CHANNEL_VUNGLE = "Vungle";
    public static String AD_CHANNEL_UNITY_ADS = "UnityAds";
    public static String AD_CHANNEL_APPLOVIN = "Applovin";
    public static String AD_CHANNEL_MINTEGRAL = "Mintegral";
    public static String AD_CHANNEL_UP_ADS = "UpAds";
}
