/*
 * Hosts the Cocos2d-x game and wires it to OneSDK. For the task's root activity, onCreate
 * initializes OneSDK and notifications, registers the payment, analytics and ad modules built by
 * the three protected factory methods, and then forwards onCreate. Later lifecycle callbacks,
 * activity results, new intents and back presses are forwarded to OneSDK as well. runOnJavaThread
 * lets OneSDK post work to a handler, and getAdConfig reads the "google" section of a bundled JSON
 * asset.
 */
package com.solvobex.main;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.http.SslError;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.solvobex.ads.OneAdChannel;
import com.solvobex.ads.OneAdChannelBuAd;
import com.solvobex.analytics.IOneAnalytics;
import com.solvobex.analytics.OneBuglyAnalytics;
import com.solvobex.analytics.OneTalkingDataAnalytics;
import com.solvobex.onesdk.OneGameListener;
import com.solvobex.onesdk.OneSDK;
import com.solvobex.payment.IOnePaymentChannel;
import com.solvobex.payment.OnePaymentChannelGooglePlay;
import com.tinytapgame.bowl.R;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import notification.NotificationsManager;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class AppActivity extends Cocos2dxActivity implements OneGameListener {
    private static String TAG = "Main";
    /**
     * Created when the class is initialized, so it posts to the looper of the thread that loaded
     * AppActivity; runOnJavaThread relies on it.
     */
    static Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When this activity is started on top of an existing task, setup is skipped after
        // super.onCreate, yet the lifecycle overrides below still call into OneSDK for that
        // instance.
        if (!isTaskRoot()) {
            return;
        }

        // OneSdk init 初始化 one sdk 的接口
        OneSDK.initialize(this, this, this, R.drawable.ic_launcher, NotificationsManager.getInstance());
        NotificationsManager.getInstance().initNotification(getString(R.string.channel_name),
                getString(R.string.channel_description), getString(R.string.channel_id));

        // The modules are added after OneSDK.initialize and before OneSDK.onCreate, so all of them
        // are already registered when onCreate is forwarded.
        OneSDK.AddPaymentChannels(createPaymentChannel());

        OneSDK.AddAnalyticses(createAnalyticses());

        OneSDK.AddAdChannels(createAdChannels());

        OneSDK.onCreate(savedInstanceState);

        WebViewClient client = new WebViewClient() {
            @Override
            public void onReceivedSslError(WebView view, final SslErrorHandler handler, SslError error) {
                AlertDialog.Builder builder = new AlertDialog.Builder(AppActivity.this); // 创建对话框
                builder.setMessage(R.string.notification_error_ssl_cert_invalid);
                builder.setPositiveButton("continue", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 继续加载网页。 Proceed with the load
                        handler.proceed();
                    }
                });
                builder.setNegativeButton("cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.cancel();// 取消加载网页
                    }
                });
                final AlertDialog dialog = builder.create(); // 创建AlertDialog对象
                dialog.show(); // 显示对话框
            }
        };
    }

    @Override
    public Cocos2dxGLSurfaceView onCreateView() {
        Cocos2dxGLSurfaceView glSurfaceView = new Cocos2dxGLSurfaceView(this);
        // Arguments are red, green, blue, alpha, depth and stencil bits: an RGB565 surface with no
        // alpha, a 16-bit depth buffer and an 8-bit stencil buffer.
        glSurfaceView.setEGLConfigChooser(5, 6, 5, 0, 16, 8);

        return glSurfaceView;
    }

    @Override
    protected void onResume() {
        super.onResume();
        OneSDK.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        OneSDK.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        OneSDK.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        OneSDK.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);

        OneSDK.onNewIntent(intent);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStop() {
        super.onStop();
        OneSDK.onStop();
    }

    @Override
    public void onBackPressed() {
        // When OneSDK reports the press as handled, the default behaviour, which finishes the
        // activity, is skipped.
        if (OneSDK.onBackPressed())
            return;

        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onStart() {
        // Unlike the other callbacks, OneSDK is notified before the superclass method runs.
        OneSDK.onStart();

        super.onStart();
    }

    /**
     * 默认支付接口内容
     *
     * @return List<IOnePaymentChannel>
     */
    protected List<IOnePaymentChannel> createPaymentChannel() {
        // Returns a single Google Play channel, marked as selected; a subclass can override this
        // to supply other channels.
        List<IOnePaymentChannel> paymentChannels = new ArrayList<IOnePaymentChannel>();
        OnePaymentChannelGooglePlay googlePlay = new OnePaymentChannelGooglePlay();
        googlePlay.setSelected(true);
        paymentChannels.add(googlePlay);
        return paymentChannels;
    }

    /**
     * 默认统计接口内容
     *
     * @return List<IOneAnalytics>
     */
    protected List<IOneAnalytics> createAnalyticses() {
        // Each tracker gets its id from string resources before it is added; Bugly receives an
        // empty third argument and TalkingData receives "android".
        List<IOneAnalytics> analyticsList = new ArrayList<IOneAnalytics>();
        OneBuglyAnalytics buglyAnalytics = new OneBuglyAnalytics();

        buglyAnalytics.initAppInfo(this, getString(R.string.bugly_id), "");
        analyticsList.add(buglyAnalytics);

        OneTalkingDataAnalytics talkingData = new OneTalkingDataAnalytics();
        talkingData.initAppInfo(this, getString(R.string.talking_data_id), "android");
        analyticsList.add(talkingData);

        return analyticsList;
    }

    /**
     * One BuAd channel is configured from string resources: the app id, the app name, and the
     * banner, interstitial and rewarded unit ids, with the last two arguments null.
     */
    protected List<OneAdChannel> createAdChannels() {
        List<OneAdChannel> adChannels = new ArrayList<>();

        OneAdChannelBuAd buAd = new OneAdChannelBuAd();
        buAd.initAd(getString(R.string.buad_app_id), getString(R.string.app_name),
                getString(R.string.buad_banner_id), getString(R.string.buad_interstitial_id), getString(R.string.buad_rewarded_id), null, null);
        adChannels.add(buAd);

        return adChannels;
    }

    /**
     * Reads config/ads_config.json from the assets, joins its lines without separators, and
     * returns the nested "google" object; this is harmless for JSON, where line breaks are only
     * whitespace. A read error is printed and parsing continues on whatever text was read. An
     * empty file, invalid JSON or a missing "google" key yields null. Example: {"google":
     * {"banner": "x"}} returns {"banner": "x"}.
     */
    protected JSONObject getAdConfig() {
        StringBuilder result = new StringBuilder();

        try {
            BufferedReader br = new BufferedReader(
                    new InputStreamReader(this.getContext().getAssets().open("config/ads_config.json"))
            );
            String line;
            while ((line = br.readLine()) != null) {
                result.append(line);
            }

            br.close();
        } catch(IOException e){
            e.printStackTrace();
        }

        Log.d(TAG, "The whole json res: " + result.toString());

        JSONObject json = null;

        try {
            json = new JSONObject(result.toString()).getJSONObject("google");
        } catch(JSONException e){
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Only queues r on mHandler and returns at once; r runs later on that handler's thread.
     */
    @Override
    public void runOnJavaThread(Runnable r) {
        mHandler.post(r);
    }
}
