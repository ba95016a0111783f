// Stand-in for HUAWEI Ads' banner view: a blue strip once its ad has loaded.
package com.huawei.hms.ads.banner

import android.content.Context
import android.graphics.Color
import android.widget.FrameLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.BannerAdSize
import com.huawei.hms.ads.HwAds

class BannerView(context: Context) : FrameLayout(context) {
    var adId = ""
    var bannerAdSize: BannerAdSize? = null
    var adListener: AdListener? = null

    /**
     * Ignored here; in HUAWEI Ads it sets the banner's refresh interval in seconds.
     */
    fun setBannerRefresh(seconds: Long) {}

    fun loadAd(param: AdParam) = HwAds.load(adId, {
        setBackgroundColor(Color.BLUE)
        minimumHeight = bannerAdSize?.height ?: 0
        adListener?.onAdLoaded()
    }, { adListener?.onAdFailed(it) })

    /** Releases the ad: no more events reach the listener. The view stays where it was put. */
    fun destroy() {
        adListener = null
    }
}
