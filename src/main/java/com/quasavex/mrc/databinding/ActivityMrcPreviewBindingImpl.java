/*
 * Finds the preview screen's views and hands them to the base class; there are no binding
 * expressions, variables or observed fields. The single dirty bit only records that invalidateAll
 * ran, and executeBindings just clears it, so a rebind changes nothing on screen.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.widgets.VEVideoPlayer;

public class ActivityMrcPreviewBindingImpl extends ActivityMrcPreviewBinding  {

    /**
     * Maps layout ids to slots 1 to 6 of the array from mapBindings; slot 0 is the root, which is
     * cast to the DrawerLayout.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.video_player, 1);
        sViewsWithIds.put(R.id.rl_decoration_top, 2);
        sViewsWithIds.put(R.id.iv_top_left, 3);
        sViewsWithIds.put(R.id.iv_top_right, 4);
        sViewsWithIds.put(R.id.tv_save_video, 5);
        sViewsWithIds.put(R.id.drawer_container, 6);
    }

    public ActivityMrcPreviewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Array size 7 holds the root plus the six mapped ids.
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, null, sViewsWithIds));
    }
    private ActivityMrcPreviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing is observed, which is why onFieldChange
        // returns false for every call.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[6]
            , (DrawerLayout) bindings[0]
            , (AppCompatImageView) bindings[3]
            , (AppCompatImageView) bindings[4]
            , (RelativeLayout) bindings[2]
            , (AppCompatTextView) bindings[5]
            , (VEVideoPlayer) bindings[1]
            );
        // Only the root carries a lookup tag to clear; setRootTag then records this binding on it.
        this.drawerLayout.setTag(null);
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
        // Reports success for every id and value while storing nothing.
        return true;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only clears the flag, so hasPendingBindings turns false after the first pass.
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
