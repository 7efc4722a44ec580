/*
 * Binds a TipConfirm to a one-button dialog. setTipConfirm stores the model, sets dirty bit 0x1
 * and requests a rebind; executeBindings then copies the title, content and button label into the
 * views. Bit 0x2, set by invalidateAll, also attaches the button's click listener. That listener
 * routes through IndexedClickListener to onItemClick and on to the TipConfirm bound at click time.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.google.android.material.button.MaterialButton;
import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.bean.TipConfirm;

import mrc.main.listeners.IndexedClickListener;

public class DialogConfirmBindingImpl extends DialogConfirmBinding implements IndexedClickListener.IndexedClickCallback {

    public long dirtyFlags = -1;
    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Views that have ids but no binding expressions take slots after the bound ones. The
        // guideline goes to slot 4 and the divider to slot 5, so mapBindings is asked for 6
        // entries.
        sViewsWithIds.put(R.id.guide_vert, 4);

        sViewsWithIds.put(R.id.iv_line, 5);

    }
    @NonNull
    public final ConstraintLayout rootLayout;

    /**
     * Looks the model up at click time. A click when no TipConfirm is bound does nothing.
     */
    @Override public final void onItemClick(int sourceId, View v) {
        TipConfirm tipConfirm = this.tipConfirm;
        boolean tipConfirmNotNull = tipConfirm != null;
        if (tipConfirmNotNull) {
            tipConfirm.onClick(v);
        }
    }

    @Nullable
    public final View.OnClickListener confirmClickListener;

    public DialogConfirmBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The slots are 0 for the root, 1 for the title, 2 for the positive button and 3 for the
        // content. Slots 4 and 5 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private DialogConfirmBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (MaterialButton) bindings[2]
            , (Guideline) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (AppCompatTextView) bindings[3]
            , (AppCompatTextView) bindings[1]
            );
        this.positiveButton.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contentText.setTag(null);
        this.titleText.setTag(null);
        setRootTag(root);
        // listeners
        confirmClickListener = new IndexedClickListener(this, 1);
        // Runs after the listener exists, so the first pass can attach it.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment to 0x2 forces a full pass that writes the texts and attaches
                // the click listener.
                dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of tipConfirm here. Any other id returns false and leaves the model
        // unchanged.
        if (2 == variableId) {
            setTipConfirm((TipConfirm) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTipConfirm(@Nullable TipConfirm TipConfirm) {
        this.tipConfirm = TipConfirm;
        synchronized(this) {
            // ORing keeps any pending 0x2, so a full rebind requested earlier still happens.
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        // Takes a snapshot of the flags and clears them under the lock, so changes made during the
        // pass schedule a new one instead of being lost.
        synchronized(this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        String tipConfirmTitle = null;
        String tipConfirmPositive = null;
        String tipConfirmContent = null;

        // read variables
        TipConfirm tipConfirm = this.tipConfirm;

        if ((dirtyFlags & 0x3L) != 0) {
            // A null model leaves all three strings null, which empties the title, the content and
            // the button label.
            if (tipConfirm != null) {
                tipConfirmTitle = tipConfirm.getTitle();
                tipConfirmPositive = tipConfirm.getPositive();
                tipConfirmContent = tipConfirm.getContent();
            }
        }

        // write listeners
        if ((dirtyFlags & 0x2L) != 0) {
            // The listener is attached only on a full pass. Model changes alone do not reattach
            // it.
            this.positiveButton.setOnClickListener(this.confirmClickListener);
        }

        if ((dirtyFlags & 0x3L) != 0) {
            /* write views */
            TextViewBindingAdapter.setText(this.positiveButton, tipConfirmPositive);
            TextViewBindingAdapter.setText(this.contentText, tipConfirmContent);
            TextViewBindingAdapter.setText(this.titleText, tipConfirmTitle);
        }
    }
}
