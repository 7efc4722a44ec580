package com.bytedance.quasavex.toplayer.main.tabs.my.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.bytedance.quasavex.toplayer.main.tabs.my.data.MineViewModel
import com.quasavex.assistant.sport.SimpleSportFragment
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
        return LinearLayout(inflater.context).apply { id = R.id.mine_page_container; orientation = LinearLayout.VERTICAL }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The page's device card and fitness card, stacked in its container.
        if (savedInstanceState == null) childFragmentManager.beginTransaction()
            .add(R.id.mine_page_container, SimpleDeviceFragment())
            .add(R.id.mine_page_container, SimpleSportFragment()).commitAllowingStateLoss()
    }
}
