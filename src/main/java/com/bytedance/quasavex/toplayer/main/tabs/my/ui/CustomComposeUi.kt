package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import androidx.fragment.app.FragmentActivity

/** The My page's hidden debug entry: opens the run-mode (environment) dialog. */
fun showDialog(activity: FragmentActivity) = CustomComposeUiChangeRunModeImplClosure(activity)
