/*
 * Holds one process-wide AuthAccount behind a private constructor. Callers reach it through get(),
 * and only updateAuthAccount writes it.
 */
package com

import com.huawei.hms.support.account.result.AuthAccount

/** Keeps the signed-in Huawei account. */
class SignInCenter private constructor() {
    var authAccount: AuthAccount? = null
        private set

    fun updateAuthAccount(account: AuthAccount?) {
        authAccount = account
    }

    companion object {
        private val instance = SignInCenter()

        fun get() = instance
    }
}
