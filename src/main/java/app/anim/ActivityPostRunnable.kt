/*
 * When run, posts action to the activity's main looper and runs it there, skipping both the post
 * and the run if the activity is null or already finishing.
 */
package app.anim

import android.app.Activity
import android.os.Handler

class ActivityPostRunnable(private val activity: Activity?, private val action: Runnable) : Runnable {

    override fun run() {
        if (activity == null || activity.isFinishing) return

        Handler(activity.mainLooper).post(object : Runnable {
            override fun run() {
                if (activity == null || activity.isFinishing) return

                action.run()
            }
        })
    }
}
