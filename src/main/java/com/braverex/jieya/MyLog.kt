/*
 * Sends all of the app's logging under one tag, and the tests count lines under that tag.
 */
package com.braverex.jieya

import android.util.Log

object MyLog {
    /** Writes the line to Android's log under the tag jieya. */
    @JvmStatic
    fun info(msg: String) {
        Log.i("jieya", msg)
    }
}
