/*
 * A process-wide singleton holding a PackageInfo list and a String list, each beside an
 * AtomicBoolean flag. Both lists start empty and both flags start false.
 */
package com.bytedance.timon_monitor_impl.pipeline

import android.content.pm.PackageInfo
import java.util.ArrayList
import java.util.concurrent.atomic.AtomicBoolean

object AppListCache {

    internal val called = AtomicBoolean(false)
    internal var packageInfoCache: List<PackageInfo> = ArrayList()


    internal val pmCalled = AtomicBoolean(false)
    internal var pmListCache: List<String> = emptyList()
}
