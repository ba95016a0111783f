// Stand-in for HUAWEI Ads (com.huawei.hms.ads), an ad service that no registry here serves. Every
// load calls back later on the main looper and fills, unless a test names its ad id in failingAdIds.
package com.huawei.hms.ads

import android.app.Activity
import android.content.Context
import android.util.Log
import com.huawei.hmf.tasks.onMain

object HwAds {
    /** Ad id to the error code that loads of that id fail with; set by tests only. */
    @JvmField
    val failingAdIds = HashMap<String, Int>()

    @JvmStatic
    fun init(context: Context) {
        Log.i("HMS", "HwAds init")
    }

    internal fun load(adId: String, loaded: () -> Unit, failed: (Int) -> Unit) = onMain {
        val code = failingAdIds[adId]
        Log.i("HMS", "ad $adId " + if (code == null) "loaded" else "failed: $code")
        if (code == null) loaded() else failed(code)
    }
}

class AdParam {
    class Builder {
        fun build() = AdParam()
    }
}

open class AdListener {
    open fun onAdLoaded() {}
    open fun onAdFailed(errorCode: Int) {}
    open fun onAdClicked() {}
    open fun onAdClosed() {}
}

class VideoConfiguration {
    class Builder {
        fun setStartMuted(muted: Boolean) = this
        fun build() = VideoConfiguration()
    }
}

class BannerAdSize(val width: Int, val height: Int) {
    companion object {
        @JvmField
        val BANNER_SIZE_360_57 = BannerAdSize(360, 57)
    }
}

/** An interstitial closes as soon as it has shown. */
class InterstitialAd(context: Context) {
    var adId = ""
    var adListener: AdListener? = null

    fun loadAd(param: AdParam) = HwAds.load(adId, { adListener?.onAdLoaded() }, { adListener?.onAdFailed(it) })

    fun show(activity: Activity) {
        Log.i("HMS", "interstitial $adId shown")
        onMain { adListener?.onAdClosed() }
    }
}
