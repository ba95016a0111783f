/*
 * Wraps AdMgr.hideDialogAd as a Runnable, so callers can hand it to a handler.
 */
package com.braverex.jieya

import com.ads.v2.AdMgr

object HideDialogAdRunnable : Runnable {
    override fun run() {
        AdMgr.hideDialogAd()
    }
}
