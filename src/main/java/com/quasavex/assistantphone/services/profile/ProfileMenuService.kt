/*
 * Provides the profile menu service, whose popup request receives an activity and returns without
 * acting on it.
 */
package com.quasavex.assistantphone.services.profile

import android.app.Activity
import com.bytedance.quasavex.apilayer.profile.IProfileMenuService

class ProfileMenuService : IProfileMenuService {

    override fun reportPopup(activity: Activity) {
    }
}
