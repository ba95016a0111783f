/*
 * Shows a confirm dialog on the current game activity. The positive button ends the process with
 * status 0, and the negative one has no listener, so it only closes the dialog.
 */
package com.braverex.jieya

import android.app.AlertDialog

import kotlin.system.exitProcess

/** The game's back key: asks whether to leave the game. */
object XxBackPressedRunnable : Runnable {
    override fun run() {
        AlertDialog.Builder(CusActivity.instance()).setTitle("提示").setMessage("确定退出游戏吗?")
            .setPositiveButton("退出") { _, _ -> exitProcess(0) }
            .setNegativeButton("取消", null).create().show()
    }
}
