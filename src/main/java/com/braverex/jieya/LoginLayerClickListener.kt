/*
 * Sets bLoginClicked before calling hwInit again, so the flag is already set while that init runs.
 */
package com.braverex.jieya

import android.view.View

/** A tap on the login layer signs in again. */
class LoginLayerClickListener(private val activity: CusActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.bLoginClicked = true
        activity.hwInit()
    }
}
