/*
 * Shows a screen asking the user to join the same Wi-Fi network, with the current device name in
 * the action bar. onCreateView inflates the layout and stores its binding in mBinding, which
 * onViewCreated then fills in and wires up. The back arrow and help icon get listener objects that
 * receive this fragment, while the system back press closes the whole host activity.
 */
package com.quasavex.assistantphone.connect.features.telnoto.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import com.bytedance.android.standard.tools.logging.Logger
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentNetworkTipsBinding
import mirror.casting.listener.NetworkGuideClickListener
import mirror.casting.listener.NetworkTipsCloseListener
import mirror.casting.helper.TelnoToHelper

class NetworkTipsFragment : Fragment() {

    /**
     * Assigned only in onCreateView, so it must not be read before the view exists; onViewCreated
     * relies on that order.
     */
    lateinit var mBinding: ConnectFragmentNetworkTipsBinding

    /**
     * Called when the fragment is first created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // With no arguments the safe call yields null, so the log reads "onCreatenull".
        Logger.i("NetworkTipsFragment", "onCreate" + arguments?.describeContents())
    }

    /**
     * Inflates the fragment's layout.
     *
     * @return The inflated view.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        Logger.i("NetworkTipsFragment", "onCreateView")
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val v = inflater.inflate(R.layout.connect_fragment_network_tips, container, false)
        val binding = ConnectFragmentNetworkTipsBinding.bind(v)
        this@NetworkTipsFragment.mBinding = binding
        return v
    }

    /**
     * Initializes the UI components.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        Logger.i("NetworkTipsFragment", "onViewCreated")

        mBinding.errorState.setTitleRes(R.string.connect_media_hint_same_wifi)
        mBinding.errorState.setStyleAndType(1, 1)

        // The device name fills the placeholder in the string resource.
        mBinding.actionbarDesc.text = getString(
            R.string.paio_mirror_cast_current_device,
            TelnoToHelper.getDeviceName2()
        )

        mBinding.actionbarBackArrow.setOnClickListener(NetworkTipsCloseListener(this))
        mBinding.actionbarHelp.setOnClickListener(NetworkGuideClickListener(this))


        // Handle the back press event
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // Finishes the activity instead of popping back to an earlier fragment, since this
                // callback is enabled from the start and overrides the default back behaviour.
                requireActivity().finish()
            }
        }

        // Add the OnBackPressedCallback to the back press dispatcher
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)

    }


    /**
     * Called when the fragment is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        Logger.i("NetworkTipsFragment", "onDestroy")
    }



    /**
     * Called when the fragment is visible to the user.
     */
    override fun onResume() {
        super.onResume()
        Logger.i("NetworkTipsFragment", "onResume")
    }


}
