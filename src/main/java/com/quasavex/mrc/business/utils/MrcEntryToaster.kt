/*
 * Lets MrcEntryInterceptor show denial messages without holding any UI itself.
 */
package com.quasavex.mrc.business.utils

interface MrcEntryToaster {
    fun showMrcEntryToast(message:String)
}
