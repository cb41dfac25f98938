// Stand-in for the Pangle ad SDK (an ad service, not rebuilt here): only the members the project calls.
// The banner's view is a plain placeholder: the word "Ad" on a solid bar.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class TTBannerAd {
    private final TextView mBannerView;

    TTBannerAd(Context context) {
        mBannerView = new TextView(context);
        mBannerView.setText("Ad");
        mBannerView.setGravity(Gravity.CENTER);
        mBannerView.setTextColor(Color.WHITE);
        mBannerView.setBackgroundColor(Color.rgb(0x43, 0x5A, 0x9B));
    }

    public View getBannerView() {
        return mBannerView;
    }
}
