/*
 * Tests of the game's other calls: Umeng reports, the privacy and terms screens, the more-games
 * link, the back-key dialog and vibration.
 */
package com.braverex.jieya

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.os.Vibrator
import android.widget.TextView
import com.protol.PrivacyPolicyActivity
import com.protol.TermsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class GameCallsTest : AppTestBase() {
    /** The event keys that Umeng has stored. */
    private fun umengEvents(): List<String> {
        // Reads Umeng's local event store straight from its SQLite file; if the file does not
        // exist yet, there are no events.
        val file = app.getDatabasePath("ua.db")
        if (!file.exists()) return emptyList()
        return try {
            // Reads column __e of table __et row by row into a list sized by the cursor's count.
            SQLiteDatabase.openDatabase(file.path, null, SQLiteDatabase.OPEN_READONLY).use { db ->
                db.rawQuery("select __e from __et", null).use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
            }
        } catch (e: RuntimeException) {
            // Any runtime error while reading counts as no events yet, so waitFor keeps polling.
            emptyList()
        }
    }

    @Test
    fun reportsReachUmeng() {
        val controller = startGame()
        val game = controller.get()
        game.initAds()
        game.report("level_win")
        game.report("shop", "coins")
        idleFor(0)
        // The events are checked after pause and stop, polling the database until both keys
        // appear.
        controller.pause().stop()
        assertTrue(waitFor { umengEvents().containsAll(listOf("level_win", "shop")) })
    }

    @Test
    fun privacyPolicyAndTermsScreensShowTheirTexts() {
        val game = startGame().get()
        // Starts the privacy screen and then the terms screen, without running either one.
        game.gotoYinsiActivity()
        game.gotoFuwuxieyiActivity()
        // Newest first, as nextStartedActivity hands them back.
        for ((screen, text) in listOf(TermsActivity::class.java to R.string.terms,
                PrivacyPolicyActivity::class.java to R.string.privacy_policy)) {
            val intent = shadowOf(game).nextStartedActivity
            assertEquals(screen.name, intent.component!!.className)
            // Each screen is built from its captured intent, and its content's first child must be
            // the TextView that onCreate set.
            val activity = Robolectric.buildActivity(screen, intent).setup().get()
            val view = activity.findViewById<android.view.ViewGroup>(android.R.id.content)!!.getChildAt(0) as TextView
            assertEquals(app.getString(text), view.text.toString())
        }
    }

    @Test
    fun moreGamesOpensTheStorePage() {
        val game = startGame().get()
        game.moreGames()
        val intent = shadowOf(game).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(app.getString(R.string.more_games_url), intent.dataString)
    }

    @Test
    fun backKeyAsksAndNoGoesOn() {
        val game = startGame().get()
        game.xxBackPressed()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        // The negative button has no listener, so it only dismisses the dialog and the game keeps
        // running.
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleFor(0)
        assertFalse(dialog.isShowing)
        assertFalse(game.isFinishing)
    }

    @Test
    fun vibratorVibratesForTheGivenTime() {
        val game = startGame().get()
        // The 250 ms must reach the system vibrator unchanged.
        game.vibrator(250)
        val vibrator = app.getSystemService(Context.VIBRATOR_SERVICE) as Vibrator
        assertTrue(shadowOf(vibrator).isVibrating)
        assertEquals(250, shadowOf(vibrator).milliseconds)
    }
}
