package com.solvobex.ads;

/**
 * Ad events that the channels report; OneAdManager passes them to the game.
 */
public interface OneAdListener {
    void onInterstitialAdFinished(String channelName);

    void onVideoAdBegin();

    void onVideoAdEnd();

    void onVideoAdFinished(String channelName, String rewardKey, boolean isSkipped);
}
