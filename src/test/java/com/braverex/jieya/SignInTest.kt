/*
 * Tests of HMS init and Huawei sign-in as the game starts: silent sign-in, the sign-in screen and
 * its result, init errors, the update dialog and the float window. Failure paths are chosen
 * through static switches on JosApps and AccountAuthManager, which AppTestBase resets after each
 * test.
 */
package com.braverex.jieya

import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import com.SignInCenter
import com.huawei.hms.jos.JosApps
import com.huawei.hms.jos.games.BuoyClient
import com.huawei.hms.support.account.AccountAuthManager
import com.huawei.updatesdk.service.otaupdate.ApkUpgradeInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog

class SignInTest : AppTestBase() {
    /**
     * Builds the extra that the sign-in screen hands back, carrying the given status code and the
     * display name Ann.
     */
    private fun signInResult(status: Int) = Intent().putExtra("HUAWEIID_SIGNIN_RESULT",
        """{"status":{"statusCode":$status},"account":{"displayName":"Ann"}}""")

    @Test
    fun initSucceedingShowsTheFloatWindowAndSignsInSilently() {
        // Clears the shared account first, so the Player name read below can only come from this
        // start's silent sign-in.
        SignInCenter.get().updateAuthAccount(null)
        val game = startGame().get()
        assertEquals(1, logged("HMS", "HiAnalytics on for CusActivity"))
        assertTrue(Strategy.bHwHasInit)
        assertTrue(BuoyClient.floatWindowShown)
        assertTrue(game.bHwLoginOk)
        assertEquals("Player", SignInCenter.get().authAccount!!.displayName)
        assertTrue(game.bGetCurPlayerSuccess)
        assertNull(ShadowAlertDialog.getLatestAlertDialog())
    }

    @Test
    fun noSignInBeforeTheConfigIsReadNorWhenItNeedsNone() {
        // With bDepenOk false, the game starts without signing in; once a config says isNoPrivacy,
        // a new game does not sign in either.
        Strategy.bDepenOk = false
        assertFalse(startGame().get().bHwLoginOk)
        serveConfig("""{"isNoPrivacy": true}""")
        assertFalse(startGame().get().bHwLoginOk)
    }

    @Test
    fun initFailingWithANetworkErrorAsksToRetry() {
        // Init fails first, so bHwHasInit stays false until the dialog's positive button has been
        // pressed.
        JosApps.initErrorCode = 7002
        startGame()
        assertFalse(Strategy.bHwHasInit)
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleFor(0)
        assertTrue(Strategy.bHwHasInit)
    }

    @Test
    fun initFailingWith907135003InitsAgain() {
        JosApps.initErrorCode = 907135003
        startGame()
        // This code is logged once, and init still ends done without any dialog being pressed.
        assertEquals(1, logged("jieya", "init statusCode=907135003"))
        assertTrue(Strategy.bHwHasInit)
    }

    @Test
    fun silentSignInFailingStartsTheSignInScreenAndItsResultCounts() {
        AccountAuthManager.silentSignInErrorCode = 2001
        val controller = startGame()
        val game = controller.get()
        val started = shadowOf(game).nextStartedActivityForResult
        assertEquals(3000, started.requestCode)
        assertFalse(game.bHwLoginOk)

        // A result with status 2012 leaves the game signed out and shows the login layer as the
        // content's last child.
        shadowOf(game).receiveResult(started.intent, 0, signInResult(2012))
        val content = game.findViewById<ViewGroup>(android.R.id.content)!!
        val layer = content.getChildAt(content.childCount - 1)
        assertEquals(View.VISIBLE, layer.visibility)
        // Silent sign-in is switched back to succeed before the tap, so the layer's hwInit can
        // finish signing in and hide the layer.
        AccountAuthManager.silentSignInErrorCode = null
        layer.performClick()
        idleFor(0)
        assertTrue(game.bLoginClicked)
        assertTrue(game.bHwLoginOk)
        assertEquals(View.GONE, layer.visibility)
    }

    @Test
    fun signInScreenResultWithStatus0SignsIn() {
        AccountAuthManager.silentSignInErrorCode = 2001
        val game = startGame().get()
        val started = shadowOf(game).nextStartedActivityForResult
        // Status 0 counts as signed in, and the account from the result, Ann, becomes the shared
        // one.
        shadowOf(game).receiveResult(started.intent, 0, signInResult(0))
        idleFor(0)
        assertTrue(game.bHwLoginOk)
        assertEquals("Ann", SignInCenter.get().authAccount!!.displayName)
    }

    @Test
    fun anUpdateInTheCheckShowsTheUpdateDialog() {
        JosApps.availableUpdate = ApkUpgradeInfo("1.0.7")
        startGame()
        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("新版本 1.0.7", shadowOf(dialog).message)
    }

    @Test
    fun floatWindowIsHiddenOnPauseAndShownOnResume() {
        val controller = startGame()
        controller.pause()
        assertFalse(BuoyClient.floatWindowShown)
        controller.resume()
        assertTrue(BuoyClient.floatWindowShown)
    }
}
