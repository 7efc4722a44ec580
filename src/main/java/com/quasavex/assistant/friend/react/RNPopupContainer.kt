/*
 * A full-screen dialog that hosts a PicoRNFragment showing the "Friend" component, passing the
 * popup's own "rn_route_params" on as that fragment's launch options.
 */
package com.quasavex.assistant.friend.react

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import com.quasavex.assistantphone.R
import java.util.UUID

internal class RNPopupContainer : DialogFragment(R.layout.fragment_rn_popup_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.Dialog_FullScreen)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The fragment is added only on first creation; after recreation the child fragment
        // manager restores the existing PicoRNFragment, so adding it again would stack a
        // duplicate.
        if (savedInstanceState == null) with(childFragmentManager.beginTransaction()) {
            setReorderingAllowed(true)
            val rnParams = arguments?.getBundle("rn_route_params")
            val rnFragment = with(PicoRNFragment()) {
                arguments = Bundle().also { fragmentArguments ->
                    fragmentArguments.putString("arg_component_name", "Friend")
                    // A new UUID for each popup gives its visibility events a distinct id. If
                    // there are no route params, no id is set and the launch options bundle is
                    // null.
                    rnParams?.putString(PicoRNFragment.KEY_COMPONENT_ID, UUID.randomUUID().toString())
                    fragmentArguments.putBundle("arg_launch_options", rnParams)
                }
                this
            }
            add(R.id.fragment_container_view_for_popup, rnFragment)
            commit()
        }
    }
}
