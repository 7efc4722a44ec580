/*
 * Like ActivityPostRunnable, but for the fragment's current activity. The check is repeated on the
 * main looper because the fragment may detach, or its activity finish, in between.
 */
package app.anim

import android.os.Handler
import androidx.fragment.app.Fragment

class FragmentPostRunnable(private val fragment: Fragment?, private val action: Runnable) : Runnable {

    override fun run() {
        if (fragment?.activity == null || fragment?.activity?.isFinishing == true) return

        Handler(fragment.activity!!.mainLooper).post(object : Runnable {
            override fun run() {
                if (fragment?.activity == null || fragment?.activity?.isFinishing == true) return

                action.run()
            }
        })
    }
}
