/*
 * Shows a popup that lists devices in a RecyclerView, lets one row be checked and confirms the
 * choice with an OK button. The constructor builds the content view, which runs initViews to
 * create the list, adapter and layout manager, and then copies the given devices in. Row clicks go
 * to a DevicesAlertItemClickListener that holds this popup, and checkOnly keeps a single row
 * checked. On confirm, the first checked device goes to the DeviceManager singleton and to the
 * fragment held by the confirm listener. The nested layout manager sizes the list to its measured
 * items.
 */
package com.quasavex.assistantphone.connect.device;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.ui.decoration.SpacingDecoration;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.connect.device.adapter.DeviceAdapter;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.connect.device.DeviceManager;
import device.popup.click.DevicesAlertItemClickListener;
import app.device.connect.ui.DevicesAlertListener;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class DevicesAlertPopup extends BasePopup {

    public RecyclerView recyclerView;
    /**
     * This list is shared with the adapter and is created in initViews, so it stays null until the
     * content view exists; rows change only through it.
     */
    public List<Device> devices;
    public DeviceAdapter adapter;

    /**
     * When set, this must be a DevicesAlertListener, because onConfirm casts it to that type;
     * while it is null, confirming selects nothing.
     */
    public ConfirmListener confirmListener;

    public DevicesAlertPopup(FragmentActivity activity, List<Device> devices) {
        super(activity);
        getContentView(); // the list and adapter below are made with the content view
        // Null or empty input leaves the list empty; otherwise every device is appended and the
        // whole adapter is redrawn.
        if (devices != null && !devices.isEmpty()) {
            this.devices.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }


    @Override
    public void initViews(View rootView) {
        // The OK button is this popup's only path into onConfirm.
        rootView.findViewById(R.id.btn_ok).setOnClickListener(v -> onConfirm());
        recyclerView = rootView.findViewById(R.id.rv_device_list);
        recyclerView.setLayoutManager(new WrapContentLayoutManager(e_3));
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(0, (int) AppUtilsKt.dpToPxCompat(e_3, 6f), false));
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        adapter.selectedPosition = 1;
        adapter.setOnItemClickListener(new DevicesAlertItemClickListener(this));
        adapter.bindToRecyclerView(recyclerView);
    }

    /**
     * Makes the row at position the only checked one and returns true; an out-of-range position
     * returns false and changes nothing. Only rows whose flag flips are redrawn: with row 0
     * checked and rows 1 and 2 unchecked, checkOnly(2) updates rows 0 and 2 and leaves row 1
     * alone.
     */
    public final boolean checkOnly(int position) {
        if (position < 0 || position >= devices.size()) {
            return false;
        }
        for (int i = 0; i < devices.size(); i++) {
            boolean value = i == position;
            if (devices.get(i).isChecked() != value) {
                devices.get(i).setChecked(value);
                adapter.notifyItemChanged(i);
            }
        }
        return true;
    }

    public void onConfirm() {
        // This call runs before the listener check, so it happens even when no listener is set.
        d(true);
        if (confirmListener != null) {
            // Only the first checked row counts; with none checked, checked stays -1 and no device
            // is selected.
            int checked = -1;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isChecked()) {
                    checked = i;
                    break;
                }
            }
            Device checkedDevice = checked == -1 ? null : devices.get(checked);
            DevicesAlertListener listener = (DevicesAlertListener) confirmListener;
            if (checkedDevice != null) {
                // The selection is recorded in the shared DeviceManager instance before the
                // fragment refreshes its device views from the same device.
                DeviceManager.DeviceManagerHolder.instance.selectDevice(checkedDevice);
                listener.fragment.updateDeviceViews(checkedDevice);
            }
        }
    }

    /**
     * Uses the same range test as checkOnly: with three devices, 0 to 2 are valid and -1 or 3 are
     * not.
     */
    public final boolean isValidPosition(int position) {
        return position >= 0 && position < devices.size();
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_devices_popup_alert;
    }

    @Override
    public int getExitAnimId() {
        return R.anim.dialog_exit_anim;
    }

    @Override
    public int getEnterAnimId() {
        return R.anim.dialog_enter_anim;
    }

    public interface ConfirmListener {
    }

    /**
     * Sizes the RecyclerView from its content by measuring each adapter item inside onMeasure.
     */
    public static class WrapContentLayoutManager extends LinearLayoutManager {

        /**
         * Scratch pair holding the last measured child's width and height, reused for every item
         * and every measure pass.
         */
        public final int[] measuredSize = new int[2];

        public WrapContentLayoutManager(Context context) {
            super(context);
        }

        @Override
        public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
            final int widthMode = View.MeasureSpec.getMode(widthSpec);
            final int heightMode = View.MeasureSpec.getMode(heightSpec);
            final int widthSize = View.MeasureSpec.getSize(widthSpec);
            final int heightSize = View.MeasureSpec.getSize(heightSpec);
            int height = 0;
            int width = 0;
            int childHeight;
            int childWidth;
            int childWidthMeasureSpec;
            int childHeightMeasureSpec;
            for (int i = 0; i < getItemCount(); i++) {
                // Children are measured in UNSPECIFIED mode, so a child with a fixed or
                // wrap-content size reports its natural size.
                childHeightMeasureSpec = childWidthMeasureSpec = View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED);
                int[] dimension = measuredSize;
                try {
                    View child = recycler.getViewForPosition(i);
                    if (child != null) {
                        RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) child.getLayoutParams();
                        child.measure(
                                ViewGroup.getChildMeasureSpec(childWidthMeasureSpec,
                                        getPaddingLeft() + getPaddingRight(), p.width),
                                ViewGroup.getChildMeasureSpec(childHeightMeasureSpec,
                                        getPaddingTop() + getPaddingBottom(), p.height)
                        );
                        childWidth = child.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                        childHeight = child.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                        dimension[0] = childWidth;
                        dimension[1] = childHeight;
                        recycler.recycleView(child);
                    }
                } catch (Exception e) {
                    // If getting or measuring a child throws, the trace is printed and
                    // measuredSize still holds the previous item's numbers, which are then added
                    // again.
                    e.printStackTrace();
                }

                // Sizes add up along the scroll axis, and the cross axis takes the first item's
                // size: vertical items of 200x40, 200x40 and 180x40 with no margins give 200 wide
                // by 120 tall.
                if (getOrientation() == HORIZONTAL) {
                    width += dimension[0];
                    if (i == 0) {
                        height = dimension[1];
                    }
                } else {
                    height += dimension[1];
                    if (i == 0) {
                        width = dimension[0];
                    }
                }
            }

            // Only an EXACTLY spec replaces the content total; AT_MOST and UNSPECIFIED keep the
            // summed size.
            switch (widthMode) {

                case View.MeasureSpec.EXACTLY:
                    width = widthSize;
            }
            switch (heightMode) {
                case View.MeasureSpec.EXACTLY:
                    height = heightSize;
            }
            setMeasuredDimension(width, height);
        }
    }
}
