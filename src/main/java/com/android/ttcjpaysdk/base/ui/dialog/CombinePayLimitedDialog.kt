package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context

/**
 * Passes fadeEnabled false, so no fade animation or centring applies.
 */
class CombinePayLimitedDialog protected constructor() :
    GaltaNorFadeAnimationDialog(null as Context, 0, false)
