// Stand-in for HUAWEI Account Kit, a sign-in service that no registry here serves: a silent
// sign-in succeeds with an account unless a test sets silentSignInErrorCode.
package com.huawei.hms.support.account

import android.app.Activity
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.hms.support.account.result.AuthAccount

object AccountAuthManager {
    /** The code that silent sign-in fails with while it is set; set by tests only. */
    @JvmField
    var silentSignInErrorCode: Int? = null

    fun getService(activity: Activity, params: AccountAuthParams) = AccountAuthService()
}

class AccountAuthService {
    fun silentSignIn() = Task(AuthAccount("Player"), AccountAuthManager.silentSignInErrorCode)

    /** The sign-in screen; its result comes back as a HUAWEIID_SIGNIN_RESULT extra. */
    val signInIntent: Intent
        get() = Intent("com.huawei.hms.account.SIGN_IN")
}
