package app.experiment

import com.bytedance.dataplatform.config.ExperimentKey

/** Reads the experiment key as an exposure, so the AB library counts the user in it. */
class ExperimentExposureTask(private val key: String) : Runnable {
    override fun run() {
        ExperimentKey(key, String::class.java, "").setSticky(false).getValue<String>(true)
    }
}
