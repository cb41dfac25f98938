/*
 * Google Play payment channel as OneSDK sees it. The only state is whether this channel is
 * selected, which the app sets and OneSDK logs when the channel is added. Every lifecycle hook is
 * empty, and both boolean hooks return false.
 */
package com.solvobex.payment;

import android.content.Intent;
import android.os.Bundle;

/**
 * Google Play payment channel. No purchase is made through OneSDK yet, so the lifecycle hooks do
 * nothing.
 */
public class OnePaymentChannelGooglePlay implements IOnePaymentChannel {
    /**
     * False until setSelected(true) is called.
     */
    private boolean mSelected = false;

    public void setSelected(boolean selected) {
        mSelected = selected;
    }

    /**
     * Read by OneSDK.AddPaymentChannels for its log line.
     */
    @Override
    public boolean isSelected() {
        return mSelected;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return false;
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }
}
