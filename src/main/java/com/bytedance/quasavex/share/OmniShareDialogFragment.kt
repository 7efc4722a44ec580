/*
 * Shows a share dialog built from a JSON payload passed in the fragment arguments. When the view
 * binding is created, the payload is turned into content, the content into a horizontal list of
 * share items, and a renderer draws a preview of the content. Tapping an item runs that item's
 * action against an IOmniShareContext, which gives actions access to the activity, services, the
 * loading indicator, toasts and dialog closing. A tracker records show, click and result events,
 * but it exists only when the payload parsed to non-null content.
 */
package com.bytedance.quasavex.share

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.picovr.design.view.dialogs.base.BaseDialogFragment
import com.bytedance.quasavex.share.databinding.DialogFragmentOmniShareBinding
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.factory.OmniShareContentFactory
import com.bytedance.quasavex.share.factory.OmniShareItemDataFactory
import com.bytedance.quasavex.share.factory.ShareContentRendererFactory
import com.bytedance.picovr.share.ui.OmniShareItemsAdapter
import com.bytedance.quasavex.sharebase.IShareService
import com.quasavex.app.fundation.services.IPicoStorageService
import com.quasavex.app.fundation.services.IUIComponentService
import com.quasavex.assistantphone.R

class OmniShareDialogFragment :
    BaseDialogFragment<DialogFragmentOmniShareBinding>(R.layout.dialog_fragment_omni_share) {

    companion object {
        private const val TAG = "OmniShareDialogFragment"

        /**
         * The "json" key written here is the one onViewBindingCreated reads back. The whole
         * argument bundle, including "eventParams", is also handed to OmniShareTracker.
         * eventParams defaults to an empty string.
         */
        fun newInstance(payloadJson: String, eventParams: String = ""): DialogFragment {
            Logger.d(
                TAG,
                "newInstance() called with: payloadJson = $payloadJson, eventParams = $eventParams"
            )
            return OmniShareDialogFragment().apply {
                arguments = bundleOf(
                    "json" to payloadJson,
                    "eventParams" to eventParams
                )
            }
        }
    }

    /**
     * The getters are evaluated on each access. So activity and appContext become null once the
     * fragment is detached, and the services are looked up in ServiceManager every time they are
     * read.
     */
    private val omniShareContext = object : IOmniShareContext {
        override val activity: Activity? get() {
            return this@OmniShareDialogFragment.activity
        }

        override val appContext: Context? get() {
            return context?.applicationContext
        }

        override val shareService: IShareService get() {
            return ServiceManager.getService(IShareService::class.java)
        }

        override val storageService: IPicoStorageService get() {
            return ServiceManager.getService(IPicoStorageService::class.java)
        }

        // The loading indicator is hidden first, so that closing from inside an action does not
        // leave it showing. Dismissing while allowing state loss means this can also be called
        // after the state has been saved.
        override fun closeDialog() {
            stopLoading()
            dismissAllowingStateLoss()
        }

        // Null or blank messages are dropped silently. The toast is queued on the root view's
        // message queue instead of being shown directly.
        override fun toast(message: String?) {
            if (message.isNullOrBlank()) {
                return
            }
            onViewBinding {
                it.root.post {
                    ServiceManager.getService(IUIComponentService::class.java)
                        .toaster.toast(message)
                }
            }
        }

        override fun startLoading() {
            onViewBinding {
                it.omniShareLoading.visibility = View.VISIBLE
            }
        }

        override fun stopLoading() {
            onViewBinding {
                it.omniShareLoading.visibility = View.GONE
            }
        }

        override fun showImageLoadErrorNotice() {
            onViewBinding {
                it.omniImageLoadErrorNotice.root.visibility = View.VISIBLE
            }
        }
    }

    /**
     * When this is null, every tracking call is skipped because of the safe-call operator.
     */
    private var tracker: OmniShareTracker? = null

    /**
     * The adapter is created lazily once, so later view bindings reuse the same instance.
     */
    private val omniShareItemsAdapter by lazy { OmniShareItemsAdapter() }

    private fun onCancelClick() {
        tracker?.click("close")
        dismissAllowingStateLoss()
    }

    /**
     * The click is tracked before the action runs. If doAction throws, the exception is logged and
     * reported to the tracker as a false result instead of propagating.
     */
    private fun onClickShareItem(data: OmniShareItemData) {
        Logger.i(TAG, "onItemClick $data")
        val action = data.action
        val content = data.content
        try {
            tracker?.click("share", action)
            val result = action.doAction(omniShareContext, content)
            tracker?.result(result, action)
        } catch (e: Exception) {
            Logger.e(TAG, "doAction got error $e")
            tracker?.result(false, action)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        Logger.i(TAG, "onDismiss")
    }

    /**
     * This keeps the bottom spacer equal to the navigation-bar inset. For example, a 48 px bar
     * gives a 48 px spacer.
     */
    override fun onInsetsUpdate(insets: WindowInsetsCompat) {
        super.onInsetsUpdate(insets)
        val inset = insets.getInsets(WindowInsetsCompat.Type.navigationBars())
        onViewBinding {
            val params = it.spacerSafeArea.layoutParams
            params.height = inset.bottom
            it.spacerSafeArea.layoutParams = params
        }
    }

    override fun createViewBinding(view: View): DialogFragmentOmniShareBinding {
        return DialogFragmentOmniShareBinding.bind(view)
    }

    /**
     * Tapping either the mask or the close button cancels with the same "close" tracking event.
     */
    override fun onViewBindingCreated(viewBinding: DialogFragmentOmniShareBinding) {
        viewBinding.flOmniShareDialogMask.setOnClickListener {
            onCancelClick()
        }
        viewBinding.ivClose.setOnClickListener {
            onCancelClick()
        }
        viewBinding.rvShareItems.adapter = omniShareItemsAdapter
            .apply {
                onItemClick = { onClickShareItem(it) }
            }
        viewBinding.rvShareItems.layoutManager =
            LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
        // If the argument is missing, an empty string is passed to the factory.
        val json = arguments?.getString("json") ?: ""
        val content = OmniShareContentFactory().create(json)
        // Items are built and submitted even when content is null.
        val data = OmniShareItemDataFactory().createItems(content)
        Logger.i(TAG, "create items $data")
        omniShareItemsAdapter.submitList(data)
        val renderer = ShareContentRendererFactory(
            omniShareContext,
            layoutInflater
        ).createRenderer(content, viewBinding.omniShareContentContainer)
        Logger.i(TAG, "renderer is $renderer")
        // Rendering and tracking happen only for parsed content. Rendering is posted so it runs
        // after this callback returns.
        if (content != null) {
            viewBinding.omniShareContentContainer.post {
                renderer.render(content)
            }
            tracker = OmniShareTracker(arguments, content)
            tracker?.show()
        }
    }
}
