package com.quasavex.assistantphone.connect.features.telnoto.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quasavex.assistantphone.R
import mirror.permission.ui.PermissionItemClickListener
import telnoto.permission.PermissionCheckModel

/** Rows of the mirror's permission list: icon, title, description and whether it is allowed. */
class PermissionCheckAdapter(val items: List<PermissionCheckModel>) : RecyclerView.Adapter<PermissionCheckAdapter.Holder>() {
    @JvmField var onItemClick: Function2<View, Int, Unit>? = null

    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val icon: ImageView = view.requireViewById<ImageView>(R.id.permission_icon)
        val title: TextView = view.requireViewById<TextView>(R.id.permission_title)
        val desc: TextView = view.requireViewById<TextView>(R.id.permission_desc)
        val state: TextView = view.requireViewById<TextView>(R.id.permission_state)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(parent.context).inflate(R.layout.connect_item_mirror_permission, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val item = items[position]
        holder.icon.setImageResource(item.iconRes)
        holder.title.text = item.title
        holder.desc.text = item.description
        holder.state.setText(if (item.granted) R.string.paio_mirror_cast_permission_granted else R.string.paio_mirror_cast_permission_denied)
        holder.itemView.setOnClickListener(PermissionItemClickListener(this, position))
    }

    override fun getItemCount(): Int = items.size
}
