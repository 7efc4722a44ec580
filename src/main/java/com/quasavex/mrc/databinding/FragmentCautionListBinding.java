/*
 * Holds the single RecyclerView of the caution list layout, which is also the layout's root. It
 * declares no bindable variable.
 */
package com.quasavex.mrc.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class FragmentCautionListBinding extends ViewDataBinding {

    @NonNull
    public final RecyclerView recyclerView;


    public FragmentCautionListBinding(Object bindingComponent, View root, int localFieldCount
        , @NonNull RecyclerView recyclerView) {
        super(bindingComponent, root, localFieldCount);

        this.recyclerView = recyclerView;
    }
}
