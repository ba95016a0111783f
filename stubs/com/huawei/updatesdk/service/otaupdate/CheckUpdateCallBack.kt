// Stand-in for the Huawei store's update check result types.
package com.huawei.updatesdk.service.otaupdate

import android.content.Intent
import java.io.Serializable

fun interface CheckUpdateCallBack {
    fun onUpdateInfo(intent: Intent?)
}

object UpdateKey {
    const val INFO = "updatesdk_update_info"
}

class ApkUpgradeInfo(val version: String) : Serializable
