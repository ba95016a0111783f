// Stand-in for the HUAWEI Game Service's app client and the store's update check, which no
// registry here serves: init succeeds unless a test sets initErrorCode for the next one, and the
// update check finds an update only when a test sets availableUpdate.
package com.huawei.hms.jos

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import com.huawei.hmf.tasks.Task
import com.huawei.hmf.tasks.onMain
import com.huawei.hms.support.account.request.AccountAuthParams
import com.huawei.updatesdk.service.otaupdate.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.huawei.updatesdk.service.otaupdate.UpdateKey

fun interface AntiAddictionCallback {
    fun onExit()
}

class AppParams(val authParams: AccountAuthParams, val antiAddictionCallback: AntiAddictionCallback)

object JosApps {
    /** The code that the next init fails with; set by tests only. */
    @JvmField
    var initErrorCode: Int? = null

    /** The update that the store offers; set by tests only. */
    @JvmField
    var availableUpdate: ApkUpgradeInfo? = null

    fun getJosAppsClient(activity: Activity) = JosAppsClient()

    fun getAppUpdateClient(activity: Activity) = AppUpdateClient()
}

class JosAppsClient {
    fun init(params: AppParams) = Task<Void?>(null, JosApps.initErrorCode).also { JosApps.initErrorCode = null }
}

class AppUpdateClient {
    fun checkAppUpdate(context: Context, callback: CheckUpdateCallBack?) = onMain {
        callback?.onUpdateInfo(Intent().putExtra(UpdateKey.INFO, JosApps.availableUpdate))
    }

    /**
     * forceUpdate is ignored here; HUAWEI's update dialog uses it to make the update compulsory.
     */
    fun showUpdateDialog(context: Context, info: ApkUpgradeInfo, forceUpdate: Boolean) {
        AlertDialog.Builder(context).setTitle("应用更新").setMessage("新版本 ${info.version}")
            .setPositiveButton("更新", null).show()
    }
}
