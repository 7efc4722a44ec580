/*
 * Contract for a home widget: show and click callbacks, rendering, tab changes, delayed fold,
 * stop.
 */
package com.bytedance.quasavex.pendant

import com.bytedance.quasavex.pendant.data.HomePendantData

interface IHomePendant {
    var onShow:()->Unit;
    var onClick:()->Unit;
    fun render(data: HomePendantData?)
    fun onTabChange(isFirstTab: Boolean)
    fun triggerFold()
    fun onStop()
}
