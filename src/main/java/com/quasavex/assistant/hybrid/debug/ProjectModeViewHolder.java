package com.quasavex.assistant.hybrid.debug;

import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Row of the debug tools list; an input row keeps its text field here.
 */
public class ProjectModeViewHolder extends RecyclerView.ViewHolder {
    public final EditText contentEdit;

    public ProjectModeViewHolder(View itemView, EditText contentEdit) {
        super(itemView);
        this.contentEdit = contentEdit;
    }
}
