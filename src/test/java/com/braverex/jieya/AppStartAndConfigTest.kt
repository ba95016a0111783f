/*
 * Tests of App's start: the screen-size flags under given qualifiers, the config fetch filling the
 * game's getters, exam mode turning ads and coins off, and the defaults standing when the config
 * server is down.
 */
package com.braverex.jieya

import cfgserver.ConfigServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

class AppStartAndConfigTest : AppTestBase() {
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    fun startOnA720x1280ScreenIsASmallPhone() {
        // At xhdpi one dp is two pixels, so w360dp-h640dp is 720 by 1280 pixels, and both the
        // scale factor and the small-phone flag are checked at that size.
        assertEquals(1f, app.scaleFactor)
        assertTrue(app.bSmallPhone)
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp-xhdpi")
    fun startOnATallerScreenIsNoSmallPhone() {
        // At xhdpi, 780dp is 1560 pixels tall, and a screen of that height is no small phone.
        assertFalse(app.bSmallPhone)
    }

    @Test
    fun appStartFetchesTheConfigForTheGame() {
        // Resets the flag and the config, then reruns App's onCreate, so the fetch under test is
        // the one the app's start makes.
        Strategy.bDepenOk = false
        app.serverCfg = ServerCfg()
        app.onCreate()
        assertTrue(waitFor { Strategy.bDepenOk })
        val game = startGame().get()
        // The expected values come from stubs/cfg.json, which AppTestBase serves before each test.
        assertEquals(1, game.getPassLevelAdParams())
        assertEquals(1, game.passLevelAds())
        assertEquals(3, game.nextLevelCPAdsStart())
        assertEquals(2, game.nextLevelCPAds())
        assertEquals(120, game.gameRefreshCPAds())
        assertEquals(50, game.mapCoins())
        assertEquals(5, game.mapCoinsStartLevel())
        assertEquals(10, game.unlockRunModeLevel())
        assertFalse(game.isInExam())
    }

    @Test
    fun examModeShowsNoAdsAndNoCoins() {
        serveConfig("""{"mapCoins": 50, "bInExam": true}""")
        val game = startGame().get()
        assertTrue(game.isInExam())
        // In exam mode mapCoins reads 0, even though the config gives 50.
        assertEquals(0, game.mapCoins())
        game.showBigNativeAd()
        game.showDialogAd()
        game.showSingleDialogAd()
        game.showSystemBanner()
        idleFor(100)
        assertNull(ShadowDialog.getLatestDialog())
        // No HMS log line mentions loaded, so none of the four shows loaded an ad.
        assertEquals(0, logged("HMS", "loaded"))
    }

    @Test
    fun withTheServerDownTheDefaultsStand() {
        ConfigServer.stop()
        Strategy.bDepenOk = false
        app.serverCfg = ServerCfg()
        val before = configFetches()
        Strategy.reqDepenCfg()
        // A failed fetch still logs a line containing the counted text, so configFetches rises
        // while bDepenOk stays false.
        assertTrue(waitFor { configFetches() > before })
        assertFalse(Strategy.bDepenOk)
        assertEquals(30, app.serverCfg.bannerRefreshMin)
        assertEquals(60, app.serverCfg.bannerRefreshMax)
        assertEquals(0, app.serverCfg.mapCoins)
    }
}
