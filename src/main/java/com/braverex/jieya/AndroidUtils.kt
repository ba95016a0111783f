package com.braverex.jieya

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
            null
        }
    }
}
