/*
 * Stand-in for the game's native library (the cocos2d-x game's C++ side is not rebuilt here).
 * It implements the native methods the Java side declares; each logs its call and arguments
 * through android.util.Log under the tag "GameNative".
 */
#include <jni.h>
#include <stdio.h>

/* The game's value for AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG. */
#define AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG 1

static void log_call(JNIEnv *env, const char *message) {
    jclass log = (*env)->FindClass(env, "android/util/Log");
    jmethodID d = (*env)->GetStaticMethodID(env, log, "d", "(Ljava/lang/String;Ljava/lang/String;)I");
    jstring tag = (*env)->NewStringUTF(env, "GameNative");
    jstring text = (*env)->NewStringUTF(env, message);
    (*env)->CallStaticIntMethod(env, log, d, tag, text);
}

/* Writes a Java string's characters into buffer; a null string gives "null". */
static const char *chars(JNIEnv *env, jstring s, char *buffer, size_t size) {
    if (s == NULL) {
        snprintf(buffer, size, "null");
    } else {
        const char *utf = (*env)->GetStringUTFChars(env, s, NULL);
        snprintf(buffer, size, "%s", utf);
        (*env)->ReleaseStringUTFChars(env, s, utf);
    }
    return buffer;
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnInterstitialAdFinished(JNIEnv *env, jclass cls, jstring channelName) {
    char channel[256], message[512];
    snprintf(message, sizeof message, "onInterstitialAdFinished(%s)", chars(env, channelName, channel, sizeof channel));
    log_call(env, message);
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdBegin(JNIEnv *env, jclass cls) {
    log_call(env, "onVideoAdBegin()");
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdEnd(JNIEnv *env, jclass cls) {
    log_call(env, "onVideoAdEnd()");
}

JNIEXPORT void JNICALL Java_com_solvobex_ads_OneAdManager_NativeOnVideoAdFinished(JNIEnv *env, jclass cls, jstring channelName, jstring rewardKey, jboolean isSkipped) {
    char channel[256], reward[256], message[640];
    snprintf(message, sizeof message, "onVideoAdFinished(%s, %s, %s)", chars(env, channelName, channel, sizeof channel),
             chars(env, rewardKey, reward, sizeof reward), isSkipped ? "true" : "false");
    log_call(env, message);
}

JNIEXPORT void JNICALL Java_com_solvobex_config_FirebaseRemoteConfigManager_onRemoteConfigReceived(JNIEnv *env, jobject self) {
    log_call(env, "onRemoteConfigReceived()");
}

JNIEXPORT jint JNICALL Java_com_solvobex_ads_waterfall_AD_1CACHE_1STRATEGY_getValueOfAdCacheStrategyAsyncWithConfig(JNIEnv *env, jclass cls) {
    log_call(env, "getValueOfAdCacheStrategyAsyncWithConfig()");
    return AD_CACHE_STRATEGY_ASYNC_WITH_CONFIG;
}
