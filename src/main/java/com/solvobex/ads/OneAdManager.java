/*
 * Keeps one shared registry of named ad channels, forwards activity lifecycle events to all of
 * them, and picks which channel should show an ad of a given type. To pick a channel it first asks
 * every registered channel whether that ad type is ready for the placement. It then makes a random
 * draw among the ready channels, weighted by per-type weight tables that are filled from JSON
 * strings. Channels report ad events back through the listener methods, which hand them to native
 * code on the GL thread. initContext must run before registerChannel, because each channel is
 * initialized with the activity held at registration time.
 */
package com.solvobex.ads;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.solvobex.onesdk.IOneLifeCycle;
import com.solvobex.onesdk.OneSDK;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class OneAdManager implements IOneLifeCycle, OneAdListener {
	private static String TAG = "OneAdManager";
	private static OneAdManager mInstance;
	/**
	 * Channels keyed by the name given at registration. Registering an existing name replaces the
	 * map entry, but init has already been called on the earlier channel.
	 */
	private Map<String, OneAdChannel> mAdChannels = new HashMap<String, OneAdChannel>();
	private Activity mActivity;
	/**
	 * Per-ad-type weight tables keyed by channel name. A channel missing from a table gets weight
	 * 1 in getChannelWeight.
	 */
	private Map<String, Integer> mInterstitialAdWeights = new HashMap<String, Integer>();
	private Map<String, Integer> mBannerAdWeights = new HashMap<String, Integer>();
	private Map<String, Integer> mRewardedAdWeights = new HashMap<String, Integer>();
	private Map<String, Integer> mNativeAdWeights = new HashMap<String, Integer>();

	private OneAdManager() {
	}
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static OneAdManager getInstance() {
		if (mInstance == null) {
    		mInstance = new OneAdManager();
    	}
    	return mInstance;
	}
	
	/**
	 * Stores the activity that registerChannel hands to each channel's init. Channels registered
	 * earlier keep the activity they were given.
	 */
	public void initContext(Activity activity) {
		mActivity = activity;
	}

	// 注册广告渠道
	public void registerChannel(String channelName, OneAdChannel adChannel) {
		mAdChannels.put(channelName, adChannel);
		// The manager is passed as the listener, so the channel's ad events come back through
		// onInterstitialAdFinished and the video callbacks below.
		adChannel.init(mActivity, this);
	}

	public OneAdChannel getChannel(String channelName) {
		return mAdChannels.get(channelName);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// HashMap iteration order is unspecified, so channels receive each lifecycle event in no
		// fixed order.
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onCreate(savedInstanceState);
		}
	}
	
	@Override
	public void onDestroy() {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onDestroy();
		}
	}

	@Override
	public void onStart() {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onStart();
		}
	}

	@Override
	public void onStop() {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onStop();
		}
	}

	@Override
	public void onPause() {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onPause();
		}
	}

	@Override
	public void onResume() {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onResume();
		}
	}

	@Override
	public void onNewIntent(Intent intent) {
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onNewIntent(intent);
		}
	}


	@Override
	public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
		// Every channel sees the result. Their return values are ignored and true is returned in
		// all cases.
		for (OneAdChannel channel : mAdChannels.values()) {
			channel.onActivityResult(requestCode, resultCode, data);
		}
		return true;
	}
	
	@Override
	public boolean onBackPressed() {
		boolean handled = false;
		// Every channel is asked, even after one has handled the event. The result is true if at
		// least one returned true.
		for (OneAdChannel channel : mAdChannels.values()) {
			if (channel.onBackPressed()) {
				handled = true;
			}
		}
		return handled;
	}

	// 显示交叉推广广告
	public void showCrossPromoteADByChannel(String channelName) {
		OneAdChannel channel = getChannel(channelName);
		// An unregistered name only logs an error and shows nothing.
		if (channel == null) {
			Log.e(TAG, "Channel " + channelName + " does not exist!");
			return;
		}
		channel.showCrossPromotionAds();
	}
	
	/**
	 * Turns an ad type constant into a label used in log messages. Any other value yields
	 * "UnknowType:" followed by the given type.
	 */
	public String getAdName(String adType) {
		if (adType.equals(OneAdType.AD_TYPE_BANNER)) {
			return "Banners";
		} 
		else if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL)) {
			return "Interstitial";
		} 
		else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD)) {
			return "NativeAds";
		} 
		else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO)) {
			return "RewardedVideo";
		}
		return "UnknowType:" + adType;
	}

	/**
	 * Returns one channel that has this ad type ready, chosen by weight. Returns null when no
	 * channel is ready or the ready channels' weights sum to zero.
	 */
	public OneAdChannel trySelectAdChannel(String adType, String placement) {
		List<OneAdChannel> foundChannels = new ArrayList<OneAdChannel>();
		for (OneAdChannel channel : mAdChannels.values()) {
			if (isAdReady(channel, adType, placement)) {
				foundChannels.add(channel);
			}
		}
		OneAdChannel channel = randomPickAdChannel(adType, foundChannels);
		if (channel != null ) {
			Log.d(TAG, "trySelectLoadedAd " + getAdName(adType) + " Success Channel:" + channel.getName());
		} else{
			Log.d(TAG, "trySelectLoadedAd " + getAdName(adType) + " Not Found Any Channel");
		}
		return channel;
	}

	/**
	 * Routes to the readiness check for the ad type. Rewarded video ignores the placement, and a
	 * type not listed here is never reported ready.
	 */
	public boolean isAdReady(OneAdChannel channel, String adType, String placement) {
		if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL)) {
			if (channel.isAdReady(placement)) {
				return true;
			}
		} 
		else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO)) {
			if (channel.isRewardVideoReady()) {
				return true;
			}
		} 
		else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD)) {
			if (channel.isNativeAdReady(placement)) {
				return true;
			}
		} 
		else if (adType.equals(OneAdType.AD_TYPE_BANNER)) {
			if (channel.isBannerAdReady(placement)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Weighted random choice: it draws r in [0, total) and returns the first channel whose running
	 * weight sum exceeds r. Example: weights A=3 and B=1 give a total of 4; r of 0, 1 or 2 picks A
	 * and r of 3 picks B, so A wins three times in four. A channel of weight 0 is never picked,
	 * because adding 0 cannot be the step that first pushes the sum past r.
	 */
	private OneAdChannel randomPickAdChannel(String adType, List<OneAdChannel> channels) {
		if (channels.isEmpty()) {
			return null;
		}
		OneAdChannel ret = null;
		int totalChannelWeight = calcTotalChannelWeight(adType, channels);
		Log.d(TAG, "totalChannelWeight:" + totalChannelWeight);
		// A zero total leaves no weight to draw against, so no channel is returned.
		if (totalChannelWeight == 0) {
			return null;
		}
		int r = randomNextInt(totalChannelWeight);
		int total = 0;
		for (int i = 0; i < channels.size(); ++i) {
			OneAdChannel channel = channels.get(i);
			if (channel == null) {
				continue;
			}
			int channelWeight = getChannelWeight(channel.getName(), adType);
			total += channelWeight;
			if (total > r) {
				ret = channel;
				break;
			}
		}
		return ret;
	}

	private int randomNextInt(int max) {
		// Math.random is in [0, 1), so for a positive max the floor of the product lies between 0
		// and max - 1.
		return (int) Math.floor(Math.random() * max); // [0 ~ max)
	}

	private int calcTotalChannelWeight(String adType, List<OneAdChannel> channels) {
		int totalChannelWeight = 0;
		for (int i = 0; i < channels.size(); ++i) {
			OneAdChannel channel = channels.get(i);
			int channelWeight = getChannelWeight(channel.getName(), adType);
			Log.d(TAG, getAdName(adType) + " channel weight:" + channel.getName() + "," + channelWeight);
			totalChannelWeight += channelWeight;
		}
		return totalChannelWeight;
	}

	/**
	 * Chooses the table for the ad type. An unrecognized type, or a channel absent from the table,
	 * keeps the default weight 1, so unconfigured channels compete equally.
	 */
	private int getChannelWeight(String channelName, String adType) {
		Log.d(TAG, "getChannelWeight:" + channelName);
		Map<String, Integer> adWeight = null;
		int adWeightValue = 1;
		if (adType.equals(OneAdType.AD_TYPE_BANNER)) {
			adWeight = mBannerAdWeights;
		} else if (adType.equals(OneAdType.AD_TYPE_REWARDED_VIDEO)) {
			adWeight = mRewardedAdWeights;
		} else if (adType.equals(OneAdType.AD_TYPE_INTERSTITIAL)) {
			adWeight = mInterstitialAdWeights;
		} else if (adType.equals(OneAdType.AD_TYPE_NATIVE_AD)) {
			adWeight = mNativeAdWeights;
		}
		if (adWeight != null) {
			if (adWeight.containsKey(channelName)) {
				adWeightValue = adWeight.get(channelName);
				Log.d(TAG, "getChannelWeight containsKey:" + channelName
						+ ",weight:" + adWeight.get(channelName));
			}
		}
		return adWeightValue;
	}

	/**
	 * Each setter replaces one weight table from a JSON object that maps channel names to integer
	 * weights, e.g. {"A":3,"B":1}.
	 */
	public void setInterstitialAdWeightConfig(String cfg) {
		setAdWeightConfig(cfg, mInterstitialAdWeights);
	}

	public void setRewardAdWeightConfig(String cfg) {
		setAdWeightConfig(cfg, mRewardedAdWeights);
	}

	public void setBannerAdWeightConfig(String cfg) {
		setAdWeightConfig(cfg, mBannerAdWeights);
	}

	public void setNativeAdWeightConfig(String cfg) {
		setAdWeightConfig(cfg, mNativeAdWeights);
	}


	private void setAdWeightConfig(String cfg, Map<String, Integer> map) {
		try {
			// Parsing happens before the clear, so a string that is not a JSON object throws here
			// and leaves the old table untouched. A non-integer value makes getInt throw after the
			// clear, and the table then keeps only the entries copied before it. Errors are
			// printed and not reported to the caller.
			JSONObject jsonWeight = new JSONObject(cfg);
			map.clear();
			Iterator<String> keys = jsonWeight.keys();
			while (keys.hasNext()) {
				String k = keys.next();
				map.put(k, jsonWeight.getInt(k));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	// OneAdListener
	@Override
	public void onInterstitialAdFinished(final String channelName){
		// The callback is not forwarded directly but queued onto the GL thread, where the native
		// method runs later. Parameters are final so the Runnable can capture them.
		OneSDK.AsyncRunOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeOnInterstitialAdFinished(channelName);
			}
		});
	}

	@Override
	public void onVideoAdBegin(){
		
		OneSDK.AsyncRunOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeOnVideoAdBegin();
			}
		});
	}
	
	@Override
	public void onVideoAdEnd(){
		
		OneSDK.AsyncRunOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeOnVideoAdEnd();
			}
		});
	}
	
	@Override
	public void onVideoAdFinished(final String channelName, final String rewardKey, final boolean isSkipped){
		
		OneSDK.AsyncRunOnGLThread(new Runnable() {
			@Override
			public void run() {
				NativeOnVideoAdFinished(channelName, rewardKey, isSkipped);
			}
		});
	}

	// native callback
	protected static native void  NativeOnInterstitialAdFinished(String channelName);
	/**
	 * Implemented in native code and invoked from the GL-thread Runnables above.
	 */
	protected static native void  NativeOnVideoAdBegin();
	protected static native void  NativeOnVideoAdEnd();
	protected static native void  NativeOnVideoAdFinished(String channelName, String rewardKey, boolean isSkipped);
}
