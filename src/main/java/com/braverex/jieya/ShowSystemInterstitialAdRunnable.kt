/*
 * Each run starts a fresh load on the activity's shared interAd, with a new listener that holds
 * this runnable.
 */
package com.braverex.jieya

/** Loads the activity's interAd; InterstitialAdResultListener shows it once loaded. */
class ShowSystemInterstitialAdRunnable(val activity: CusActivity) : Runnable {
    override fun run() {
        activity.interAd.loadAd(activity, InterstitialAdResultListener(this))
    }
}
