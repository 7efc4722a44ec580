/*
 * Keeps the user's privacy consent and shows the dialogs around it. Consent and its timestamp live
 * in agreed and agreeTimestamp, which are read from MyApplication storage when the object is
 * created and written back by setAgree. setAgree also starts the network client on a first
 * agreement and sets up the crash reporter. showPrivacyDialog compares the settings policy's
 * timestamp with the stored one to choose between the full policy dialog and the shorter common
 * notice. The dialog's buttons lead back into setAgree through the action classes, and exitApp
 * clears consent and ends the listed processes.
 */
package app.dialog

import com.bytedance.mpaas.ttnet.TTNetInitializer
import android.app.Activity
import android.app.ActivityManager
import android.content.Context
import android.os.Process
import android.text.Html
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.FragmentActivity
import app.catcher.looper.LooperCallback
import app.catcher.looper.LooperCatcher
import app.catcher.looper.LooperRunner
import app.core2.IntAscendingComparator
import app.core2.ProcessChecker
import app.friend.status.PrivacyStatusTracker
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.crash.CrashType
import com.bytedance.crash.Npth
import com.bytedance.helios.statichook.api.ExtraInfo
import com.bytedance.helios.statichook.api.HeliosApiHook
import com.bytedance.helios.statichook.api.Result
import com.bytedance.mpaas.app.AppInfoProvider
import com.bytedance.mpaas.app.LaunchApplication
import com.bytedance.news.common.service.manager.ServiceManager
import com.bytedance.quasavex.apilayer.login.IServiceLogin
import com.bytedance.quasavex.design.view.dialogs.DialogHelper
import com.quasavex.assistant.ui.widget.NoUnderLineURLSpanTextView
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.base.MyApplication
import com.quasavex.assistantphone.bean.PrivatePolicyContent
import com.quasavex.assistantphone.ui.dialog.AutoDismissCommonDialog
import kotlin.jvm.internal.Ref
import kotlin.system.exitProcess
import unnamed.NpthCrashCallback
import unnamed.StringDecoder
import java.util.Collections

object PrivacyPolicyManager {
    /**
     * setAgree casts a non-null listener to MyApplication, so only that class may be set here.
     */
    var policyListener: PolicyCallback? = null
    /**
     * Holds the common notice dialog; both show methods return early while it is showing.
     */
    var dialog: AutoDismissCommonDialog? = null
    /**
     * Stored consent flag, read once under private_policy and kept in step by setAgree.
     */
    var agreed : Boolean = MyApplication.a("private_policy", false) as Boolean
    val isAgreed: Boolean get() = agreed
    /**
     * Time of the last stored agreement, 0 when none is stored; showPrivacyDialog compares the
     * settings policy timestamp against it.
     */
    var agreeTimestamp : Long = MyApplication.a("agree_time_stamp", 0L) as Long
    val loginService: IServiceLogin = ServiceManager.getService(IServiceLogin::class.java)

    /**
     * Clears consent, kills every other listed process, then the current one, and never returns.
     * When policyListener is set, setAgree(false) already ends the process through System.exit(0)
     * before the kills run.
     */
    fun exitApp(fragmentActivity: FragmentActivity): Nothing {
        setAgree(false, 0)

        val activityManager =
            fragmentActivity.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // The Helios hook may intercept the call and supply the process list itself
        val result: Result = HeliosApiHook().preInvoke(
            101303,
            "android/app/ActivityManager",
            "getRunningAppProcesses",
            activityManager,
            emptyArray<Any>(),
            "java.util.List",
            ExtraInfo(false, "()Ljava/util/List;")
        )
        val list = if (result.isIntercept) {
            result.returnValue as List<ActivityManager.RunningAppProcessInfo>
        } else {
            activityManager.runningAppProcesses
        }
        // The current pid is filtered out here so that it is killed last, after the others.
        list.filter { it.pid != Process.myPid() }.forEach { Process.killProcess(it.pid) }

        Process.killProcess(Process.myPid())
        exitProcess(0)
    }

    /**
     * Writes consent and timestamp to storage and to the fields, makes sure the crash reporter is
     * set up, then hands the outcome to policyListener.
     */
    fun setAgree(agree: Boolean, timestamp: Long) {
        MyApplication.d("private_policy", agree)
        MyApplication.d("agree_time_stamp", timestamp)
        agreeTimestamp = timestamp
        // The network client's start task skips it without consent (common headers, the session
        // token): a first agreement starts it here.
        if (agree && !agreed) {
            TTNetInitializer.init()
        }
        // Assigned only after the check above, so agree && !agreed still sees the previous value.
        agreed = agree
        // Runs whether consent was given or withdrawn; any exception during setup is logged and
        // the rest of setAgree continues.
        if (!Npth.isInit()) {
            Logger.i("PolicyManager", "Npth is not init in setAgree, init now")
            val channel = ServiceManager.getService(AppInfoProvider::class.java).channel
            try {
                Logger.d("NpthInitializer", "init() called with: channel = $channel")
                val providerRef = Ref.ObjectRef<AppInfoProvider>()
                providerRef.element = ServiceManager.getService(AppInfoProvider::class.java)
                Npth.setCurProcessName(LaunchApplication.sProcessName)
                Npth.init(LaunchApplication.sApplication, StringDecoder(providerRef, channel), true, true, true)
                Npth.registerCrashCallback(NpthCrashCallback, CrashType.ALL)
                val catcher = LooperCatcher
                // The current default handler must be saved before LooperCatcher is installed;
                // read afterwards, it would return LooperCatcher itself.
                LooperCatcher.previousHandler = Thread.getDefaultUncaughtExceptionHandler()
                Thread.setDefaultUncaughtExceptionHandler(catcher)
                LooperCatcher.callbacks.add(LooperCallback())
                LooperCatcher.handler.post(LooperRunner.INSTANCE)
            } catch (e: Exception) {
                Logger.e("NpthInitializer", "init() error: $e")
            }
        }
        policyListener?.let {
            // Agreement calls MyApplication.c(); refusal ends the process once the recorded pids
            // are killed.
            if (agree) {
                (it as MyApplication).c()
            } else {
                // Kill the recorded processes in sorted order, then exit
                val checker = ProcessChecker.ProcessCheckerHolder.INSTANCE
                Collections.sort(checker.pids, IntAscendingComparator())
                for (pid in checker.pids) {
                    Process.killProcess(pid)
                }
                System.exit(0)
            }
        }
    }

    /**
     * Shows the notice from settings at most once per notice version. It returns when a dialog is
     * showing, when settings give no notice, or when auto_dismiss_dialog_<timestamp> is stored as
     * true; for example, a notice with timestamp 5 is skipped once auto_dismiss_dialog_5 is true.
     */
    fun showCommonDialog(activity: Activity) {
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        val commonNotifyContent = PrivatePolicyContent.commonContentFormSettings()
            ?: return
        val noLongerNotify = MyApplication.a(
            "auto_dismiss_dialog_" + commonNotifyContent.timestamp,
            false
        ) as Boolean
        if (noLongerNotify) {
            return
        }
        dialog = AutoDismissCommonDialog(
            activity,
            commonNotifyContent
        )
        val listener = DismissButtonListener(dialog!!)
        dialog?.yesButton?.setText(R.string.common_alert_dialog_positive)
        dialog?.yesButton?.setOnClickListener(listener)
        dialog?.setOnDismissListener(NotifyDismissListener(commonNotifyContent))
        dialog?.show()
    }

    /**
     * Without consent, shows the default policy with its own timestamp. With consent, shows the
     * settings policy only if its timestamp is newer than agreeTimestamp, otherwise the common
     * notice. For example, with agreeTimestamp 100 a settings timestamp of 120 shows the policy,
     * while a timestamp of 100 falls through to showCommonDialog.
     */
    fun showPrivacyDialog(fragmentActivity: FragmentActivity) {
        if (fragmentActivity.isFinishing)
            return
        if (dialog != null && dialog!!.isShowing) {
            return
        }
        var content = PrivatePolicyContent.privacyContentFormSettings()
        val privacyChangedInSettingsTime: Long
        if (!agreed) {
            // Without consent the built-in default replaces the settings content, whatever
            // settings returned.
            content = PrivatePolicyContent.privacyContentDefault()
            privacyChangedInSettingsTime = content.timestamp
        } else {
            if (content != null && content.timestamp > agreeTimestamp) {
                privacyChangedInSettingsTime = content.timestamp
            } else {
                showCommonDialog(fragmentActivity)
                return
            }
        }
        val customView = LayoutInflater.from(fragmentActivity)
            .inflate(R.layout.alert_title_dialog, null)
        customView.findViewById<AppCompatTextView>(R.id.alert_dialog_title).text = content.title

        customView.findViewById<NoUnderLineURLSpanTextView>(R.id.alert_dialog_message).apply {
            // The policy body is HTML, and links tapped in it go through UrlClickListener.
            text = Html.fromHtml(content.content)
            onURLSpanClickListener = UrlClickListener(fragmentActivity)
        }

        // onDismiss counts showings, while onCancel and onConfirm run the refusal and agreement
        // flows; when agreeing to an updated policy, confirming stores
        // privacyChangedInSettingsTime as the new agreeTimestamp.
        DialogHelper.showCustomDialog(
            act = fragmentActivity,
            title = content.title,
            customView = customView,
            negativeBtnText = fragmentActivity.getString(R.string.private_policy_disagree_button_1),
            positiveBtnText = fragmentActivity.getString(R.string.private_policy_agree_button),
            onDismiss = SavePolicyDialogCount,
            onCancel = CancelPrivacyAction(fragmentActivity),
            onConfirm = ConfirmPrivacyAction(
                privacyChangedInSettingsTime,
                fragmentActivity
            )
        )
    }

    /**
     * Reports the choice together with the stored show count, but only when consent is already
     * stored; any exception is logged. Both actions call this before setAgree, so a first
     * agreement is never reported.
     */
    fun trackInteraction(confirm: Boolean) {
        try {
            if (!agreed) return
            val shownCount: Int = MyApplication.a("show_cnt", 0) as Int
            PrivacyStatusTracker.reportPrivacyInteraction(shownCount, confirm)
        } catch (e: Exception) {
            Logger.e("PolicyManager", "trackPrivacyStatusInteraction error:$e")
        }
    }

    interface PolicyCallback
}
