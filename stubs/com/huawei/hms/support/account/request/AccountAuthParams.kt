// Stand-in for HUAWEI Account Kit's sign-in parameters.
package com.huawei.hms.support.account.request

class AccountAuthParams {
    companion object {
        @JvmField
        val DEFAULT_AUTH_REQUEST_PARAM_GAME = AccountAuthParams()
    }
}

class AccountAuthParamsHelper(private val params: AccountAuthParams) {
    fun createParams() = params
}
