/*
 * The caching step is posted rather than run inline, so it runs on a later turn of the game
 * activity's handler, after Umeng's init returns.
 */
package com.braverex.jieya

/** Completes Umeng's init and caches both reward video slots. */
object InitAdsRunnable : Runnable {
    override fun run() {
        App.instance().initUmengSDK()
        CusActivity.instance().handler.post(CacheVideoAdRunnable)
    }
}
