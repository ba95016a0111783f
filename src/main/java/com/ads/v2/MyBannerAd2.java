/*
 * Places a banner ad along the bottom of the activity's content frame and hands the view to a
 * Kotlin callback once an ad loads. Each show call rebuilds the banner view from scratch before
 * loading it. hide only makes the current view invisible and leaves it attached.
 */
package com.ads.v2;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import com.braverex.jieya.App;
import com.braverex.jieya.CusActivity;
import com.braverex.jieya.MyLog;
import com.huawei.hms.ads.AdListener;
import com.huawei.hms.ads.AdParam;
import com.huawei.hms.ads.BannerAdSize;
import com.huawei.hms.ads.banner.BannerView;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class MyBannerAd2 {
    Function1<View, Unit> adReadyCallback;
    private BannerView bannerAdView;

    /**
     * The callback is stored before initBannerAd runs, because the listener built there reads this
     * field when the ad loads.
     */
    public void show(Function1<View, Unit> adReadyCallback) {
        this.adReadyCallback = adReadyCallback;
        initBannerAd();

        AdParam adParam = new AdParam.Builder().build();
        bannerAdView.loadAd(adParam);
    }

    private void initBannerAd() {
        Activity activity = CusActivity.getGActivity();
        FrameLayout rootView = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        // 创建广告视图
        if (bannerAdView != null){
            rootView.removeView(bannerAdView);
            bannerAdView.destroy();
        }
        bannerAdView = new BannerView(activity);
        bannerAdView.setAdId(App.BannerAdId);
        // 设置广告栏栏尺寸为“BANNER_SIZE_360_57”
        bannerAdView.setBannerAdSize(BannerAdSize.BANNER_SIZE_360_57);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        params.gravity = Gravity.BOTTOM;
        // 将广告视图添加至指定父容器
        rootView.addView(bannerAdView, params);

        // 将广告栏刷新间隔设置为60S
        bannerAdView.setBannerRefresh(60);
        // 设置广告视图广告事件监听器
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // The callback receives the banner view itself, which is already attached to the
                // content frame at this point.
                adReadyCallback.invoke(bannerAdView);
            }

            @Override
            public void onAdClicked() {
                App.instance().adClicked = true;
            }

            @Override
            public void onAdFailed(int errorCode) {
                MyLog.info("MyBannerAd2 onAdFailed.... errorCode:" + errorCode);
            }
        });
    }

    /**
     * The view stays attached with its listener. A later show builds a new view rather than making
     * this one visible again.
     */
    public void hide() {
        if (bannerAdView != null) {
            bannerAdView.setVisibility(View.INVISIBLE);
        }
    }
}
