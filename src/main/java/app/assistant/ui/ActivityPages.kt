/*
 * Holds a label and optional pass info; ActivityPage pairs a fragment with its title and category.
 */
package app.assistant.ui

import androidx.fragment.app.Fragment
import app.activities.usecase.PicoPassInfo as PassInfo

class ActivityPages {

    data class ActivityPage(val fragment: Fragment, val title: String, val categoryName: String)

    var label: String = ""
    var page: PassInfo? = null
}
