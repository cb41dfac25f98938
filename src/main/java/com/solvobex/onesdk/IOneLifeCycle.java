package com.solvobex.onesdk;

import android.content.Intent;
import android.os.Bundle;

/**
 * Activity lifecycle events that OneSDK passes on to every ad channel, analytics and payment
 * channel.
 */
public interface IOneLifeCycle {
    void onCreate(Bundle savedInstanceState);

    void onStart();

    void onResume();

    void onPause();

    void onStop();

    void onDestroy();

    void onNewIntent(Intent intent);

    /**
     * Returns true when the result was handled.
     */
    boolean onActivityResult(int requestCode, int resultCode, Intent data);

    /**
     * Returns true when the back press was consumed.
     */
    boolean onBackPressed();
}
