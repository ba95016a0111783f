/*
 * Ends the process with status 0 whichever dialog or button it is attached to, since both
 * arguments go unused.
 */
package com.braverex.jieya

import android.content.DialogInterface

import kotlin.system.exitProcess

/** The network dialog's 退出 button. */
object NetWorkTipExitClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        exitProcess(0)
    }
}
