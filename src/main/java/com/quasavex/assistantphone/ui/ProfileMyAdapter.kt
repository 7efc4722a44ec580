/*
 * Gives ViewPager2 a fragment list built by the caller, with one page per entry in list order.
 */
package com.quasavex.assistantphone.ui

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * 论坛个人主页 ViewPager2 的 Fragment 适配器
 */
class ProfileMyAdapter(activity: ForumProfileActivity, fragments: List<Fragment>) :
  FragmentStateAdapter(activity) {
  val fragments: List<Fragment> = fragments

  override fun getItemCount(): Int = fragments.size
  override fun createFragment(position: Int): Fragment = fragments[position]
}
