// Stand-in for the HUAWEI Game Service's clients: the float window is a flag, and the current
// player is always found.
package com.huawei.hms.jos.games

import android.app.Activity
import com.huawei.hms.jos.games.player.PlayersClient

object Games {
    @JvmStatic
    fun getBuoyClient(activity: Activity) = BuoyClient

    @JvmStatic
    fun getPlayersClient(activity: Activity) = PlayersClient()
}

object BuoyClient {
    var floatWindowShown = false
        private set

    fun showFloatWindow() {
        floatWindowShown = true
    }

    fun hideFloatWindow() {
        floatWindowShown = false
    }
}
