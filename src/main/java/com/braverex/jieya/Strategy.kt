/*
 * Holds process-wide flags and runs the remote config fetch. reqDepenCfg reads the JSON on a new
 * thread and applies it on App's handler, so the config values are only written on that handler's
 * thread. bDepenOk turns true only after every value has been applied.
 */
package com.braverex.jieya

import java.net.URL

import org.json.JSONObject

object Strategy {
    var bHwHasInit = false
    /** The remote config has been read. */
    var bDepenOk = false
    /** The config says that no Huawei sign-in is needed. */
    var isNoPrivacy = false

    /**
     * Fetches the remote config (JSON, at the cfg_url setting) off the main thread, then on App's
     * handler fills serverCfg, App.bInExam and isNoPrivacy from the keys named after them. A failed
     * fetch is logged and leaves bDepenOk false.
     */
    @JvmStatic
    fun reqDepenCfg() {
        val app = App.instance()
        // The URL is built on the calling thread, outside the try, so a malformed cfg_url throws
        // to the caller instead of being logged.
        val url = URL(app.getString(R.string.cfg_url))
        Thread {
            try {
                val cfg = JSONObject(url.readText())
                app.handler.post {
                    // Walks ServerCfg's declared fields, so a new Int field is filled from the
                    // config with no change here. A field whose key is absent from the JSON keeps
                    // its value.
                    for (field in ServerCfg::class.java.declaredFields) {
                        if (cfg.has(field.name)) {
                            field.isAccessible = true
                            field.setInt(app.serverCfg, cfg.getInt(field.name))
                        }
                    }
                    // optBoolean falls back to the current value, so a config without the key
                    // keeps whatever was set before.
                    app.bInExam = cfg.optBoolean("bInExam", app.bInExam)
                    isNoPrivacy = cfg.optBoolean("isNoPrivacy", isNoPrivacy)
                    bDepenOk = true
                    MyLog.info("读取远程配置: $cfg")
                }
            } catch (e: Exception) {
                MyLog.info("读取远程配置失败: $e")
            }
        }.start()
    }
}
