/*
 * Serves a fixed, caller-supplied list of fragments to ViewPager2 by position, so every requested
 * position must fall within the list's size.
 */
package com.quasavex.assistantphone.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

class ActivityAdapter(activity: ActivityPageActivity, private val fragments: List<Fragment>) :
    FragmentStateAdapter(activity) {
    override fun getItemCount(): Int {
        return fragments.size
    }

    override fun createFragment(position: Int): Fragment {
        return fragments[position]
    }
}
