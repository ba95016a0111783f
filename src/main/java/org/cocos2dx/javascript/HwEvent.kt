/*
 * A single shared instance. Its initOCPX obtains HiAnalytics for the given activity and logs the
 * call; the returned analytics instance is not kept.
 */
package org.cocos2dx.javascript

import android.app.Activity

import com.braverex.jieya.MyLog
import com.huawei.hms.analytics.HiAnalytics

/** Conversion tracking: HMS Analytics, through which the Huawei store tracks installs and activations. */
class HwEvent private constructor() {
    fun initOCPX(activity: Activity) {
        HiAnalytics.getInstance(activity)
        MyLog.info("HwEvent initOCPX")
    }

    companion object {
        private val instance = HwEvent()

        fun getInstance() = instance
    }
}
