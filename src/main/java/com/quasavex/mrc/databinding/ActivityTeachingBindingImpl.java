/*
 * Finds the teaching screen's views and passes them to the base class. With no expressions,
 * variables or observed data, a rebind only clears the dirty flag.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;

public class ActivityTeachingBindingImpl extends ActivityTeachingBinding  {

    /**
     * Maps ids to slots 1 to 3; slot 0 is the root, which is cast to the VEVideoPlayer.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_decoration_top, 1);
        sViewsWithIds.put(R.id.iv_top_left, 2);
        sViewsWithIds.put(R.id.iv_top_right, 3);
    }

    public ActivityTeachingBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 4 holds the root plus the three mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, null, sViewsWithIds));
    }
    private ActivityTeachingBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0, so onFieldChange returns false for every call.
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[2]
            , (AppCompatImageView) bindings[3]
            , (RelativeLayout) bindings[1]
            , (VEVideoPlayer) bindings[0]
            );
        // Clears the lookup tag on the root player before setRootTag records this binding on that
        // same root.
        this.videoPlayer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag that invalidateAll set, which turns hasPendingBindings false.
        synchronized(this) {
            mDirtyFlags = 0L;
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): invalidate all
    flag mapping end*/
}
