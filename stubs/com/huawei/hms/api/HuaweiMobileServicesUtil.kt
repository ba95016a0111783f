// Stand-in for Huawei Mobile Services' HuaweiMobileServicesUtil: the SDK is not served by any
// registry here.
package com.huawei.hms.api

import android.app.Application
import android.util.Log

object HuaweiMobileServicesUtil {
    @JvmStatic
    fun setApplication(application: Application) {
        Log.i("HMS", "HMS core set up for ${application.packageName}")
    }
}
