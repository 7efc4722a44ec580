/*
 * Renders each PermissionRecord as a row showing its scene title and its on/off status. Each row
 * gets a background chosen by its position, so that the rows together form one grouped block.
 * Tapping the status opens a manage dialog, and the dialog receives this adapter and the row
 * position. postResult later writes the new status into that record and redraws the list.
 */
package com.bytedance.timon.permission_keeper.fragment

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.RequiresApi
import com.bytedance.timon.permission_keeper.PermissionRecord
import com.bytedance.timon.permission_keeper.activity.TimonPermissionManagerActivity
import com.bytedance.timon.permission_keeper.dialog.PermissionKeeperSceneManageDialog
import com.quasavex.assistantphone.R

/**
 * 单权限管理界面ListAdapter
 */
class ScenePermissionListAdapter constructor(
    val activity: TimonPermissionManagerActivity,
    val resourceId: Int, data: List<PermissionRecord>
) : ArrayAdapter<PermissionRecord>(activity, resourceId, data) {
    /**
     * The adapter's own copy of the records, read by getView and postResult. ArrayAdapter keeps
     * the list passed to super separately.
     */
    var data: List<PermissionRecord> = data

    /**
     * Copies the records into a new mutable list, but the copy holds the same record objects, so a
     * status change through postResult affects both lists.
     */
    init {
        val tmp = mutableListOf<PermissionRecord>()
        tmp.addAll(this.data)
        this.data = tmp
    }

    @SuppressLint("ViewHolder", "UseSwitchCompatOrMaterialCode")
    @RequiresApi(api = 23)
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A new row view is inflated on every call, and convertView is never reused.
        val view = LayoutInflater.from(activity).inflate(resourceId, parent, false)
        // For example, one record gets the "alone" background. Three records get top, medium and
        // bottom in that order.
        if (data.size == 1) {
            view.background = activity.getDrawable(R.drawable.bg_item_scene_alone_timon)
        } else if (position == 0) {
            view.background = activity.getDrawable(R.drawable.bg_item_scene_top_timon)
        } else if (position == data.size - 1) {
            view.background = activity.getDrawable(R.drawable.bg_item_scene_bottom_timon)
        } else {
            view.background = activity.getDrawable(R.drawable.bg_item_scene_medium_timon)
        }
        val sceneTitleTv = view.findViewById<TextView>(R.id.scene_title)!!
        val statusLayout = view.findViewById<LinearLayout>(R.id.status)!!
        val statusTV = view.findViewById<TextView>(R.id.status_text)!!

        val record = data[position]

        // 初始化scene_title
        sceneTitleTv.text = record.sceneTitle
        // A status of 0 is shown as on (开启), and any other value is shown as off (关闭).
        statusTV.text =
            if (record.status == 0) {
                "开启"
            } else {
                "关闭"
            }
        statusLayout.setOnClickListener {
            PermissionKeeperSceneManageDialog(
                activity,
                record.status,
                record.sceneTitle,
                record.sceneId,
                arrayOf(record.permission), this, position
            ).show()
        }
        return view
    }


    /**
     * The position must be a valid index into data. The record is changed in place, and
     * notifyDataSetChanged makes getView redraw the rows with the new status.
     */
    fun postResult(position: Int, status: Int) {
        data[position].status = status
        notifyDataSetChanged()
    }
}
