// Stand-in for the Unity engine's Android player, which no registry serves: the activity is a
// plain Activity, and a message to the game is written to the log (tag Unity) as the game gets it.
package com.unity3d.player

import android.app.Activity
import android.util.Log

open class UnityPlayerActivity : Activity()

object UnityPlayer {
    @JvmStatic
    fun UnitySendMessage(gameObject: String, method: String, argument: String) {
        Log.i("Unity", "$gameObject.$method($argument)")
    }
}
