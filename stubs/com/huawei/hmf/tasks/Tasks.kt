// Stand-in for Huawei Mobile Services' task API (com.huawei.hmf.tasks): the SDK is not served by
// any registry here. A task is complete when made; its listeners are called later on the main looper.
package com.huawei.hmf.tasks

import android.os.Handler
import android.os.Looper
import com.huawei.hms.common.ApiException

fun interface OnSuccessListener<in T> {
    fun onSuccess(result: T)
}

fun interface OnFailureListener {
    fun onFailure(e: Exception)
}

/** Succeeds with [result], or fails with an ApiException when [failCode] is given. */
class Task<T>(private val result: T, failCode: Int? = null) {
    private val error = failCode?.let { ApiException(it) }

    fun addOnSuccessListener(listener: OnSuccessListener<T>): Task<T> {
        if (error == null) onMain { listener.onSuccess(result) }
        return this
    }

    fun addOnFailureListener(listener: OnFailureListener): Task<T> {
        error?.let { onMain { listener.onFailure(it) } }
        return this
    }
}

/** Runs [block] on the main looper after [delayMs], as the SDKs call back. */
fun onMain(delayMs: Long = 0, block: () -> Unit) {
    Handler(Looper.getMainLooper()).postDelayed(block, delayMs)
}
