/*
 * When run, sends one Umeng event whose id is key, with the App as context.
 */
package com.braverex.jieya

import com.umeng.analytics.MobclickAgent

class ReportKeyRunnable(private val key: String) : Runnable {
    override fun run() {
        MobclickAgent.onEvent(App.instance(), key)
    }
}
