// Stand-in for HMS Analytics: the SDK is not served by any registry here. It only logs that
// analytics is on for the context.
package com.huawei.hms.analytics

import android.content.Context
import android.util.Log

class HiAnalyticsInstance

object HiAnalytics {
    @JvmStatic
    fun getInstance(context: Context): HiAnalyticsInstance {
        Log.i("HMS", "HiAnalytics on for ${context.javaClass.simpleName}")
        return HiAnalyticsInstance()
    }
}
