/*
 * Shows the scene permission records for one permission type. newInstance stores the type in the
 * fragment arguments, and onCreate reads it back into permissionType. onCreateView then uses it to
 * set the page title, to report a "show" event and to filter the service's records for
 * ScenePermissionListAdapter. Each of those steps uses permissionType!!, so the fragment must be
 * created with a type argument before its view is built.
 */
package com.bytedance.timon.permission_keeper.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import com.bytedance.timon.permission_keeper.IPermissionKeeperBusinessService
import com.bytedance.timon.permission_keeper.activity.TimonPermissionManagerActivity
import com.bytedance.timon.permission_keeper.utils.PermissionEventReporter
import com.bytedance.timon.permission_keeper.utils.PermissionKeeperUtil
import com.quasavex.assistantphone.R
import com.ss.android.ugc.aweme.framework.services.ServiceManager

/**
 * Bundle key that both newInstance and onCreate use, so the two must agree on this string.
 */
private const val PERMISSION_TYPE = "permission_type"

/**
 * 单权限管理界面Fragment
 */
class PermissionManagerListFragment : Fragment() {
    companion object {
        @JvmStatic
        fun newInstance(permissionType: String): PermissionManagerListFragment {
            // The type goes into the arguments Bundle rather than a field, so it is restored when
            // the system recreates the fragment.
            val fragment = PermissionManagerListFragment()
            val bundle = Bundle()
            bundle.putString(PERMISSION_TYPE, permissionType)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Stays null until onCreate finds the key, and the later !! calls throw if it was never set.
     */
    private var permissionType: String? = null
    /**
     * Looked up once, when the fragment instance is constructed.
     */
    private val service: IPermissionKeeperBusinessService =
        ServiceManager.get().getService(IPermissionKeeperBusinessService::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            permissionType = it.getString(PERMISSION_TYPE)
        }
    }

    @SuppressLint("UseSwitchCompatOrMaterialCode")
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val root = inflater.inflate(R.layout.fragment_permission_manager_list, container, false)
        // 设置返回按钮
        root.findViewById<ImageView>(R.id.image_back)!!.setOnClickListener {
            // Finishes the whole hosting activity, not just this fragment.
            requireActivity().finish()
        }

        val title = PermissionKeeperUtil.getPermissionManagerPageTitle(permissionType!!)
        root.findViewById<TextView>(R.id.permission_title)!!.text = title
        // 展示曝光事件
        PermissionEventReporter.reportPermissionManage(
            "show",
            permissionType!!, ""
        )
        // Keeps only the scene records for this page's permission (all of them on the general
        // manager page, opened with no type); with no match the list stays empty.
        val records = service.getScenePermissionRecords().asSequence().filter {
            // An empty type matches every record. For example, "" keeps all records, while any
            // other value keeps only records whose permission is equal to it.
            return@filter (permissionType!!.isEmpty() || it.permission == permissionType)
        }.toList()
        // 初始化列表
        val listView = root.findViewById<ListView>(R.id.listview)!!
        // The cast throws if another activity hosts this fragment, and the adapter needs this
        // exact type to open the manage dialog.
        val activity = requireActivity() as TimonPermissionManagerActivity
        val adapter =
            ScenePermissionListAdapter(activity, R.layout.item_scene_permission, records)
        listView.adapter = adapter
        return root
    }
}
