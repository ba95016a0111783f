/*
 * Wraps AdMgr.hideSingleDialogAd as a Runnable, so callers can hand it to a handler.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object HideSingleDialogAdRunnable : Runnable {
    override fun run() {
        AdMgr.hideSingleDialogAd()
    }
}
