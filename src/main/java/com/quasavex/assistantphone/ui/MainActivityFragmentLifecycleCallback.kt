/*
 * Logs each fragment lifecycle callback it receives at debug level, under one shared tag. Each
 * line holds the fragment's toString, the callback name and the fragment's own Lifecycle state at
 * that moment. Every override calls the superclass first; the androidx base methods are empty, so
 * registering this class only adds logging. Comparing the callback name with the logged state
 * shows how far the fragment's Lifecycle has moved when each callback fires.
 */
package com.quasavex.assistantphone.ui

import android.content.Context
import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

import com.bytedance.android.standard.tools.logging.Logger

class MainActivityFragmentLifecycleCallback : FragmentManager.FragmentLifecycleCallbacks() {
  override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
    super.onFragmentAttached(fm, f, context)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentAttached " + f.lifecycle.currentState
    )
  }

  /**
   * savedInstanceState is non-null only when the fragment is being recreated, and it is not
   * logged.
   */
  override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
    super.onFragmentCreated(fm, f, savedInstanceState)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentCreated " + f.lifecycle.currentState
    )
  }

  override fun onFragmentDestroyed(fm: FragmentManager, f: Fragment) {
    super.onFragmentDestroyed(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentDestroyed " + f.lifecycle.currentState
    )
  }

  /**
   * Detach is the last callback in a fragment's sequence, so it closes that fragment's run of
   * lines under this tag.
   */
  override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
    super.onFragmentDetached(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentDetached " + f.lifecycle.currentState
    )
  }

  override fun onFragmentPaused(fm: FragmentManager, f: Fragment) {
    super.onFragmentPaused(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentPaused " + f.lifecycle.currentState
    )
  }

  override fun onFragmentResumed(fm: FragmentManager, f: Fragment) {
    super.onFragmentResumed(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentResumed " + f.lifecycle.currentState
    )
  }

  override fun onFragmentStarted(fm: FragmentManager, f: Fragment) {
    super.onFragmentStarted(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentStarted " + f.lifecycle.currentState
    )
  }

  override fun onFragmentStopped(fm: FragmentManager, f: Fragment) {
    super.onFragmentStopped(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentStopped " + f.lifecycle.currentState
    )
  }

  /**
   * v is the fragment's new root view; only the fragment and its state are logged, not the view
   * itself.
   */
  override fun onFragmentViewCreated(
    fm: FragmentManager,
    f: Fragment,
    v: View,
    savedInstanceState: Bundle?
  ) {
    super.onFragmentViewCreated(fm, f, v, savedInstanceState)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentViewCreated " + f.lifecycle.currentState
    )
  }

  /**
   * A fragment's view can be destroyed while the fragment itself stays created, for example on the
   * back stack, so this line can appear without a matching onFragmentDestroyed.
   */
  override fun onFragmentViewDestroyed(fm: FragmentManager, f: Fragment) {
    super.onFragmentViewDestroyed(fm, f)
    Logger.d(
      "MainActivityFragmentLifecycleCallback",
      "[$f] onFragmentViewDestroyed " + f.lifecycle.currentState
    )
  }
}
