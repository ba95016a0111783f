/*
 * Robolectric tests of the ad paths that the game calls on CusActivity: reward videos, the native
 * banner's fallback and reload tick, the big and dialog native ads, the system banner and
 * interstitial, and the pass-level and resume ad screens. Each test starts the game through
 * AppTestBase and drives the main looper with idleFor. It then checks the views over
 * android.R.id.content, the latest dialog or toast, or log lines counted under the jieya, HMS and
 * Unity tags.
 */
package com.braverex.jieya

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.ads.HwResumeAdActivity
import com.ads.v2.AdMgr
import com.huawei.hms.ads.HwAds
import com.huawei.hms.ads.banner.BannerView
import com.huawei.hms.ads.nativead.NativeView
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

class AdsTest : AppTestBase() {
    /**
     * AdMgr is a process-wide object, so an ad left on screen by one test would stay in its
     * closers map for the next; hiding both view kinds clears them.
     */
    @After
    fun hideNativeAds() {
        AdMgr.hideBanner()
        AdMgr.hideBigNativeAd()
    }

    /** The views over the game's content, oldest first. */
    private fun viewsOverGame(game: CusActivity) =
        game.findViewById<ViewGroup>(android.R.id.content)!!.let { content -> (0 until content.childCount).map(content::getChildAt) }

    /** The titles of the native ads over the game's content. */
    private fun nativeAdTitles(game: CusActivity) = viewsOverGame(game).filterIsInstance<NativeView>()
        .map { it.findViewById<TextView>(R.id.tv_recommand)!!.text.toString() }

    /** The one system banner over the game's content: each show replaces the one before. */
    private fun systemBanner(game: CusActivity) = viewsOverGame(game).filterIsInstance<BannerView>().single()

    /**
     * The reward reaches the game only after a pause and resume, and only once across two of them.
     * The next showVideoAd then uses the second slot.
     */
    @Test
    fun rewardVideoReachesTheGameOnResumeAndTheSlotsTakeTurns() {
        val controller = startGame()
        val game = controller.get()
        game.setHostInfo("GameManager", "OnVideoReward")
        game.initAds()
        idleFor(0)
        game.showVideoAd("coins")
        idleFor(0)
        // Ad1's reward line is logged, but the Unity side has received nothing yet, because
        // delivery waits for the resume.
        assertEquals(1, logged("jieya", "Ad1 可以发放奖励"))
        assertEquals(0, logged("Unity", "OnVideoReward"))
        controller.pause().resume()
        controller.pause().resume()
        assertEquals(1, logged("Unity", "GameManager.OnVideoReward(coins)"))
        assertEquals(1, logged("Unity", "OnVideoReward"))
        idleFor(1000)
        game.showVideoAd("life")
        idleFor(0)
        assertEquals(1, logged("jieya", "Ad2 可以发放奖励"))
    }

    @Test
    fun noVideoReadyShowsAToast() {
        // Marks both video ids as failing, so neither slot is ready when showVideoAd runs and the
        // toast is the only result.
        HwAds.failingAdIds[App.VideoAdId] = 3
        HwAds.failingAdIds[App.VideoAdId_2] = 3
        val game = startGame().get()
        game.initAds()
        idleFor(0)
        game.showVideoAd("coins")
        idleFor(0)
        assertEquals("视频还未准备好,请稍后重试!", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun bannerFallsBackToItsSecondIdAndReloadsOnTheTickUntilHidden() {
        // A refresh range from 1 to 1 keeps the banner's reload short enough for waitFor to see
        // it.
        serveConfig("""{"bannerRefreshMin": 1, "bannerRefreshMax": 1}""")
        HwAds.failingAdIds[App.NativeAd1] = 3
        val game = startGame().get()
        game.showBanner()
        idleFor(0)
        // NativeAd1 is marked failing, so the shown banner is the one loaded from the second id.
        assertEquals(listOf("Ad " + App.NativeAd2), nativeAdTitles(game))
        val loaded = "ad " + App.NativeAd2 + " loaded"
        // Two loads of the second id mean the tick reloaded the banner once; each reload tries
        // NativeAd1 again, fails and falls back.
        assertTrue(waitFor { logged("HMS", loaded) == 2 })
        // The reload replaced the old banner instead of stacking a second one.
        assertEquals(1, nativeAdTitles(game).size)
        game.hideBanner()
        idleFor(0)
        assertEquals(listOf<String>(), nativeAdTitles(game))
        // The count is taken after hiding, and the test then waits past a tick. hideBanner set the
        // countdown to 0, so no further load may appear.
        val loads = logged("HMS", loaded)
        Thread.sleep(1500)
        idleFor(0)
        assertEquals(loads, logged("HMS", loaded))
    }

    @Test
    fun bigDialogAndSingleDialogAdsShowAndHide() {
        val game = startGame().get()
        game.showBigNativeAd()
        idleFor(0)
        assertEquals(listOf("Ad " + App.NativeBig1), nativeAdTitles(game))
        game.hideBigNativeAd()
        idleFor(0)
        assertEquals(listOf<String>(), nativeAdTitles(game))

        // Dialog kinds are placed in a Dialog rather than the content, so they are checked through
        // the latest dialog.
        game.showDialogAd()
        idleFor(0)
        val dialog = ShadowDialog.getLatestDialog()
        assertTrue(dialog.isShowing)
        game.hideDialogAd()
        idleFor(0)
        assertFalse(dialog.isShowing)

        game.showSingleDialogAd()
        idleFor(0)
        val single = ShadowDialog.getLatestDialog()
        assertTrue(single.isShowing)
        // The skip click runs the closer synchronously, so no idle is needed before the check.
        single.findViewById<View>(R.id.sp_skip)!!.performClick()
        assertFalse(single.isShowing)
    }

    @Test
    fun systemBannerAndInterstitial() {
        val game = startGame().get()
        game.showSystemBanner()
        idleFor(0)
        val banner = systemBanner(game)
        assertEquals(View.VISIBLE, banner.visibility)
        // Hiding only makes the banner INVISIBLE and leaves it in place; single() in systemBanner
        // then checks that showing it again added no second banner.
        game.hideSystemBanner()
        idleFor(0)
        assertEquals(View.INVISIBLE, banner.visibility)
        game.showSystemBanner()
        idleFor(0)
        assertEquals(View.VISIBLE, systemBanner(game).visibility)

        game.showSystemIInterstitialAd()
        idleFor(0)
        // The system interstitial is counted under App.InterstitialAd, the same id that
        // HwResumeAdActivity uses.
        assertEquals(1, logged("HMS", "interstitial " + App.InterstitialAd + " shown"))
    }

    @Test
    fun passLevelAdScreenFinishesWhenItsAdCloses() {
        val game = startGame().get()
        game.showNextLevelAd()
        // showNextLevelAd starts HwPassLevelAdActivity instead of showing the ad itself, so the
        // test builds that screen from the captured intent.
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(HwPassLevelAdActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(HwPassLevelAdActivity::class.java, intent).setup().get()
        idleFor(0)
        assertEquals(1, logged("HMS", "interstitial " + App.PassLevelAdId + " shown"))
        assertTrue(screen.isFinishing)
    }

    @Test
    fun resumeAdShowsOnceAfterLeavingTheGameButNotAfterAnAd() {
        val controller = startGame()
        val game = controller.get()
        // Stopping and restarting models leaving the game and coming back; two checks in a row
        // must start only one resume screen.
        controller.pause().stop().restart().resume()
        game.checkResumeAd()
        game.checkResumeAd()
        idleFor(0)
        assertEquals(HwResumeAdActivity::class.java.name, shadowOf(game).nextStartedActivity.component!!.className)
        // A second started activity would appear here; null means the second check started
        // nothing.
        assertNull(shadowOf(game).nextStartedActivity)

        game.initAds()
        idleFor(0)
        game.showVideoAd("coins")
        idleFor(0)
        // This time the player comes back after a video ad, and no resume screen may start.
        controller.pause().stop().restart().resume()
        game.checkResumeAd()
        idleFor(0)
        assertNull(shadowOf(game).nextStartedActivity)
    }
}
