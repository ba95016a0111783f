/*
 * Checks where HwInitActivity leads under Robolectric: each test builds it, moves time on with
 * idleFor and reads the next started activity, expecting CusActivity once the ad flow ends. Ad
 * outcomes are set beforehand by putting ad ids in HwAds.failingAdIds, whose loads then fail with
 * code 3 on the next main-looper turn.
 */
package com.braverex.jieya

import android.widget.Button
import android.widget.TextView
import com.huawei.hms.ads.HwAds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

class SplashTest : AppTestBase() {
    /**
     * Null while the splash has started nothing; Robolectric's nextStartedActivity also removes
     * the intent it returns, so a later call sees only later starts.
     */
    private fun nextActivity(splash: HwInitActivity) = shadowOf(splash).nextStartedActivity?.component?.className

    @Test
    fun dismissedSplashAdLeadsToTheGame() {
        val splash = Robolectric.buildActivity(HwInitActivity::class.java).setup().get()
        // The splash ad loads at once and SplashView dismisses it 3000 ms later, so at 1000 ms
        // nothing may have started yet.
        idleFor(1000)
        assertNull(nextActivity(splash))
        idleFor(3000)
        assertEquals(CusActivity::class.java.name, nextActivity(splash))
    }

    @Test
    fun failedSplashAdBringsTheNativeAdWhoseSkipLeadsToTheGame() {
        HwAds.failingAdIds[App.SplashAdId] = 3
        val splash = Robolectric.buildActivity(HwInitActivity::class.java).setup().get()
        idleFor(100)
        // The native ad's title is "Ad " plus its id, so this text proves the CustomSplashAdId ad
        // was shown.
        assertEquals("Ad " + App.CustomSplashAdId, splash.findViewById<TextView>(R.id.tv_recommand)!!.text)
        assertEquals("Open", splash.findViewById<Button>(R.id.click_bn)!!.text)
        assertNull(nextActivity(splash))
        splash.findViewById<TextView>(R.id.sp_skip)!!.performClick()
        assertEquals(CusActivity::class.java.name, nextActivity(splash))
    }

    @Test
    fun bothAdsFailingGoesOnAtOnce() {
        HwAds.failingAdIds[App.SplashAdId] = 3
        HwAds.failingAdIds[App.CustomSplashAdId] = 3
        val splash = Robolectric.buildActivity(HwInitActivity::class.java).setup().get()
        idleFor(100)
        assertEquals(CusActivity::class.java.name, nextActivity(splash))
    }

    @Test
    fun comingBackToTheSplashGoesStraightOn() {
        val controller = Robolectric.buildActivity(HwInitActivity::class.java).setup()
        controller.pause().stop()
        // 5000 ms passes the 3000 ms dismissal while the splash is stopped.
        idleFor(5000)
        assertNull(nextActivity(controller.get()))
        controller.restart()
        assertEquals(CusActivity::class.java.name, nextActivity(controller.get()))
    }
}
