/*
 * Wraps AdMgr.hideBanner as a Runnable, so callers can hand it to a handler or thread.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object HideBannerRunnable : Runnable {
    override fun run() {
        AdMgr.hideBanner()
    }
}
