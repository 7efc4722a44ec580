package com.quasavex.assistant.hybrid.fragment

import com.bytedance.hybrid.spark.page.SparkFragment

/**
 * The Home tab: the home page in a Spark container, remembering for tracking when it was entered
 * and from which category.
 */
class HomepageFragment : SparkFragment() {
    /** When the tab was last entered, in ms since the epoch. */
    var enterTime: Long = 0L

    /** The category shown before the tab was entered. */
    var fromCategory: String = ""
}
