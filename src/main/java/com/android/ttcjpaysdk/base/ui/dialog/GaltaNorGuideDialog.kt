/*
 * Declares a dialog that turns off the base class's fade and recentering.
 */
package com.android.ttcjpaysdk.base.ui.dialog

import android.content.Context

class GaltaNorGuideDialog protected constructor(context: Context) : GaltaNorFadeAnimationDialog(context, 0, false)
