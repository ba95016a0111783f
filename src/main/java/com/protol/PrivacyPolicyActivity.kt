/*
 * Shows one string resource as a single full-screen TextView. Subclasses choose the text by
 * overriding textId, which onCreate reads once the subclass has been built.
 */
package com.protol

import android.app.Activity
import android.os.Bundle
import android.widget.TextView

import com.braverex.jieya.R

/** Shows the privacy policy. */
open class PrivacyPolicyActivity : Activity() {
    open val textId = R.string.privacy_policy

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(TextView(this).apply { setText(textId) })
    }
}
