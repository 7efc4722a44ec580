package app.counter.callbacks

import com.android.ttcjpaysdk.integrated.counter.activity.CJPayCounterActivity

/** Holds the counter page for a callback that outlives one call. */
class SignAndPayActivityRef(@JvmField val activity: CJPayCounterActivity)
