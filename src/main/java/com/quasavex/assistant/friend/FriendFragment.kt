/*
 * Hosts the friend tab as a container that adds one PicoRNFragment child on resume and removes all
 * children when its view is destroyed. As a PageEventTracker it reports an enter event with
 * friend, permission, conversation and unread counts, and stores those values in a
 * FriendStatusProvider. On leave it reports them beside freshly read values, so each stay event
 * carries an enter and an exit snapshot. onEnterPage must run before onLeavePage, or the enter
 * fields hold an earlier visit's values.
 */
package com.quasavex.assistant.friend

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.bytedance.android.standard.tools.logging.Logger
import com.bytedance.news.common.service.manager.ServiceManager
import com.quasavex.assistant.friend.react.PicoRNFragment
import com.quasavex.assistant.im.service.IConversationService
import com.quasavex.assistantphone.R
import app.bridge.tracking.EventReporter
import app.friend.status.FriendStatusProvider
import app.nav.tab.PageEventTracker
import app.nav.tab.PageTabEventParams
import java.util.UUID

open class FriendFragment : Fragment(R.layout.fragment_friend_container),
    PageEventTracker {

    /**
     * Created on the first page event and kept for the fragment's life, so values saved in
     * onEnterPage are still there in onLeavePage.
     */
    private val statsLazy = lazy { FriendStatusProvider() }

    override val eventParams: PageTabEventParams = PageTabEventParams("", "")

    override fun onCreate(savedInstanceState: Bundle?) {
        // Removes the saved child-fragment state before super restores it, so no old children come
        // back and onResume sees an empty list and adds a new child.
        savedInstanceState?.remove("android:support:fragments")
        super.onCreate(savedInstanceState)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        val fragmentManager = this.childFragmentManager

        val txn = fragmentManager.beginTransaction()
        Logger.i(logTag, "hideViews")
        // Every child is removed, so the next onResume finds no fragments and builds a fresh
        // PicoRNFragment.
        fragmentManager.fragments.forEach {
            txn.remove(it)
        }
        // State loss is allowed because this can run after the host has saved its state.
        txn.commitAllowingStateLoss()
    }

    override fun onEnterPage(fromTab: String, fromCategory: String) {
        val stats = statsLazy.value

        val friendCount = stats.getFriendCount()
        val permissionState = stats.getContactsPermission()
        val messageCount =
            ServiceManager.getService(IConversationService::class.java).getConversationCount()
        val unreadCount =
            ServiceManager.getService(IConversationService::class.java).getUnreadConversationCount()

        EventReporter.report(
            "enter_im_tab", mapOf(
                "friend_cnt" to friendCount,
                "notification_status" to permissionState,
                "enter_message_cnt" to messageCount,
                "enter_unread_message_cnt" to unreadCount,
            )
        )

        System.currentTimeMillis()
        // The conversation count goes into pendingCount and the unread count into syncVersion;
        // onLeavePage reads them back under those names as the enter values.
        stats.cachedFriendCount = friendCount
        stats.permissionState = permissionState
        stats.pendingCount = messageCount
        stats.syncVersion = unreadCount
    }

    override fun onLeavePage(toTab: String) {
        val stats = statsLazy.value

        val enterFriendCount = stats.cachedFriendCount
        val exitFriendCount = stats.getFriendCount()
        val enterPermissionState = stats.permissionState
        val exitPermissionState = stats.getContactsPermission()
        val enterMessageCount = stats.pendingCount
        val exitMessageCount =
            ServiceManager.getService(IConversationService::class.java).getConversationCount()
        val enterUnreadCount = stats.syncVersion
        val exitUnreadCount =
            ServiceManager.getService(IConversationService::class.java).getUnreadConversationCount()

        EventReporter.report(
            "stay_im_tab", mapOf(
                "enter_friend_cnt" to enterFriendCount,
                "exit_friend_cnt" to exitFriendCount,
                "enter_notification_status" to enterPermissionState,
                "exit_notification_status" to exitPermissionState,
                "enter_message_cnt" to enterMessageCount,
                "enter_unread_message_cnt" to enterUnreadCount,
                "exit_message_cnt" to exitMessageCount,
                "exit_unread_message_cnt" to exitUnreadCount
            )
        )
    }

    override fun onResume() {
        super.onResume()

        val fragmentManager = this.childFragmentManager
        // Keeps a single child: if any fragment is already attached, resuming adds nothing.
        if (fragmentManager.fragments.isNotEmpty()) return

        val txn = fragmentManager.beginTransaction()
        Logger.i(logTag, "showViews")
        val fragment = PicoRNFragment()
        val bundle = Bundle().apply {
            // Each new child gets a random component id, so a rebuilt child never reuses the id of
            // an earlier one.
            putString("KEY_COMPONENT_ID", UUID.randomUUID().toString())
        }
        fragment.arguments = Bundle().apply {
            putString("arg_component_name", "Friend")
            putBundle("arg_launch_options", bundle)
        }
        txn.replace(R.id.friend_container, fragment)
        txn.commitAllowingStateLoss()
    }

    /**
     * Class name plus hash code, so log lines from different instances of this fragment can be
     * told apart.
     */
    private val logTag = javaClass.simpleName + "_" + hashCode()
}
