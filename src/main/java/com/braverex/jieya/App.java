/*
 * Application subclass that starts the ads SDK, the image loader and analytics pre-initialisation
 * when the process starts. It also derives screen scale values and holds app-wide flags and ad
 * unit ids. Other classes reach the single instance through instance(), which returns null until
 * onCreate has run. Analytics setup only completes when initUmengSDK is called later. The remote
 * configuration is requested only from the main process.
 */
package com.braverex.jieya;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;

import com.huawei.hms.ads.HwAds;
import com.huawei.hms.api.HuaweiMobileServicesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

public class App extends Application {

    /**
     * Set to true when a banner is clicked or a rewarded video starts; nothing in this class
     * resets it.
     */
    public boolean adClicked = false;
    private static App app;
    /**
     * Field initialisers run while the Application is constructed on the main thread, so this
     * handler posts to the main looper.
     */
    public Handler handler = new Handler(Looper.myLooper());

    public ServerCfg serverCfg = new ServerCfg();

    public boolean bSmallPhone = false;
    public boolean bInExam = false;
    public float scaleFactor = 1f;
    public static final boolean IgnoreAllAd = false;

    @Override
    public void onCreate() {
        super.onCreate();
        app = this;
        HuaweiMobileServicesUtil.setApplication(this);
        HwAds.init(this);

        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));

        preInitUmengSdk();

        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Width relative to a 720-pixel baseline; for example, 1080 pixels wide gives 1.5.
        scaleFactor = dm.widthPixels / 720f;
        float ratio = (float) dm.widthPixels / dm.heightPixels;
        // Example: 1080x1920 gives 0.5625, which meets the threshold and marks the device small.
        // 720x1440 gives 0.5 and does not.
        bSmallPhone = ratio >= 0.56220716f;

        MyLog.info("当前版本: " + AndroidUtils.getAppVersionName(this));

        // 只在主进程中请求远程配置
        String currentProcessName = AndroidUtils.getCurrentProcessNameByAT();
        // Comparing the process name with the package name keeps the app's secondary processes
        // from requesting the configuration again.
        if (this.getPackageName().equals(currentProcessName)) {
            MyLog.info("-----获取远程配置");
            Strategy.reqDepenCfg();
        }
    }

    private void preInitUmengSdk() {
        UMConfigure.preInit(this, Umeng_AppKey, Umeng_Channel);
        UMConfigure.setLogEnabled(bDebug);
    }

    public void initUmengSDK() {
        UMConfigure.init(this, Umeng_AppKey, Umeng_Channel, UMConfigure.DEVICE_TYPE_PHONE, null);
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.AUTO);
    }

    public int randomBannerRefreshTime() {
        int diff = serverCfg.getBannerRefreshMax() - serverCfg.getBannerRefreshMin();
        // Math.random() is below 1 and the cast truncates, so the result runs from min up to max
        // minus one. For example, min 30 and max 60 gives 30 to 59.
        return (int) (Math.random() * diff + serverCfg.getBannerRefreshMin());
    }

    public static App instance() {
        return app;
    }

    public static final boolean bDebug = BuildConfig.DEBUG;

    public static final String Umeng_AppKey = "YOUR_UMENG_APP_KEY";
    public static final String Umeng_Channel = "huawei";

    public static final boolean SplashAdToggle = true;
    public static final boolean bUseTestAdId = false;

    public static final String PassLevelAdId = "YOUR_PASS_LEVEL_AD_ID";
    public static final String SplashAdId = "YOUR_SPLASH_AD_ID";
    public static final String VideoAdId = "YOUR_VIDEO_AD_ID_1";
    public static final String VideoAdId_2 = "YOUR_VIDEO_AD_ID_2";
    public static final String BannerAdId = "YOUR_BANNER_AD_ID";
    public static final String InterstitialAd = "YOUR_INTERSTITIAL_AD_ID";
    public static final String NativeAd1 = "YOUR_NATIVE_AD_ID_1";
    public static final String NativeAd2 = "YOUR_NATIVE_AD_ID_2";
    public static final String NativeBig1 = "YOUR_NATIVE_BIG_AD_ID_1";
    public static final String NativeBig2 = "YOUR_NATIVE_BIG_AD_ID_2";
    public static final String DialogNativeAd1 = "YOUR_DIALOG_NATIVE_AD_ID_1";
    public static final String DialogNativeAd2 = "YOUR_DIALOG_NATIVE_AD_ID_2";
    public static final String SingleDialogID1 = "YOUR_DIALOG_NATIVE_AD_ID_1";
    public static final String SingleDialogID2 = "YOUR_DIALOG_NATIVE_AD_ID_2";
    public static final String CustomSplashAdId = "YOUR_CUSTOM_SPLASH_AD_ID";

}
