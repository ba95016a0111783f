/*
 * Wraps one HMS interstitial. loadAd builds and loads it for an activity and reports the outcome
 * through onResult, and showAd later shows it and stores the close callback that the listener
 * calls. loadAd must come first, because showAd returns without doing anything while no ad has
 * been built.
 */
package com.ads

import android.app.Activity

import com.braverex.jieya.App
import com.braverex.jieya.MyLog
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.InterstitialAd

class MyInterstitialAd(private val adId: String = App.InterstitialAd) {
    private var ad: InterstitialAd? = null
    private var activity: Activity? = null
    /**
     * Starts as a no-op, so a close that comes before showAd sets a callback does nothing; the
     * listener reads this field when the ad closes, not when it loads.
     */
    private var onClosed: () -> Unit = {}

    /** Loads an interstitial for [activity] and reports whether it loaded. */
    fun loadAd(activity: Activity, onResult: (Boolean) -> Unit) {
        this.activity = activity
        ad = InterstitialAd(activity).apply {
            adId = this@MyInterstitialAd.adId
            adListener = object : AdListener() {
                override fun onAdLoaded() = onResult(true)

                override fun onAdFailed(errorCode: Int) {
                    MyLog.info("插屏加载失败: $errorCode")
                    onResult(false)
                }

                override fun onAdClosed() = onClosed()
            }
            loadAd(AdParam.Builder().build())
        }
    }

    /** Shows the loaded interstitial; [onClosed] is called when it closes. */
    fun showAd(onClosed: () -> Unit) {
        val loaded = ad ?: return
        this.onClosed = onClosed
        // The ad takes the player out of the game: coming back asks for no resume ad.
        App.instance().adClicked = true
        loaded.show(activity!!)
    }
}
