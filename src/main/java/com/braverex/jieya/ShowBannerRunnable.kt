/*
 * Wraps AdMgr.showBanner as a Runnable, so callers can hand it to a handler.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object ShowBannerRunnable : Runnable {
    override fun run() {
        AdMgr.showBanner()
    }
}
