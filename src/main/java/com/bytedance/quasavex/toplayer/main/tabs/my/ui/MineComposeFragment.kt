package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.quasavex.toplayer.main.tabs.my.data.MineViewModel
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.fragment.SimpleDeviceFragment

/**
 * The My tab: its state lives in the activity's MineViewModel (login, user, messages, menu items);
 * the page is laid out in the fragment's container.
 */
open class MineComposeFragment : Fragment() {
    var mineViewModel: MineViewModel? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        mineViewModel = ViewModelProvider(requireActivity()).get(MineViewModel::class.java)
        return FrameLayout(inflater.context).apply { id = R.id.mine_page_container }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's device card, hosted through this fragment's childFragmentManager.
        childFragmentManager.beginTransaction()
            .replace(R.id.mine_page_container, SimpleDeviceFragment()).commitAllowingStateLoss()
    }
}
