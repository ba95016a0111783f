/*
 * When run, sends one Umeng event whose id is key, with value as its extra argument and the App as
 * context.
 */
package com.braverex.jieya

import com.umeng.analytics.MobclickAgent

class ReportKeyValueRunnable(private val key: String, private val value: String) : Runnable {
    override fun run() {
        MobclickAgent.onEvent(App.instance(), key, value)
    }
}
