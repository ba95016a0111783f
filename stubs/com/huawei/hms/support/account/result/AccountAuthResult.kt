// Stand-in for HUAWEI Account Kit's sign-in result, which the sign-in screen hands back as JSON:
// {"status":{"statusCode":0},"account":{"displayName":"..."}}.
package com.huawei.hms.support.account.result

import org.json.JSONObject

class Status(private val code: Int) {
    fun getStatusCode() = code
}

class AuthAccount(val displayName: String)

class AccountAuthResult {
    lateinit var status: Status
    var account: AuthAccount? = null

    fun fromJson(json: String?): AccountAuthResult {
        val result = JSONObject(json ?: "")
        status = Status(result.getJSONObject("status").getInt("statusCode"))
        account = result.optJSONObject("account")?.let { AuthAccount(it.getString("displayName")) }
        return this
    }

    fun toJson(): String = JSONObject()
        .put("status", JSONObject().put("statusCode", status.getStatusCode()))
        .put("account", account?.let { JSONObject().put("displayName", it.displayName) })
        .toString()
}
