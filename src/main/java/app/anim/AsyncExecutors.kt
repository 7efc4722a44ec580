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

}
