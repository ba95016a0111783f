/*
 * Receives the update SDK's check result as an Intent. Only when the INFO extra is an
 * ApkUpgradeInfo does it log the version and ask the store's update client to show its dialog.
 */
package com.braverex.jieya

import android.app.Activity
import android.content.Intent

import com.huawei.hms.jos.JosApps
import com.huawei.updatesdk.service.otaupdate.ApkUpgradeInfo
import com.huawei.updatesdk.service.otaupdate.CheckUpdateCallBack
import com.huawei.updatesdk.service.otaupdate.UpdateKey

/** The update check's result: when it carries an update, the store's update dialog is shown. */
class Callback(private val activity: Activity) : CheckUpdateCallBack {
    override fun onUpdateInfo(intent: Intent?) {
        @Suppress("DEPRECATION")
        val info = intent?.getSerializableExtra(UpdateKey.INFO)
        // A null intent, a missing extra or an extra of another type falls through, with nothing
        // shown or logged.
        if (info is ApkUpgradeInfo) {
            MyLog.info("有新版本: ${info.version}")
            JosApps.getAppUpdateClient(activity).showUpdateDialog(activity, info, false)
        }
    }
}
