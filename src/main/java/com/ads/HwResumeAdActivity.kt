/*
 * Reuses the pass-level screen's load, show and finish flow, swapping only the interstitial id.
 */
package com.ads

import com.braverex.jieya.App
import com.braverex.jieya.HwPassLevelAdActivity

/** The interstitial shown when the player comes back to the game. */
class HwResumeAdActivity : HwPassLevelAdActivity() {
    override val adId = App.InterstitialAd
}
