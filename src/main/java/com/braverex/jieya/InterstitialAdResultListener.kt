package com.braverex.jieya

class InterstitialAdResultListener(private val outer: ShowSystemInterstitialAdRunnable) : (Boolean) -> Unit {
    /**
     * A false result shows nothing; true shows interAd with an empty completion callback.
     */
    override fun invoke(result: Boolean) {
        if (result) {
            outer.activity.interAd.apply {
                showAd {

                }
            }
        }
    }
}
