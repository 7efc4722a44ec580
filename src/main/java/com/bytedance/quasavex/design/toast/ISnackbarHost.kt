package com.bytedance.quasavex.design.toast

/**
 * Implemented by screens that host a snackbar so it can sit above the bottom bar.
 */
interface ISnackbarHost {

    /**
     * the BottomBar available height
     */
    val bottomBarHeight: Int
}
