/*
 * Reuses the privacy screen, swapping only the string resource it shows.
 */
package com.protol

import com.braverex.jieya.R

/** Shows the terms of service. */
class TermsActivity : PrivacyPolicyActivity() {
    override val textId = R.string.terms
}
