/*
 * Wraps AdMgr.showSingleDialogAd as a Runnable, so callers can hand it to a handler.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object ShowSingleDialogAdRunnable : Runnable {
    override fun run() {
        AdMgr.showSingleDialogAd()
    }
}
