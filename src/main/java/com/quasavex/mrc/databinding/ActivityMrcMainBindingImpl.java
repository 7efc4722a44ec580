/*
 * Keeps the main screen's calibration and record pages in step with MainVM through a dirty-bit
 * scheme. Calling setViewModel or invalidateAll, or a reported change in one of six observed
 * LiveData values, ORs a bit into mDirtyFlags. executeBindings then takes the flags and clears
 * them under the object lock, and pushes only the values whose bits are set. Each LiveData is
 * registered again whenever it is read, so a new view model moves observation to its own objects.
 * Clicks from both pages come back through onItemClick, which routes them by listener index to the
 * view model's controllers.
 */
package com.quasavex.mrc.databinding;

import android.util.SparseIntArray;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.lifecycle.LiveData;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.business.bean.MainProcess;
import com.quasavex.mrc.business.ui.page.CalibrationPage;
import com.quasavex.mrc.business.ui.page.RecordPage;
import com.quasavex.mrc.business.ui.viewmodel.MainVM;
import com.quasavex.mrc.business.utils.RecordTimer;
import com.quasavex.mrc.business.widgets.RecordButton;

import mrc.main.listeners.IndexedClickListener;
import mrc.main.listeners.RecordButtonListener;
import connect.calibration.CalibrationController;
import connect.calibration.RecordPanelController;

/**
 * Implements the callback interfaces of both listener types, so each listener created in the
 * constructor hands its event back to this object together with the index it was built with.
 */
public class ActivityMrcMainBindingImpl extends ActivityMrcMainBinding implements IndexedClickListener.IndexedClickCallback, RecordButtonListener.RecordHost {

    /**
     * Maps layout ids to slots 3 to 5 of the array that mapBindings returns; slots 0 to 2 hold the
     * drawer root, the record page and the calibration page, which the constructor casts from that
     * same array.
     */
    @Nullable
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 3 becomes the constructor's main argument, slot 4 becomes the surfaceView field and
        // slot 5 (drawer_container) becomes the mainContainer field.
        sViewsWithIds.put(R.id.main_container, 3);
        sViewsWithIds.put(R.id.surface_view, 4);
        sViewsWithIds.put(R.id.drawer_container, 5);
    }
    // listeners
    @Nullable
    public final View.OnClickListener mRecordCallbackListener;
    /**
     * Built with index 1 and attached to the record page, so onItemClick forwards its clicks to
     * recordPageData. mRecordCallbackListener, index 3, is attached to the calibration page and
     * reaches mainPageData.
     */
    @Nullable
    public final View.OnClickListener mDrawerClickListener;
    /**
     * Built with index 2 and handed to the record page as its RecordButton callback; events come
     * back to this object as the RecordHost.
     */
    @Nullable
    public final RecordButton.Callback mRecordButtonCallback;

    /**
     * mapBindings walks the root and fills a six-slot array with the views it finds; the private
     * constructor then casts those slots into the fields.
     */
    public ActivityMrcMainBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private ActivityMrcMainBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 6, one slot for each LiveData that executeBindings observes
        // through updateLiveDataRegistration with ids 0 to 5.
        super(bindingComponent, root, 6
            , (CalibrationPage) bindings[2]
            , (FrameLayout) bindings[5]
            , (DrawerLayout) bindings[0]
            , (ConstraintLayout) bindings[3]
            , (RecordPage) bindings[1]
            , (SurfaceView) bindings[4]
            );
        // Clears the lookup tags on the three bound views; setRootTag then records this binding on
        // the root view.
        this.calibrationPage.setTag(null);
        this.drawerLayout.setTag(null);
        this.recordPage.setTag(null);
        setRootTag(root);
        // listeners
        mRecordCallbackListener = new IndexedClickListener(this, 3);
        mDrawerClickListener = new IndexedClickListener(this, 1);
        mRecordButtonCallback = new RecordButtonListener(this, 2);
        // Runs last so that the first executeBindings finds all three listeners already built; the
        // 0x80 bit it sets is the only one that attaches them.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing: 0x80 is part of every mask that executeBindings tests,
                // so it covers any individual bits that were pending.
                mDirtyFlags = 0x80L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Reports true from any change until the next executeBindings clears the flags.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 3 is accepted, the same id that setViewModel passes to notifyPropertyChanged;
        // any other id returns false and changes nothing. An object of the wrong type for id 3
        // fails at the cast.
        if (3 == variableId) {
            setViewModel((MainVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable MainVM viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // Bit 0x40 is in every value mask, so a new view model makes the next pass read all
            // six LiveData values again and register them again. The listener block, which tests
            // only 0x80, is skipped.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot that was given to updateLiveDataRegistration; slots 0 to 5 map
        // to bits 0x1 to 0x20 as in the flag table, and unknown slots return false.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLiveDataZero(fieldId);
            case 1 :
                return onChangeViewModelLiveDataOne(fieldId);
            case 2 :
                return onChangeViewModelLiveDataTwo(fieldId);
            case 3 :
                return onChangeViewModelLiveDataThree(fieldId);
            case 4 :
                return onChangeViewModelLiveDataFour(fieldId);
            case 5 :
                return onChangeViewModelLiveDataFive(fieldId);
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataZero(int fieldId) {
        // Only a whole-object notification (fieldId 0) marks the bit; returning true tells the
        // base class that the change needs a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataOne(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataTwo(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataThree(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataFour(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
                    return true;
            }
        }
        return false;
    }
    public final boolean onChangeViewModelLiveDataFive(int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
                    return true;
            }
        }
        return false;
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // Copying and clearing under the lock means a change that arrives during this pass sets
        // fresh bits for the next pass and is not wiped out.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        // A null view model is allowed; every derived value then falls back to 0, false or null,
        // and every observation slot is cleared.
        MainVM viewModel = this.viewModel;
        int viewModelMainPageDataProgressLiveValue;
        String viewModelMainPageDataTipsLiveValue;
        int calibrationPageVisibility;
        int recordPageVisibility;
        String viewModelRecordPageDataTimerRecordTimeValue;
        boolean viewModelRecordPageDataTimerIsRecordTimeShowValue;
        boolean viewModelRecordPageDataRecordClickedValue;
        // 0xff covers all eight flag bits. When none of them is set, each value keeps its default
        // and none of the setters below runs, because each setter block tests a subset of these
        // bits.
        if ((dirtyFlags & 0xffL) != 0L) {
            boolean isCalibrationPage = true;
            // 0xe2 is the union of the progress mask 0xc2 and the tips mask 0xe0, so mainPageData
            // is fetched only when one of them is needed.
            if ((dirtyFlags & 0xe2L) != 0L) {
                CalibrationController viewModelMainPageData;
                if (viewModel != null) {
                    viewModelMainPageData = viewModel.mainPageData;
                } else {
                    viewModelMainPageData = null;
                }
                if ((dirtyFlags & 0xc2L) != 0L) {
                    LiveData viewModelMainPageDataProgressLive;
                    if (viewModelMainPageData != null) {
                        viewModelMainPageDataProgressLive = viewModelMainPageData.progressLive;
                    } else {
                        viewModelMainPageDataProgressLive = null;
                    }
                    // Slot 1 now observes whatever LiveData this chain yields, or nothing when the
                    // chain is null; a later change in it sets bit 0x2.
                    updateLiveDataRegistration(1, viewModelMainPageDataProgressLive);
                    // safeUnbox turns a missing Integer into 0, so a null view model, controller
                    // or value shows a progress of 0.
                    viewModelMainPageDataProgressLiveValue = ViewDataBinding.safeUnbox(viewModelMainPageDataProgressLive != null ? (Integer) viewModelMainPageDataProgressLive.getValue() : null);
                } else {
                    viewModelMainPageDataProgressLiveValue = 0;
                }
                if ((dirtyFlags & 0xe0L) != 0L) {
                    LiveData viewModelMainPageDataTipsLive;
                    if (viewModelMainPageData != null) {
                        viewModelMainPageDataTipsLive = viewModelMainPageData.tipsLive;
                    } else {
                        viewModelMainPageDataTipsLive = null;
                    }
                    // Slot 5 follows tipsLive; its changes set 0x20, which only the tips mask
                    // contains besides 0x40 and 0x80.
                    updateLiveDataRegistration(5, viewModelMainPageDataTipsLive);
                    if (viewModelMainPageDataTipsLive != null) {
                        viewModelMainPageDataTipsLiveValue = (String) viewModelMainPageDataTipsLive.getValue();
                    } else {
                        viewModelMainPageDataTipsLiveValue = null;
                    }
                } else {
                    viewModelMainPageDataTipsLiveValue = null;
                }
            } else {
                viewModelMainPageDataProgressLiveValue = 0;
                viewModelMainPageDataTipsLiveValue = null;
            }
            // The process-state mask is 0x1 together with the view-model bit 0x40 and the
            // invalidate-all bit 0x80.
            long processStateFlags = dirtyFlags & 0xc1L;
            if (processStateFlags != 0L) {
                LiveData viewModelProcessState;
                if (viewModel != null) {
                    viewModelProcessState = viewModel.processState;
                } else {
                    viewModelProcessState = null;
                }
                updateLiveDataRegistration(0, viewModelProcessState);
                MainProcess viewModelProcessStateValue;
                if (viewModelProcessState != null) {
                    viewModelProcessStateValue = (MainProcess) viewModelProcessState.getValue();
                } else {
                    viewModelProcessStateValue = null;
                }
                int page;
                if (viewModelProcessStateValue != null) {
                    // A missing view model, LiveData or state value leaves page at 0.
                    page = viewModelProcessStateValue.getPage();
                } else {
                    page = 0;
                }
                // Example: page 0 shows the calibration page and hides the record page; page 1
                // does the reverse; any other value, such as 2, hides both.
                boolean isRecordPage = page == 1;
                if (page != 0) {
                    isCalibrationPage = false;
                }
                if (processStateFlags != 0L) {
                    dirtyFlags |= isRecordPage ? 0x800L : 0x400L;
                }
                if ((dirtyFlags & 0xc1L) != 0L) {
                    dirtyFlags |= isCalibrationPage ? 0x200L : 0x100L;
                }
                calibrationPageVisibility = View.GONE;
                recordPageVisibility = isRecordPage ? View.VISIBLE : View.GONE;
                if (isCalibrationPage) {
                    calibrationPageVisibility = View.VISIBLE;
                }
            } else {
                // 0 equals View.VISIBLE, but these defaults are never applied: the visibility
                // setters test the same 0xc1 mask, which is clear on this path.
                calibrationPageVisibility = 0;
                recordPageVisibility = 0;
            }
            // 0xdc is the union of the timer mask 0xd4 and the recordClicked mask 0xc8, so
            // recordPageData is read only when one of them is needed.
            if ((dirtyFlags & 0xdcL) != 0L) {
                RecordPanelController viewModelRecordPageData;
                if (viewModel != null) {
                    viewModelRecordPageData = viewModel.recordPageData;
                } else {
                    viewModelRecordPageData = null;
                }
                if ((dirtyFlags & 0xd4L) != 0L) {
                    RecordTimer viewModelRecordPageDataTimer;
                    if (viewModelRecordPageData != null) {
                        viewModelRecordPageDataTimer = viewModelRecordPageData.getTimer();
                    } else {
                        viewModelRecordPageDataTimer = null;
                    }
                    LiveData viewModelRecordPageDataTimerRecordTime;
                    LiveData viewModelRecordPageDataTimerIsRecordTimeShow;
                    if (viewModelRecordPageDataTimer != null) {
                        // Both timer LiveData come from the object that getTimer returns during
                        // this pass, so replacing the timer takes effect only on a rebind that
                        // touches 0xd4.
                        viewModelRecordPageDataTimerIsRecordTimeShow = viewModelRecordPageDataTimer.isRecordTimeShow();
                        viewModelRecordPageDataTimerRecordTime = viewModelRecordPageDataTimer.getMRecordTime();
                    } else {
                        viewModelRecordPageDataTimerRecordTime = null;
                        viewModelRecordPageDataTimerIsRecordTimeShow = null;
                    }
                    // isRecordTimeShow uses slot 2 (bit 0x4) and recordTime uses slot 4 (bit
                    // 0x10); both bits fall in 0xd4, so a change in either refreshes the selected
                    // state and the text together.
                    updateLiveDataRegistration(2, viewModelRecordPageDataTimerIsRecordTimeShow);
                    updateLiveDataRegistration(4, viewModelRecordPageDataTimerRecordTime);
                    Boolean viewModelRecordPageDataTimerIsRecordTimeShowGetValue = viewModelRecordPageDataTimerIsRecordTimeShow != null ? (Boolean) viewModelRecordPageDataTimerIsRecordTimeShow.getValue() : null;
                    viewModelRecordPageDataTimerRecordTimeValue = viewModelRecordPageDataTimerRecordTime != null ? (String) viewModelRecordPageDataTimerRecordTime.getValue() : null;
                    viewModelRecordPageDataTimerIsRecordTimeShowValue = ViewDataBinding.safeUnbox(viewModelRecordPageDataTimerIsRecordTimeShowGetValue);
                } else {
                    viewModelRecordPageDataTimerIsRecordTimeShowValue = false;
                    viewModelRecordPageDataTimerRecordTimeValue = null;
                }
                if ((dirtyFlags & 0xc8L) != 0L) {
                    LiveData viewModelRecordPageDataRecordClicked;
                    if (viewModelRecordPageData != null) {
                        viewModelRecordPageDataRecordClicked = viewModelRecordPageData.recordClicked;
                    } else {
                        viewModelRecordPageDataRecordClicked = null;
                    }
                    updateLiveDataRegistration(3, viewModelRecordPageDataRecordClicked);
                    // A null LiveData or value becomes false, so no record click is fired.
                    viewModelRecordPageDataRecordClickedValue = ViewDataBinding.safeUnbox(viewModelRecordPageDataRecordClicked != null ? (Boolean) viewModelRecordPageDataRecordClicked.getValue() : null);
                } else {
                    viewModelRecordPageDataRecordClickedValue = false;
                }
            } else {
                viewModelRecordPageDataTimerIsRecordTimeShowValue = false;
                viewModelRecordPageDataTimerRecordTimeValue = null;
                viewModelRecordPageDataRecordClickedValue = false;
            }
        } else {
            // Nothing is dirty on this path, so these defaults only satisfy definite assignment
            // and none of them is applied.
            viewModelMainPageDataTipsLiveValue = null;
            viewModelRecordPageDataTimerIsRecordTimeShowValue = false;
            viewModelRecordPageDataTimerRecordTimeValue = null;
            calibrationPageVisibility = 0;
            recordPageVisibility = 0;
            viewModelMainPageDataProgressLiveValue = 0;
            viewModelRecordPageDataRecordClickedValue = false;
        }
        if ((dirtyFlags & 0xe0L) != 0L) {
            // Passes null when there is no view model or controller, or when tipsLive holds no
            // value.
            CalibrationPage.setTips(this.calibrationPage, viewModelMainPageDataTipsLiveValue);
        }
        if ((dirtyFlags & 0xc2L) != 0L) {
            CalibrationPage.setProgress(this.calibrationPage, viewModelMainPageDataProgressLiveValue);
        }
        // Listeners are attached only on invalidate-all, which means on the first pass and after
        // explicit invalidateAll calls, but not when the view model is replaced.
        if ((dirtyFlags & 0x80L) != 0L) {
            View.OnClickListener calibrationClickListener = this.mRecordCallbackListener;
            if (calibrationClickListener != null) {
                CalibrationPage.setClickListener(this.calibrationPage, calibrationClickListener);
            }
            View.OnClickListener recordClickListener = this.mDrawerClickListener;
            if (recordClickListener != null) {
                RecordPage.setClickListener(this.recordPage, recordClickListener);
            }
            RecordButton.Callback recordButtonCallback = this.mRecordButtonCallback;
            if (recordButtonCallback != null) {
                RecordPage.setRecordCallback(this.recordPage, recordButtonCallback);
            }
        }
        // Both visibilities are applied in the same step from one page value, so the two pages
        // always reflect the same state.
        if ((dirtyFlags & 0xc1L) != 0L) {
            this.calibrationPage.setVisibility(calibrationPageVisibility);
            this.recordPage.setVisibility(recordPageVisibility);
        }
        if ((dirtyFlags & 0xc8L) != 0L) {
            // Fires onRecordClick each time recordClicked holds true when its bits are set. A new
            // view model or invalidateAll also sets those bits, so a value left at true fires the
            // click again.
            if (viewModelRecordPageDataRecordClickedValue) {
                this.recordPage.getBtnRecord().onRecordClick();
            }
        }
        if ((dirtyFlags & 0xd4L) != 0L) {
            // The selected state follows isRecordTimeShow (false when missing); the text becomes
            // null when there is no timer or no value.
            this.recordPage.getTvTime().setSelected(viewModelRecordPageDataTimerIsRecordTimeShowValue);
            this.recordPage.getTvTime().setText(viewModelRecordPageDataTimerRecordTimeValue);
        }
    }

    @Override
    public final void onItemClick(int id, View callbackArg_0) {

            // id is the index the IndexedClickListener was built with: 1 for the record page and 3
            // for the calibration page. Index 2 has no case here.
            switch(id) {
                case 1: {
                    // A click that arrives while the view model or its recordPageData is null is
                    // dropped.
                    MainVM viewModel = this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        RecordPanelController viewModelRecordPageData = viewModel.recordPageData;

                        if (viewModelRecordPageData != null) {
                            viewModelRecordPageData.onClick(callbackArg_0);
                        }
                    }
                    break;
                }
                case 3: {
                    // In the same way, a calibration-page click needs both the view model and
                    // mainPageData to be non-null.
                    MainVM viewModel = this.viewModel;
                    boolean viewModelJavaLangObjectNull = (viewModel) != (null);
                    if (viewModelJavaLangObjectNull) {
                        CalibrationController viewModelMainPageData = viewModel.mainPageData;

                        if (viewModelMainPageData != null) {
                            viewModelMainPageData.onClick(callbackArg_0);
                        }
                    }
                    break;
                }
                default: {
                }
            }
    }
    // dirty flag
    public long mDirtyFlags = -1L;
    /* flag mapping
        flag 0 (0x1L): viewModel.processState
        flag 1 (0x2L): viewModel.mainPageData.progressLive
        flag 2 (0x4L): viewModel.recordPageData.timer.isRecordTimeShow
        flag 3 (0x8L): viewModel.recordPageData.recordClicked
        flag 4 (0x10L): viewModel.recordPageData.timer.recordTime
        flag 5 (0x20L): viewModel.mainPageData.tipsLive
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): invalidate all
    flag mapping end*/
}
