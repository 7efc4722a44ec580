/*
 * Short-lived, animation-free activity that runs a stored permission request. It reads the key
 * from its intent extras, removes the matching callback and invokes it with itself. A blank key or
 * a missing callback makes it finish at once.
 */
package com.bytedance.ies.powerpermissions

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.bytedance.ies.powerpermissions.CompatActivityUtils.REQUEST_KEY
import com.bytedance.ies.powerpermissions.CompatActivityUtils.popRequest

internal class FakeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        overridePendingTransition(0, 0)
        super.onCreate(savedInstanceState)
        val key = intent.extras?.getString(REQUEST_KEY, null)
        if (key.isNullOrBlank()) {
            finish()
            return
        }
        val requestCallback = popRequest(key)
        if (requestCallback == null) {
            finish()
            return
        }
        requestCallback(this)
    }

    override fun finish() {
        super.finish()
        // Called after super.finish so that the closing transition is also suppressed.
        overridePendingTransition(0, 0)
    }

}
