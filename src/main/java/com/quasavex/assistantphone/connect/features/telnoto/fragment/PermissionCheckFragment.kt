package com.quasavex.assistantphone.connect.features.telnoto.fragment

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.media.util.PermissionUtils
import com.quasavex.assistantphone.R
import com.quasavex.assistantphone.connect.databinding.ConnectFragmentPermissioncheckBinding
import mirror.casting.helper.TelnoToHelper
import mirror.casting.listener.PermissionCheckButtonClickListener
import mirror.casting.listener.PermissionRetryTask
import com.quasavex.assistantphone.connect.features.telnoto.adapter.PermissionCheckAdapter
import telnoto.permission.PermissionCheckDatasource

/**
 * Lists the permissions the mirror needs with their state; its button asks for all of them, or
 * moves on once every one is granted.
 */
class PermissionCheckFragment : Fragment() {
    lateinit var mBinding: ConnectFragmentPermissioncheckBinding
    lateinit var mAdapter: PermissionCheckAdapter
    var allGranted = false
    private val handler = Handler(Looper.getMainLooper())

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.connect_fragment_permissioncheck, container, false) as ConstraintLayout
        mBinding = ConnectFragmentPermissioncheckBinding(
            root,
            root.requireViewById<Button>(R.id.grant_button),
            root.requireViewById<ProgressBar>(R.id.progress_bar),
            root.requireViewById<TextView>(R.id.title_text),
            root.requireViewById<RecyclerView>(R.id.permission_list),
            root.requireViewById<TextView>(R.id.description_text),
        )
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The permission explanation counts as seen once this page has been shown.
        TelnoToHelper.sharedPreferences.edit().putBoolean("hadTelnoToShow", true).apply()
        mAdapter = PermissionCheckAdapter(PermissionCheckDatasource().loadPermissionItems())
        mBinding.permissionList.layoutManager = LinearLayoutManager(requireContext())
        mBinding.permissionList.adapter = mAdapter
        mBinding.grantButton.setOnClickListener(PermissionCheckButtonClickListener(this))
        refreshPermissions()
    }

    override fun onResume() {
        super.onResume()
        refreshPermissions()
    }

    /** Reads each permission's state again and sets the button for what is left to do. */
    fun refreshPermissions() {
        mAdapter.items.forEach {
            it.granted = PermissionUtils.helper.hasAllPermissions(it.targetPermission.getRawPermission())
        }
        allGranted = mAdapter.items.all { it.granted }
        mAdapter.notifyDataSetChanged()
        mBinding.progressBar.visibility = View.GONE
        mBinding.grantButton.alpha = 1f
        mBinding.grantButton.text = getString(
            if (allGranted) R.string.paio_mirror_cast_permission_btn_next else R.string.paio_mirror_cast_permission_btn_grant
        )
    }

    /** Tells about each denied permission in turn, then shows the states again. */
    fun showDenyToastThenRecheck(deniedList: List<*>, index: Int) {
        if (!isAdded) {
            return
        }
        if (index >= deniedList.size) {
            refreshPermissions()
            return
        }
        val title = mAdapter.items.firstOrNull { it.targetPermission.getRawPermission() == deniedList[index] }?.title
            ?: deniedList[index].toString()
        Toast.makeText(requireContext(), getString(R.string.paio_mirror_cast_permission_denied_toast, title), Toast.LENGTH_SHORT).show()
        handler.postDelayed(PermissionRetryTask(this, deniedList, index), 2000L)
    }

    override fun onDestroyView() {
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
