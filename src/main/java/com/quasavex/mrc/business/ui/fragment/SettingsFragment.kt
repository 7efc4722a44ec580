package com.quasavex.mrc.business.ui.fragment

import android.os.Bundle
import com.quasavex.assistantphone.R
import com.quasavex.mrc.base.ui.fragment.BaseDbFragment
import com.quasavex.mrc.databinding.FragmentSettingsBinding
import connect.calibration.RecordPanelController

/**
 * Binds a RecordPanelController to the settings layout through data binding.
 */
class SettingsFragment(var callback: RecordPanelController? = null) : BaseDbFragment<FragmentSettingsBinding>() {
    override fun layoutId(): Int = R.layout.fragment_settings

    override fun initView(savedInstanceState: Bundle?) {
        // A null callback leaves the settings variable unset in the binding.
        callback?.let {
            mBinding.settings = it
        }
    }
}
