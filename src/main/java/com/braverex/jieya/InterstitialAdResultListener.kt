/*
 * Shows the activity's interstitial ad when the system interstitial reports true.
 */
package com.braverex.jieya

class InterstitialAdResultListener(private val runnable: ShowSystemInterstitialAdRunnable) : (Boolean) -> Unit {
    override fun invoke(result: Boolean) {
        if (result) {
            runnable.activity.interAd.showAd {}
        }
    }
}
