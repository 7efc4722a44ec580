/*
 * Callback that rebuilds the fragment's caution list from a CMS template response and pushes the
 * list to the adapter.
 */
package caution.list

import com.quasavex.mrc.business.bean.Caution
import com.quasavex.mrc.business.net.CmsTemplate
import com.quasavex.mrc.business.ui.fragment.CautionListFragment

class CautionListUpdater(private val fragment: CautionListFragment) : Function1<Any?, Unit> {

    override fun invoke(response: Any?) {
        val templates = response as ArrayList<CmsTemplate>

        fragment.cautions.clear()
        templates.forEach {
            if (it.template.contains("vr_mrc_game_new")) {
                // Templates for which Caution.parse returns null are skipped, and the rest keep
                // their response order.
                val caution = Caution.parse(it) ?: return@forEach
                fragment.cautions.add(caution)
            }
        }
        fragment.adapter.setNewData(fragment.cautions)
    }
}
