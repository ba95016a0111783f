/*
 * Runs the app's start as a program: main reads the port from the app's cfg_url string, starts
 * ConfigServer there, runs start() through JUnitCore and exits with its result. start() launches
 * HwInitActivity, follows it to the CusActivity it starts, and builds CusActivity from that same
 * intent. It then makes the game's calls in groups, running the main looper between groups so that
 * the callbacks each group posts are logged before the next group is printed.
 */
package com.braverex.jieya

import android.os.Looper
import cfgserver.ConfigServer
import java.io.File
import java.net.URL
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/**
 * The README's start, not a test: Robolectric is the phone. App is created, HwInitActivity is
 * launched and followed until CusActivity runs; then this plays the Unity game's part, the calls a
 * game makes into CusActivity, with the app's log printed. Run by `mvn -q test-compile exec:exec`.
 */
@RunWith(RobolectricTestRunner::class)
class StartExample {
    /**
     * Moves the main looper's clock on by ms and runs every task due by then; with 0 it runs only
     * tasks that are already due.
     */
    private fun run(ms: Long = 0) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun game(call: String) = println("---- game calls $call")

    @Test
    fun start() {
        println("---- App created")
        // Logs tagged jieya that App wrote while Robolectric created it are printed by hand,
        // because ShadowLog prints live only from the next line on.
        ShadowLog.getLogs().filter { it.tag == "jieya" }.forEach { println("I/jieya: ${it.msg}") }
        ShadowLog.stream = System.out
        println("---- phone starts the app's launcher, HwInitActivity")
        val splash = Robolectric.buildActivity(HwInitActivity::class.java).setup().get()
        // 3500 ms passes the 3000 ms after which the loaded splash ad is dismissed, so the splash
        // has started its next activity by now.
        run(3500)
        // Null if the splash started nothing, in which case the next line throws and the run
        // fails.
        val intent = shadowOf(splash).nextStartedActivity
        println("---- splash went on to ${intent.component!!.shortClassName}")
        // Built from the splash's own intent, so CusActivity gets whatever extras the splash put
        // on it.
        val controller = Robolectric.buildActivity(CusActivity::class.java, intent).setup()
        val activity = controller.get()
        run(100)

        game("setHostInfo, initAds")
        activity.setHostInfo("GameManager", "OnVideoReward")
        activity.initAds()
        run(100)
        game("showVideoAd(double_coins); the ad's screen pauses and resumes the game")
        activity.showVideoAd("double_coins")
        run(100)
        // A paused and resumed game, as when the ad's screen covers it, so CusActivity's pause and
        // resume handlers run.
        controller.pause().resume()
        game("showBanner, showBigNativeAd, showSystemBanner, showSystemIInterstitialAd")
        activity.showBanner()
        activity.showBigNativeAd()
        activity.showSystemBanner()
        activity.showSystemIInterstitialAd()
        run(100)
        game("report(level_start), report(level_win, 3), vibrator(100)")
        activity.report("level_start")
        activity.report("level_win", "3")
        activity.vibrator(100)
        run(100)
        game("config getters")
        println("mapCoins=${activity.mapCoins()} passLevelAds=${activity.passLevelAds()} " +
            "nextLevelCPAdsStart=${activity.nextLevelCPAdsStart()} isInExam=${activity.isInExam()}")
        game("showNextLevelAd")
        activity.showNextLevelAd()
        // Prints the activity that showNextLevelAd started; if it started none, this throws.
        println("started ${shadowOf(activity).nextStartedActivity.component!!.shortClassName}")
        game("hideBanner, hideBigNativeAd, xxBackPressed")
        activity.hideBanner()
        activity.hideBigNativeAd()
        activity.xxBackPressed()
        run(100)
        println("---- example done")
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // The config stand-in comes up first, at the port of the app's cfg_url setting.
            val setting = Regex("cfg_url\">([^<]+)").find(File("src/main/res/values/strings.xml").readText())!!
            // A value whose port is 8080 gives 8080; a URL with no explicit port gives -1, which
            // the server's socket address rejects.
            ConfigServer.start(URL(setting.groupValues[1]).port)
            // Failures are collected in the result rather than thrown, so they can be printed
            // before exiting.
            val result = JUnitCore.runClasses(StartExample::class.java)
            result.failures.forEach { println(it.trace) }
            // Umeng and Robolectric leave threads running.
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
