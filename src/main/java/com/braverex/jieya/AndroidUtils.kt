/*
 * Two static helpers for Java callers. One reads the process name through reflection on a
 * framework class, and the other reads the app's version name from the package manager.
 */
package com.braverex.jieya

import android.content.Context

object AndroidUtils {
    /**
     * The name of this process, read from ActivityThread.currentProcessName(); null when it can't
     * be read.
     */
    @JvmStatic
    fun getCurrentProcessNameByAT(): String? {
        return try {
            Class.forName("android.app.ActivityThread").getDeclaredMethod("currentProcessName")
                .invoke(null) as String?
        } catch (e: ReflectiveOperationException) {
            MyLog.info("currentProcessName failed: $e")
            // Any reflective failure is logged and becomes null, so callers must cope with a
            // missing name.
            null
        }
    }

    /** The versionName that the manifest gives this app. */
    @JvmStatic
    fun getAppVersionName(context: Context): String? =
        context.packageManager.getPackageInfo(context.packageName, 0).versionName
}
