/*
 * Defines the share actions offered for a piece of content, each with a type key, a sort index,
 * label and icon resources, and a doAction that performs the share. App actions first check that
 * their package is installed. They then convert the content through ShareUseCase in a process-wide
 * coroutine and pass it to the share service. Unsafe content is sent to SystemShare instead. The
 * four objects in this file only set these properties.
 */
package com.bytedance.quasavex.share.domain.action

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.quasavex.share.domain.IOmniShareContext
import com.bytedance.quasavex.share.domain.OmniShareContent
import com.bytedance.quasavex.share.domain.ShareUseCase
import com.bytedance.quasavex.sharebase.ShareBaseUtils
import com.bytedance.quasavex.sharebase.ShareResult
import com.bytedance.quasavex.sharebase.ShareTo
import com.quasavex.assistantphone.R
import kotlinx.coroutines.launch

sealed class OmniShareAction {

	abstract val textRes: Int
	abstract val type: String
	abstract fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean
	abstract val sortIndex: Int
	abstract val iconRes: Int
	fun isApp(): Boolean = this is App

	abstract class App : OmniShareAction() {

		abstract val packageName: String
		abstract val shareTo: ShareTo

		private fun isInstalled(context: Context): Boolean {
			return ShareBaseUtils.isInstalled(
				context,
				packageName
			)
		}

		/**
		 * Returns false when the app context or activity is missing or the package is not
		 * installed; otherwise it returns true as soon as the coroutine is launched, before the
		 * share finishes.
		 */
		override fun doAction(context: IOmniShareContext, shareContent: OmniShareContent): Boolean {
			val appContext = context.appContext ?: return false
			if (shareContent.isSafeContent) {
				if (!isInstalled(appContext)) {
					context.toast(appContext.getString(R.string.omni_share_app_not_installed))
					context.closeDialog()
					return false
				}
				val activity = context.activity ?: return false
				// The coroutine runs in the process lifecycle scope, so it outlives the activity;
				// a null result from toShareContent shows the failure toast and closes the dialog.
				ProcessLifecycleOwner.get().lifecycleScope.launch {
					ShareUseCase().toShareContent(
						appContext,
						shareContent
					)?.let { newShareContent ->
						context.shareService.doShare(activity, shareTo, newShareContent) {
							// The dialog closes only on a Start result, and every result the
							// service reports is logged.
							if (it is ShareResult.Start) {
								context.closeDialog()
							}
							Logger.i("OmniShareApp", "share $it")
						}
					} ?: run {
						context.toast(appContext.getString(R.string.omni_share_failed))
						context.closeDialog()
					}
				}
			} else {
				// content that is not safe falls back to the system share sheet
				SystemShare.doAction(context, shareContent)
			}
			return true
		}

	}

	/**
	 * Wechat and WechatTimeline share one packageName, as do QQ and Qzone, so each pair passes or
	 * fails the install check together and differs only in shareTo.
	 */
	object WechatTimeline : App() {
		override val type = "timeline"
		override val packageName: String = "com.tencent.mm"
		override val sortIndex = 4
		override val shareTo: ShareTo = ShareTo.WechatMoments
		override val textRes: Int = R.string.omni_share_wechat_timeline
		override val iconRes: Int = R.drawable.ic_omni_share_wechat_timeline
	}

	object Wechat : App() {
		override val type = "wechat"
		override val packageName: String = "com.tencent.mm"
		override val sortIndex = 3
		override val shareTo: ShareTo = ShareTo.Wexin
		override val textRes: Int = R.string.omni_share_wechat
		override val iconRes: Int = R.drawable.ic_omni_share_wechat
	}

	object QQ : App() {
		override val type = "qq"
		override val packageName: String = "com.tencent.mobileqq"
		override val sortIndex = 5
		override val shareTo: ShareTo = ShareTo.QQ
		override val textRes: Int = R.string.omni_share_qq
		override val iconRes: Int = R.drawable.ic_omni_share_qq
	}

	object Qzone : App() {
		override val type = "qzone"
		override val packageName: String = "com.tencent.mobileqq"
		override val sortIndex = 6
		override val shareTo: ShareTo = ShareTo.Qzone
		override val textRes: Int = R.string.omni_share_qqzone
		override val iconRes: Int = R.drawable.ic_omni_share_qzone
	}
}
