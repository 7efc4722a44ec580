package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.SwitchCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.quasavex.assistantphone.R;

import connect.calibration.RecordPanelController;
import mrc.main.listeners.CheckedChangeListener;
import mrc.main.listeners.IndexedClickListener;

/**
 * Binds the record settings to fragment_settings: the green-screen and microphone switches follow
 * and set their LiveData, the value text shows the lag adjustment and the two arrows step it.
 */
public class FragmentSettingsBindingImpl extends FragmentSettingsBinding implements IndexedClickListener.IndexedClickCallback, CheckedChangeListener.SettingsHost {

    @Nullable
    public static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.iv_icon, 6);
        sViewsWithIds.put(R.id.tv_hint, 7);
        sViewsWithIds.put(R.id.tv_title, 8);
        sViewsWithIds.put(R.id.tv_subtitle, 9);
        sViewsWithIds.put(R.id.tv_description, 10);
        sViewsWithIds.put(R.id.tv_footer, 11);
    }
    @NonNull
    public final LinearLayout rootLayout;
    @NonNull
    public final AppCompatImageView subtractIcon;
    @NonNull
    public final AppCompatTextView valueText;

    @Nullable
    public final View.OnClickListener mCallback1;
    @Nullable
    public final View.OnClickListener mCallback2;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback3;
    @Nullable
    public final CompoundButton.OnCheckedChangeListener mCallback4;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: 0 root, 1-2 switches, 3 value, 4-5 arrows, 6-11 views with ids only.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 3
            , (AppCompatImageView) bindings[6]
            , (AppCompatImageView) bindings[4]
            , (AppCompatImageView) bindings[5]
            , (SwitchCompat) bindings[1]
            , (SwitchCompat) bindings[2]
            , (AppCompatTextView) bindings[7]
            , (AppCompatTextView) bindings[8]
            , (AppCompatTextView) bindings[9]
            , (AppCompatTextView) bindings[10]
            , (AppCompatTextView) bindings[11]
            , (AppCompatTextView) bindings[3]
            );
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.subtractIcon = (AppCompatImageView) bindings[4];
        this.subtractIcon.setTag(null);
        this.trailingIcon.setTag(null);
        this.firstSwitch.setTag(null);
        this.secondSwitch.setTag(null);
        this.valueText = (AppCompatTextView) bindings[3];
        this.valueText.setTag(null);
        setRootTag(root);
        // listeners
        mCallback1 = new IndexedClickListener(this, 1);
        mCallback2 = new IndexedClickListener(this, 2);
        mCallback3 = new CheckedChangeListener(this, 1);
        mCallback4 = new CheckedChangeListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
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
        // The module's BR table names no settings variable.
        return false;
    }

    @Override
    public void setSettings(@Nullable RecordPanelController settings) {
        this.settings = settings;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        if (fieldId != 0 || localFieldId < 0 || localFieldId > 2) {
            return false;
        }
        synchronized(this) {
            mDirtyFlags |= 1L << localFieldId;
        }
        return true;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        RecordPanelController settings = this.settings;
        Boolean greenScreen = null;
        Boolean microphone = null;
        Integer lagAdjust = null;
        if ((dirtyFlags & 0x19L) != 0L) {
            LiveData<Boolean> live = settings != null ? settings.getGreenScreenEnabled() : null;
            updateLiveDataRegistration(0, live);
            greenScreen = live != null ? live.getValue() : null;
            this.firstSwitch.setChecked(ViewDataBinding.safeUnbox(greenScreen));
        }
        if ((dirtyFlags & 0x1aL) != 0L) {
            LiveData<Boolean> live = settings != null ? settings.getMicrophoneEnabled() : null;
            updateLiveDataRegistration(1, live);
            microphone = live != null ? live.getValue() : null;
            this.secondSwitch.setChecked(ViewDataBinding.safeUnbox(microphone));
        }
        if ((dirtyFlags & 0x1cL) != 0L) {
            LiveData<Integer> live = settings != null ? settings.getLagAdjust() : null;
            updateLiveDataRegistration(2, live);
            lagAdjust = live != null ? live.getValue() : null;
            this.valueText.setText(String.valueOf(ViewDataBinding.safeUnbox(lagAdjust)));
        }
        // Listeners are installed only when the invalidate-all bit is set.
        if ((dirtyFlags & 0x10L) != 0L) {
            this.subtractIcon.setOnClickListener(mCallback1);
            this.trailingIcon.setOnClickListener(mCallback2);
            this.firstSwitch.setOnCheckedChangeListener(mCallback3);
            this.secondSwitch.setOnCheckedChangeListener(mCallback4);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg_0) {
        RecordPanelController settings = this.settings;
        if (settings != null) {
            settings.onClick(callbackArg_0);
        }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): settings.greenScreenEnabled
        flag 1 (0x2L): settings.microphoneEnabled
        flag 2 (0x4L): settings.lagAdjust
        flag 3 (0x8L): settings
        flag 4 (0x10L): invalidate all
    flag mapping end*/
}
