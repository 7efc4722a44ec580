package com.quasavex.assistantphone.connect.features.telnoto.fragment

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.fragment.app.Fragment
import com.quasavex.assistantphone.R
import mirror.casting.helper.TelnoToHelper
import mirror.casting.listener.AccessibilityButtonListener

/**
 * Asks for the accessibility service the headset's control of the phone needs; once it is on,
 * the button leads to the mirror page.
 */
class AccessibilityCheckFragment : Fragment() {
    @JvmField var accessibilityEnabled = false
    private var button: Button? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.connect_fragment_accessibility_check, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        button = view.findViewById(R.id.accessibility_button)
        button?.setOnClickListener(AccessibilityButtonListener(this))
        refresh()
    }

    override fun onResume() {
        super.onResume()
        refresh()
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        refresh()
    }

    private fun refresh() {
        accessibilityEnabled = TelnoToHelper.isAccessibilityServiceEnabled2()
        button?.setText(
            if (accessibilityEnabled) R.string.paio_mirror_cast_permission_btn_next else R.string.paio_mirror_cast_accessibility_btn_open
        )
    }
}
