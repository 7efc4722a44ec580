/*
 * Picks a tracking page name. Tracker fragments give their category, and HomepageFragment gives
 * "homepage". Null and everything else fall back to PageTrackRecord's subcategory.
 */
package app.check.rx

import androidx.fragment.app.Fragment
import app.nav.tab.PageEventTracker
import com.quasavex.assistant.hybrid.fragment.HomepageFragment
import tracking.stats.PageTrackRecord

/**
 * Resolves page names for different fragment types
 */
object PageNameResolver {

    fun getPageName(fragment: Fragment?): String = when {
        fragment is PageEventTracker -> fragment.eventParams.categoryName
        fragment is HomepageFragment -> "homepage"
        else -> PageTrackRecord.subcategoryName
    }
}
