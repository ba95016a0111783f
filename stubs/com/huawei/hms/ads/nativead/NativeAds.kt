// Stand-in for HUAWEI Ads' native ads: a loaded ad is made from the request, its title naming the
// ad id; its media is a grey box.
package com.huawei.hms.ads.nativead

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.util.Log
import android.view.View
import android.widget.FrameLayout
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.VideoConfiguration

class MediaContent

class NativeAd(adId: String) {
    val title = "Ad $adId"
    val mediaContent = MediaContent()
    val callToAction = "Open"

    fun interface NativeAdLoadedListener {
        fun onNativeAdLoaded(ad: NativeAd)
    }
}

class NativeAdConfiguration {
    class Builder {
        /**
         * These options are dropped here, whereas HUAWEI Ads builds them into the configuration.
         */
        fun setVideoConfiguration(configuration: VideoConfiguration) = this
        fun setRequestCustomDislikeThisAd(request: Boolean) = this
        fun setRequestMultiImages(request: Boolean) = this
        fun setChoicesPosition(position: Int) = this
        fun build() = NativeAdConfiguration()
    }
}

class NativeAdLoader private constructor(private val builder: Builder) {
    fun loadAd(param: AdParam) = HwAds.load(builder.adId,
        { builder.loadedListener?.onNativeAdLoaded(NativeAd(builder.adId)) },
        { builder.adListener?.onAdFailed(it) })

    class Builder(context: Context, internal val adId: String) {
        internal var loadedListener: NativeAd.NativeAdLoadedListener? = null
        internal var adListener: AdListener? = null

        fun setNativeAdLoadedListener(listener: NativeAd.NativeAdLoadedListener) = apply { loadedListener = listener }
        fun setAdListener(listener: AdListener) = apply { adListener = listener }
        fun setNativeAdOptions(configuration: NativeAdConfiguration) = this
        fun build() = NativeAdLoader(this)
    }
}

class MediaView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    fun setMediaContent(content: MediaContent) {
        setBackgroundColor(Color.LTGRAY)
    }
}

class NativeView(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    lateinit var titleView: View
    lateinit var mediaView: MediaView
    lateinit var callToActionView: View

    fun setNativeAd(ad: NativeAd) {
        callToActionView.setOnClickListener { Log.i("HMS", "native ad clicked: ${ad.title}") }
    }
}
