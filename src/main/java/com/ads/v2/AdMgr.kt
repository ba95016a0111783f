/*
 * Loads HMS native ads of four kinds and places each one over the game's content or in a dialog,
 * keeping one closer per kind. Every show goes through show(), which binds the loaded ad, swaps it
 * in for the kind's old one and records how to remove it. A failed load retries once with the
 * fallback id. The banner also runs a countdown that tickBanner walks down once a second to reload
 * it.
 */
package com.ads.v2

import android.app.Dialog
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView

import com.braverex.jieya.App
import com.braverex.jieya.CusActivity
import com.braverex.jieya.MyLog
import com.braverex.jieya.R
import com.huawei.hms.ads.AdListener
import com.huawei.hms.ads.AdParam
import com.huawei.hms.ads.nativead.MediaView
import com.huawei.hms.ads.nativead.NativeAd
import com.huawei.hms.ads.nativead.NativeAdLoader
import com.huawei.hms.ads.nativead.NativeView

/**
 * The native ads that the game shows. Each kind loads its first id and, when that fails, its
 * second; a new one replaces the one on screen, and its skip control closes it.
 */
object AdMgr {
    private const val BANNER = "banner"
    private const val BIG = "big"
    private const val DIALOG = "dialog"
    private const val SINGLE_DIALOG = "singleDialog"

    /** Closes the ad of each kind that is on screen. */
    private val closers = HashMap<String, () -> Unit>()
    /** Seconds until the banner loads again; 0 while no banner is shown. */
    private var bannerCountdown = 0

    fun showBanner() {
        // The countdown restarts on each show, so a reload from tickBanner schedules the next one;
        // it is set before the load, so it runs even if both ids fail.
        bannerCountdown = App.instance().randomBannerRefreshTime()
        show(BANNER, App.NativeAd1, App.NativeAd2, Gravity.BOTTOM)
    }

    fun hideBanner() {
        bannerCountdown = 0
        hide(BANNER)
    }

    /** Called each second while the game runs: reloads the banner when its countdown ends. */
    fun tickBanner() {
        // Only a positive count is decremented, so 0 stays 0 after hideBanner. With a count of 2,
        // the first tick leaves 1 and the second reaches 0 and reloads.
        if (bannerCountdown > 0 && --bannerCountdown == 0) showBanner()
    }

    fun showBigNativeAd() = show(BIG, App.NativeBig1, App.NativeBig2, Gravity.CENTER)

    fun hideBigNativeAd() = hide(BIG)

    fun showDialogAd() = show(DIALOG, App.DialogNativeAd1, App.DialogNativeAd2, null)

    fun hideDialogAd() = hide(DIALOG)

    fun showSingleDialogAd() = show(SINGLE_DIALOG, App.SingleDialogID1, App.SingleDialogID2, null)

    fun hideSingleDialogAd() = hide(SINGLE_DIALOG)

    /** Shows the ad over the game's content at [gravity], or in a dialog when it is null. */
    private fun show(kind: String, adId: String, fallbackId: String?, gravity: Int?) {
        val activity = CusActivity.instance()
        // The kind's old ad is hidden only once the new one has loaded, so it stays on screen
        // until its replacement is ready and two ads of one kind never stack.
        NativeAdLoader.Builder(activity, adId).setNativeAdLoadedListener { ad ->
            hide(kind)
            // The skip control hides by kind, so it removes whichever ad of this kind is current
            // when it is tapped.
            val view = bind(activity, ad) { hide(kind) }
            if (gravity == null) {
                val dialog = Dialog(activity)
                dialog.setContentView(view)
                dialog.show()
                closers[kind] = { dialog.dismiss() }
            } else {
                val params = FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity)
                activity.addContentView(view, params)
                // Removes the view from the parent it has at that moment; a view that is already
                // detached has a null parent, and nothing happens.
                closers[kind] = { (view.parent as ViewGroup?)?.removeView(view) }
            }
        }.setAdListener(object : AdListener() {
            override fun onAdFailed(errorCode: Int) {
                MyLog.info("原生广告 $adId 加载失败: $errorCode")
                // The retry passes null as its fallback, so one show tries at most two ids. For
                // example, a banner tries NativeAd1, then NativeAd2, then stops.
                if (fallbackId != null) show(kind, fallbackId, null, gravity)
            }
        }).build().loadAd(AdParam.Builder().build())
    }

    private fun hide(kind: String) {
        // Removing before invoking makes each closer run at most once, and hiding a kind with
        // nothing on screen does nothing.
        closers.remove(kind)?.invoke()
    }

    private fun bind(activity: CusActivity, ad: NativeAd, onSkip: () -> Unit): NativeView {
        // All four kinds inflate this same layout, which must contain every id looked up below or
        // the !! lookups throw.
        val view = activity.layoutInflater.inflate(R.layout.activity_splash2, null) as NativeView
        val title = view.findViewById<TextView>(R.id.tv_recommand)!!
        title.text = ad.title
        view.titleView = title
        view.mediaView = view.findViewById<MediaView>(R.id.ivBigImg)!!
        view.mediaView.setMediaContent(ad.mediaContent)
        val callToAction = view.findViewById<Button>(R.id.click_bn)!!
        callToAction.text = ad.callToAction
        view.callToActionView = callToAction
        view.findViewById<View>(R.id.sp_skip)!!.setOnClickListener { onSkip() }
        view.setNativeAd(ad)
        return view
    }
}
