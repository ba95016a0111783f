/*
 * Runnable that asks the DoubleVideoAd singleton to cache an ad when run.
 */
package com.braverex.jieya

import com.ads.v2.DoubleVideoAd

object CacheVideoAdRunnable : Runnable{
    override fun run() {
        DoubleVideoAd.GetInstance().CacheAd()
    }
}
