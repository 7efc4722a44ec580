/*
 * Declares a DiffUtil callback for device lists, but it holds no lists: each of its four overrides
 * throws NullPointerException instead of returning a size or a comparison.
 */
package com.quasavex.assistantphone.connect.adapter

import androidx.recyclerview.widget.DiffUtil

class DeviceDiffUtil : DiffUtil.Callback() {
    override fun getOldListSize(): Int = throw NullPointerException()

    override fun getNewListSize(): Int = throw NullPointerException()

    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        throw NullPointerException()
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        throw NullPointerException()
    }
}
