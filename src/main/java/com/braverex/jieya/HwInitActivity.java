/*
 * Splash screen shown at launch. It requests a full-screen splash ad first and, if that fails,
 * loads a native ad shown as a custom splash before moving on to CusActivity. A message on
 * timeoutHandler bounds the wait: ten seconds for the splash ad, then five seconds once the
 * fallback is requested. Each request clears the previous timeout. Every path onward goes through
 * jump, whose hasPaused check starts the next activity once while this screen is in front, and
 * again after the user returns to it.
 */
package com.braverex.jieya;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.VideoConfiguration;
import com.huawei.hms.ads.nativead.NativeAd;
import com.huawei.hms.ads.nativead.NativeAdConfiguration;
import com.huawei.hms.ads.nativead.NativeAdLoader;
import com.huawei.hms.ads.nativead.NativeView;
import com.huawei.hms.ads.splash.SplashView;
import com.huawei.hms.jos.games.Games;

public class HwInitActivity extends Activity {
    /**
     * 定义一个倒计时的总时间，单位是ms
     */
    private static final int AD_TIMEOUT = 10 * 1000;

    /**
     * Set by jump and by onStop so that later jump calls do nothing; onRestart clears it.
     */
    private boolean hasPaused = false;
    SplashView mSplashView;

    private static final int MSG_AD_TIMEOUT = 1001;
    // 开屏广告加载失败标志。
    boolean sysSplashFailed = false;
    boolean customSplashFailed = false;
    // 开屏广告加载超时Handler。
    private Handler timeoutHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message message) {
            // Without window focus the message is dropped and not re-posted, which leaves the next
            // step to the ad callbacks, the skip view or onRestart.
            if (hasWindowFocus()) {
                jump();
            }
            return false;
        }
    });

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Short-edge cutout mode needs API 28, so the translucent status bar and cutout layout
        // apply only from that level.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // 获取当前窗口。
            Window window = getWindow();
            // 设置状态栏透明。
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            // 设置全屏显示达到刘海屏机型的边缘区域。
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(lp);
        }

        setContentView(R.layout.hw_splash);
        mSplashView = findViewById(R.id.splash_ad_view);
        // loadAd uses mSplashView, so it must run after setContentView and the view lookup.
        loadAd();
    }


    private void jump() {
        MyLog.info("jump called!");
        // The guard lets the timeout, the ad callbacks and the skip view all call jump while
        // CusActivity is still started only once.
        if (!hasPaused) {
            this.hasPaused = true;
            Intent intent = new Intent(this, CusActivity.class);

            startActivity(intent);
            this.finish();
        }
    }

    @Override
    protected void onStop() {
        // 结束开屏广告展示。
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);
        // With the flag set, a late ad callback arriving while stopped cannot start the next
        // activity from the background.
        this.hasPaused = true;
        super.onStop();
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Returning to this screen goes straight on to CusActivity instead of waiting for an ad
        // again.
        this.hasPaused = false;
        this.jump();
    }

    private void showFloatWindowNewWay() {
        if (Strategy.INSTANCE.getBHwHasInit()) {
            Games.getBuoyClient(this).showFloatWindow();
        }
    }

    private void hideFloatWindowNewWay() {
        Games.getBuoyClient(this).hideFloatWindow();
    }

    /**
     * Requests one native ad as the fallback splash. On success it is laid over the splash view;
     * on failure jump runs at once.
     */
    void loadSecondAd() {
        NativeAdLoader.Builder builder = new NativeAdLoader.Builder(this, App.CustomSplashAdId);
        builder.setNativeAdLoadedListener(new NativeAd.NativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAd) {
                showSecondAd(nativeAd);
            }
        }).setAdListener(new AdListener() {
            @Override
            public void onAdFailed(int errorCode) {
                customSplashFailed = true;
                MyLog.info("原生插屏加载失败!");
                jump();
            }
        });

        VideoConfiguration videoConfiguration = new VideoConfiguration.Builder()
                .setStartMuted(true)
                .build();

        NativeAdConfiguration adConfiguration = new NativeAdConfiguration.Builder()
                .setVideoConfiguration(videoConfiguration)
                // 同意自定义广告标签。
                .setRequestCustomDislikeThisAd(true)
                // 同意返回多个图片。
                .setRequestMultiImages(true)
                // 设置AdChoices在广告内容中的渲染位置。
                .setChoicesPosition(4)
                .build();

        builder.setNativeAdOptions(adConfiguration);
        NativeAdLoader nativeAdLoader = builder.build();
        nativeAdLoader.loadAd(new AdParam.Builder().build());

        // Replaces the ten-second splash timeout with a five-second one counted from this request.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);

        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, 5000 /* delayMillis */);
    }

    private void showSecondAd(NativeAd ad) {
        // Define the native ad view.
        NativeView nativeView;
        // Dynamically load ad template
        nativeView = (NativeView) this.getLayoutInflater().inflate(R.layout.activity_splash2, null);

        nativeView.setTitleView(nativeView.findViewById(R.id.tv_recommand));
        ((TextView) nativeView.getTitleView()).setText(ad.getTitle());

        nativeView.setMediaView(nativeView.findViewById(R.id.ivBigImg));
        nativeView.getMediaView().setMediaContent(ad.getMediaContent());

        nativeView.setCallToActionView(nativeView.findViewById(R.id.click_bn));
        if (ad.getCallToAction() != null) {
            ((Button) nativeView.getCallToActionView()).setText(ad.getCallToAction());
        }
        // Hide the call-to-action button when the ad has no call-to-action text.
        nativeView.getCallToActionView().setVisibility(ad.getCallToAction() != null ? View.VISIBLE : View.INVISIBLE);

        // The skip view leaves at once; otherwise the pending five-second timeout still ends the
        // native splash.
        View skipView = nativeView.findViewById(R.id.sp_skip);
        skipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jump();
            }
        });

        nativeView.setNativeAd(ad);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        // addContentView adds the native view on top of the existing layout, so it covers the
        // splash view instead of replacing it.
        addContentView(nativeView, layoutParams);
    }

    private void loadAd() {
        // Obtain an AdParam object.
        AdParam adParam = new AdParam.Builder().build();
        SplashView.SplashAdLoadListener splashAdLoadListener = new SplashView.SplashAdLoadListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // Invoked when an ad fails to be loaded.
                MyLog.info("系统插屏加载失败!");
                sysSplashFailed = true;
                loadSecondAd();
            }

            @Override
            public void onAdDismissed() {
                // Invoked when the ad is closed.
                if (!sysSplashFailed) {
                    jump();
                }
            }

            @Override
            public void onAdLoaded() {
                // Invoked when an ad is loaded successfully.
            }
        };
        mSplashView.setAudioFocusType(1);
        mSplashView.load(App.SplashAdId, ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, adParam, splashAdLoadListener);

        // Clearing first leaves only one pending timeout if loadAd runs again.
        timeoutHandler.removeMessages(MSG_AD_TIMEOUT);

        timeoutHandler.sendEmptyMessageDelayed(MSG_AD_TIMEOUT, AD_TIMEOUT /* delayMillis */);
    }
}
