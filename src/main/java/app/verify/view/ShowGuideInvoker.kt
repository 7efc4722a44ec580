/*
 * Calls the fragment presenter's showGuide with the stored flag, and does nothing without a
 * presenter.
 */
package app.verify.view

import com.android.ttcjpaysdk.thirdparty.verify.view.VerifyOneStepPayFragment

class ShowGuideInvoker(
    private val fragment: VerifyOneStepPayFragment,
    private val isShow: Boolean
) : Function0<Unit> {
    override fun invoke() {
        fragment.presenter?.showGuide(isShow)
    }
}
