// Stand-in for HUAWEI Ads' splash view: a loaded splash ad is an orange screen that is dismissed
// after three seconds.
package com.huawei.hms.ads.splash

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import com.huawei.hmf.tasks.onMain
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds

class SplashView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * Ignored here; in HUAWEI Ads it sets how a splash video ad takes audio focus.
     */
    fun setAudioFocusType(type: Int) {}

    fun load(adId: String, orientation: Int, param: AdParam, listener: SplashAdLoadListener) =
        HwAds.load(adId, {
            setBackgroundColor(Color.rgb(255, 140, 0))
            listener.onAdLoaded()
            onMain(3000) { listener.onAdDismissed() }
        }, { listener.onAdFailedToLoad(it) })

    abstract class SplashAdLoadListener {
        open fun onAdLoaded() {}
        open fun onAdFailedToLoad(errorCode: Int) {}
        open fun onAdDismissed() {}
    }
}
