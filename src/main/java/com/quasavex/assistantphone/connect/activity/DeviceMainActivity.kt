package com.quasavex.assistantphone.connect.activity

import android.os.Bundle
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.DeviceFragment

/**
 * The devices page opened by the "//assistant/main_page_devices" route: a page with its title whose
 * content, the device list of the connect feature, is added by that feature.
 */
class DeviceMainActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.device_main_title)
        setContentView(FrameLayout(this).apply { id = R.id.device_main_container })
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.device_main_container, DeviceFragment().apply { arguments = intent.extras }).commit()
        }
    }
}
