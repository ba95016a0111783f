/*
 * Logs a failed current-player request, using the HMS status code for an ApiException and the
 * exception itself otherwise.
 */
package com.braverex.jieya

import com.huawei.hmf.tasks.OnFailureListener
import com.huawei.hms.common.ApiException

object CurrentPlayerFailureListener : OnFailureListener {
    override fun onFailure(e: Exception) {
        MyLog.info("getCurrentPlayer failed: " + ((e as? ApiException)?.statusCode ?: e))
    }
}
