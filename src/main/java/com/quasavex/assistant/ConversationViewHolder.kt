/*
 * View holder that wraps one TextView row of the conversation list.
 */
package com.quasavex.assistant

import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

class ConversationViewHolder(itemView: TextView) : RecyclerView.ViewHolder(itemView)
