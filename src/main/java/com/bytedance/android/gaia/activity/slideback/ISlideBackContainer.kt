/*
 * Single-method contract through which a container is handed a child View via preRemove.
 */
package com.bytedance.android.gaia.activity.slideback

import android.view.View

interface ISlideBackContainer {
    fun preRemove(child: View)
}
