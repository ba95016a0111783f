/*
 * Handles the HMS anti-addiction exit by logging it and ending the process with status 0, showing
 * no dialog first.
 */
package com.braverex.jieya

import com.huawei.hms.jos.AntiAddictionCallback

import kotlin.system.exitProcess

/** HMS says that the player's play time is up: the game exits, as hwInit's other exit does. */
object InitAntiAddictionCallback : AntiAddictionCallback {
    override fun onExit() {
        MyLog.info("anti-addiction exit")
        exitProcess(0)
    }
}
