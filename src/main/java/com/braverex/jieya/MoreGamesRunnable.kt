/*
 * Builds a VIEW intent for the URL in the more_games_url string and starts it from the current
 * game activity, leaving the system to pick what opens it.
 */
package com.braverex.jieya

import android.content.Intent
import android.net.Uri

/** Opens the store's page of more games. */
object MoreGamesRunnable : Runnable {
    override fun run() {
        val activity = CusActivity.instance()
        activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(activity.getString(R.string.more_games_url))))
    }
}
