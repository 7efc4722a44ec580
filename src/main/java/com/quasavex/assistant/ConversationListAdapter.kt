/*
 * Shows conversations as plain text rows, using DiffUtil so that only rows whose id or displayed
 * data changed are rebound.
 */
package com.quasavex.assistant

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.quasavex.assistant.im.model.PicoConversation
import com.quasavex.assistantphone.R

class ConversationListAdapter : ListAdapter<PicoConversation, RecyclerView.ViewHolder>(
    object : DiffUtil.ItemCallback<PicoConversation>() {
        /**
         * Identity is the conversation id, so a changed id counts as a removal plus an insertion.
         */
        override fun areItemsTheSame(oldItem: PicoConversation, newItem: PicoConversation): Boolean {
            return oldItem.conversation.conversationId == newItem.conversation.conversationId
        }

        /**
         * A change in the chat profile or in the conversation's last message rebinds the row.
         */
        override fun areContentsTheSame(oldItem: PicoConversation, newItem: PicoConversation): Boolean {
            return oldItem.chatProfile == newItem.chatProfile &&
                oldItem.conversation.lastMessage == newItem.conversation.lastMessage
        }
    }
) {
    // The item layout's root must be a TextView, or this cast throws.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return ConversationViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_conversation, parent, false) as TextView
        )
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = (holder as ConversationViewHolder).itemView as TextView
        val item = getItem(position)

        // Example: a 25-character last message shows its first 20 characters, a 5-character one
        // shows in full, and a null one shows "null"; a null profile appends "null" for the
        // nickname and the status.
        view.text = StringBuilder("Id: ").append(item.conversation.conversationId)
            .append("\nChatUser: ").append(item.chatProfile?.nickName)
            .append("\nLastMessage: ").append(item.lastMessage?.let { it.substring(0, if (it.length > 20) 20 else it.length) } ?: "null")
            .append("\nStatus:").append(item.chatProfile?.status)
            .append("\n------------------------------------------------").toString()
    }
}
