// Stand-in for Huawei Mobile Services' ResourceLoaderUtil: the SDK is not served by any registry here.
package com.huawei.hms.utils

import android.content.Context

object ResourceLoaderUtil {
    var context: Context? = null

    fun setmContext(context: Context) {
        this.context = context
    }
}
