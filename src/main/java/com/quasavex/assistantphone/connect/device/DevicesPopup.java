/*
 * Builds a popup that lists devices in a RecyclerView, with a footer row appended through the
 * adapter. The constructor triggers the content view, whose initViews creates the list, adapter
 * and layout manager, and then fills the list with the given devices. Row clicks go to a
 * DevicesItemClickListener that holds this popup, and checkOnly leaves one row checked. onConfirm
 * passes the first checked device to the DeviceManager singleton and to the fragment held by the
 * selection listener. The nested layout manager makes the list as large as its measured items.
 */
package com.quasavex.assistantphone.connect.device;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.quasavex.assistant.ui.decoration.SpacingDecoration;
import com.quasavex.assistant.ui.widget.BasePopup;
import com.quasavex.assistantphone.R;
import com.quasavex.assistantphone.base.RouterCenter;
import com.quasavex.assistantphone.connect.device.adapter.DeviceAdapter;
import com.quasavex.assistantphone.connect.device.bean.Device;

import app.connect.device.DeviceManager;
import device.popup.click.DevicesItemClickListener;
import app.device.connect.ui.DevicesPopupListener;
import app.utils.AppUtilsKt;

import java.util.ArrayList;
import java.util.List;

public class DevicesPopup extends BasePopup {

    public RecyclerView recyclerView;
    /**
     * The adapter shares this list, which initViews creates, so it is null until the content view
     * has been built.
     */
    public List<Device> devices;
    public DeviceAdapter adapter;

    /**
     * When set, this must be a DevicesPopupListener, since onConfirm casts it to that type; if it
     * is null, confirming only runs d(true).
     */
    public SelectionListener selectionListener;

    public DevicesPopup(FragmentActivity activity, List<Device> devices) {
        super(activity);
        getContentView(); // the list and adapter below are made with the content view
        // For null or empty input no rows are added; otherwise all devices are appended and the
        // whole adapter is refreshed.
        if (devices != null && !devices.isEmpty()) {
            this.devices.addAll(devices);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void initViews(View rootView) {
        recyclerView = rootView.findViewById(R.id.rv_device_list);
        recyclerView.setLayoutManager(new WrapContentListLayoutManager(e_3));
        recyclerView.setItemAnimator(null);
        recyclerView.addItemDecoration(new SpacingDecoration(0, (int) AppUtilsKt.dpToPxCompat(e_3, 6f), false));
        devices = new ArrayList<>();
        adapter = new DeviceAdapter(devices);
        adapter.setOnItemClickListener(new DevicesItemClickListener(this));
        adapter.bindToRecyclerView(recyclerView);

        // The footer is inflated without a parent, so addFooterView below is what attaches it to
        // the list.
        View footerView = LayoutInflater.from(e_3).inflate(R.layout.connect_devices_popup_footer, null);
        adapter.addFooterView(footerView);
        // "Add a device" closes the popup and opens the first step of binding a headset.
        footerView.setOnClickListener(v -> {
            d(true);
            RouterCenter.skipConnectDevice(e_3);
        });
    }

    /**
     * Checks only the row at position and returns true, or returns false for an index outside 0 to
     * size-1 and leaves every row as it was. Rows already in the right state are not redrawn: if
     * row 1 is checked, checkOnly(1) changes nothing yet still returns true.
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
        // This call runs first, whether or not a selection listener is present.
        d(true);
        if (selectionListener != null) {
            // The scan stops at the first checked row; if no row is checked, -1 leads to a null
            // device and nothing is selected.
            int checked = -1;
            for (int i = 0; i < devices.size(); i++) {
                if (devices.get(i).isChecked()) {
                    checked = i;
                    break;
                }
            }
            Device checkedDevice = checked == -1 ? null : devices.get(checked);
            DevicesPopupListener listener = (DevicesPopupListener) selectionListener;
            if (checkedDevice != null) {
                // The DeviceManager instance gets the device first, and then the fragment updates
                // its state for that same device.
                DeviceManager.DeviceManagerHolder.instance.selectDevice(checkedDevice);
                listener.fragment.selectDeviceState(checkedDevice);
            }
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.connect_devices_popup;
    }

    @Override
    public int getExitAnimId() {
        return R.anim.pop_exit_anim;
    }

    @Override
    public int getEnterAnimId() {
        return R.anim.pop_enter_anim;
    }

    public interface SelectionListener {
    }

    /**
     * Makes the device list as tall or wide as its items by measuring every adapter item during
     * onMeasure.
     */
    public static class WrapContentListLayoutManager extends LinearLayoutManager {
        /**
         * Holds the width and height of the most recently measured child and is shared by all
         * items and all passes.
         */
        public final int[] measuredSize = new int[2];

        public WrapContentListLayoutManager(Context context) {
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
                // Each child gets an UNSPECIFIED spec, so a fixed or wrap-content size is measured
                // without a limit from the list.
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
                    // After an exception, measuredSize keeps the prior item's size, and that size
                    // is counted again for this position.
                    e.printStackTrace();
                }

                // The scroll axis takes the sum of item sizes plus margins, and the other axis
                // takes the first item's size: two vertical items of 300x50 with a 4px top margin
                // each give 300 wide by 108 tall.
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

            // An EXACTLY spec overrides the measured total, while AT_MOST or UNSPECIFIED leaves
            // the content size in place.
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
