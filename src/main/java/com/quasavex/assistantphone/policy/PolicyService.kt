/*
 * Shows the privacy policy dialog for the given activity when the policy service is asked to, and
 * does nothing when the activity is null.
 */
package com.quasavex.assistantphone.policy

import androidx.fragment.app.FragmentActivity
import app.dialog.PrivacyPolicyManager
import com.bytedance.mpaas.policy.IPolicyService

class PolicyService : IPolicyService {
    override fun showIfNeed(activity: FragmentActivity?) {
        if (activity != null) {
            PrivacyPolicyManager.showPrivacyDialog(activity)
        }
    }
}
