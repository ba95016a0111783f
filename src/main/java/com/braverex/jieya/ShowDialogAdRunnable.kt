/*
 * Wraps AdMgr.showDialogAd as a Runnable, so callers can hand it to a handler.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object ShowDialogAdRunnable : Runnable {
    override fun run() {
        AdMgr.showDialogAd()
    }
}
