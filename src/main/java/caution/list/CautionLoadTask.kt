/*
 * Background task that parses cautions from the bundled gamelist.json and, on success, replaces
 * the fragment's caution list and refreshes its adapter.
 */
package caution.list

import com.quasavex.mrc.business.bean.Caution
import com.quasavex.mrc.business.ui.fragment.CautionListFragment
import app.util.common.helper.AsyncTaskRunner

class CautionLoadTask(private val fragment: CautionListFragment) : AsyncTaskRunner.AsyncTaskBase<Any>() {

    override fun doInBackground(): Any {
        return Caution.parse(fragment.requireContext(), "gamelist.json") as Any
    }

    override fun onSuccess(result: Any?) {
        val cautions = result as ArrayList<Caution>
        // Clearing first makes a reload replace the entries instead of appending duplicates.
        fragment.cautions.clear()
        fragment.cautions.addAll(cautions)
        fragment.adapter.setNewData(fragment.cautions)
    }
}
