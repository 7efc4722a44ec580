/*
 * Callback contract for a unit test result: a string map on success, a cause on failure.
 */
package com.ss.android.anywheredoor_api.service

import java.util.HashMap

interface IUnitTestCallback {
    fun onSuccess(result: HashMap<String, String>)
    fun onFail(cause: String)
}
