/*
 * An activity whose only job is one interstitial. onCreate loads the ad for adId, shows it and
 * finishes when it closes, or finishes at once if the load fails. Subclasses change only adId.
 */
package com.braverex.jieya

import android.app.Activity
import android.os.Bundle

import com.ads.MyInterstitialAd

/** Shows the pass-level interstitial, and finishes when it closes or fails to load. */
open class HwPassLevelAdActivity : Activity() {
    open val adId = App.PassLevelAdId

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // An ad screen that the app opens itself: coming back from it asks for no resume ad.
        App.instance().adClicked = true
        val ad = MyInterstitialAd(adId)
        ad.loadAd(this) { loaded -> if (loaded) ad.showAd { finish() } else finish() }
    }
}
