/*
 * Base class for every test. Before each test it starts the config server on cfg_url's port and
 * serves stubs/cfg.json. After each test it resets the process-wide flags, the HMS failure
 * switches and DoubleVideoAd's instance. Its helpers drive the main looper, because Strategy
 * applies the config through posted work.
 */
package com.braverex.jieya

import android.os.Looper
import cfgserver.ConfigServer
import com.ads.v2.DoubleVideoAd
import com.huawei.hms.ads.HwAds
import com.huawei.hms.jos.JosApps
import com.huawei.hms.support.account.AccountAuthManager
import java.io.File
import java.net.URL
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowLog

/** Runs the app as Robolectric starts it, with the config stand-in serving the stubs' config. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    val app: App get() = App.instance()

    @Before
    fun serveDefaultConfig() {
        ConfigServer.start(URL(app.getString(R.string.cfg_url)).port)
        waitFor { configFetches() > 0 } // App's own fetch, which the server may have missed
        serveConfig(File("stubs/cfg.json").readText())
    }

    private val games = ArrayList<CusActivity>()

    @After
    fun resetProcessState() {
        // Stops the games' banner ticks, as their onDestroy would.
        val timer = CusActivity::class.java.getDeclaredField("timer").apply { isAccessible = true }
        // timer is private, so it is read by reflection, and each started game's Timer is
        // cancelled.
        games.forEach { (timer.get(it) as java.util.Timer).cancel() }
        Strategy.bDepenOk = false
        Strategy.bHwHasInit = false
        Strategy.isNoPrivacy = false
        HwAds.failingAdIds.clear()
        JosApps.initErrorCode = null
        JosApps.availableUpdate = null
        AccountAuthManager.silentSignInErrorCode = null
        // Clears DoubleVideoAd's static instance by reflection, so the next test builds a fresh
        // one.
        DoubleVideoAd::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
    }

    /** Serves [cfg] and has Strategy read it, as App's start does. */
    fun serveConfig(cfg: String) {
        ConfigServer.body = cfg
        val before = configFetches()
        Strategy.reqDepenCfg()
        // Both a new fetch line and bDepenOk must hold, so a failed fetch fails the setup instead
        // of leaving the old values in place.
        check(waitFor { configFetches() > before } && Strategy.bDepenOk)
    }

    /** How many config fetches have ended, read or failed. */
    fun configFetches() = logged("jieya", "读取远程配置")

    /** Runs the main looper until [done] holds, for five seconds at most. */
    fun waitFor(done: () -> Boolean): Boolean {
        // 250 rounds with a 20 ms sleep make the five seconds. Each round idles the looper first,
        // so posted config work runs before done is checked.
        repeat(250) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return true
            Thread.sleep(20)
        }
        return false
    }

    /**
     * Advances the main looper's clock by ms and runs whatever falls due; idleFor(0) runs only
     * what is already due.
     */
    fun idleFor(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(ms))

    fun startGame(): ActivityController<CusActivity> {
        val controller = Robolectric.buildActivity(CusActivity::class.java).setup()
        // Kept so that resetProcessState can cancel this game's timer.
        games.add(controller.get())
        idleFor(0)
        return controller
    }

    /**
     * Counts lines under the tag that contain text anywhere in them, so a shared prefix matches
     * both the success and the failure lines.
     */
    fun logged(tag: String, text: String) = ShadowLog.getLogsForTag(tag).count { text in it.msg }
}
