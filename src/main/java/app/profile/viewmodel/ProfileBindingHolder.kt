/*
 * Wraps the forum profile activity's view binding in a single read-only property.
 */
package app.profile.viewmodel

import com.quasavex.assistantphone.databinding.ActivityForumProfileBinding

class ProfileBindingHolder(
    val binding: ActivityForumProfileBinding,
)
