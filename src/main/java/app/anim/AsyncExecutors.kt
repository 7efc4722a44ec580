package app.anim

import android.os.Handler
import android.os.Looper
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

object AsyncExecutors {
    /**
     * Both fields are var, so anything can replace them globally. The cached pool creates threads
     * as they are needed.
     */
    var executor: ExecutorService = Executors.newCachedThreadPool()
    var mainHandler = Handler(Looper.getMainLooper())

    /** Runs task now when on the main thread, else posts it there. */
    fun runOnUIThread(task: Runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) task.run() else mainHandler.post(task)
    }

}
