/*
 * A ViewPager whose zoomable image pages can keep horizontal drags, and which can stop paging
 * while a second finger is down. dispatchTouchEvent records the multi-touch state from each event
 * before ViewPager handles it, and canScroll reads that state when ViewPager asks whether a child
 * wants the drag. On API 27 and below, getChildDrawingOrder uses reflection to rebuild ViewPager's
 * private drawing-order cache when its size differs from the child count.
 */
package com.bytedance.mediachooser.baseui;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.ss.android.common.imagezoom.ImageViewTouch;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

public class PictureViewTouchViewPager extends BaseViewPager {

    public PictureViewTouchViewPager(Context context) {
        super(context);
    }

    public PictureViewTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * When false, a gesture that has gained a second pointer cannot turn into a page swipe.
     */
    private boolean mMultiTouchEnabled = true;
    /**
     * Set on ACTION_POINTER_DOWN and cleared on down, up or cancel, so it lasts until the current
     * gesture ends.
     */
    private boolean mIsMultiTouched = false;

    public void setMultiTouchEnabled(boolean isEnabled) {
        mMultiTouchEnabled = isEnabled;
    }

    @Override
    public boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        // Reporting that a child can scroll makes the pager leave the drag alone during a
        // multi-finger gesture.
        if (!mMultiTouchEnabled && mIsMultiTouched) {
            return true;
        }

        // For an ImageViewTouch, its own canScroll(dx) decides, and checkV, x and y are ignored.
        if (v instanceof ImageViewTouch) {
            ImageViewTouch imgTouch = (ImageViewTouch) v;
            boolean canScroll = imgTouch.canScroll(dx);
            return canScroll;
        }

        return super.canScroll(v, checkV, dx, x, y);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The state is updated before super runs, so canScroll calls made while this event is
        // handled already see it.
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                mIsMultiTouched = false;
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                mIsMultiTouched = true;
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    public int getChildDrawingOrder(int childCount, int i) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.O_MR1) {
            try {
                // Re-sort ViewPager's cached drawing order if it is out of sync with the children
                Field mDrawingOrderedChildren = null;
                mDrawingOrderedChildren = ViewPager.class.getDeclaredField("mDrawingOrderedChildren");
                mDrawingOrderedChildren.setAccessible(true);
                ArrayList<View> arrayList = (ArrayList<View>) mDrawingOrderedChildren.get(this);
                // A null cache or a size mismatch triggers the re-sort. Any reflection failure is
                // only printed, and the default order is still returned.
                if (arrayList == null || arrayList.size() != getChildCount()) {
                    Method sortChildDrawingOrder = ViewPager.class.getDeclaredMethod("sortChildDrawingOrder");
                    sortChildDrawingOrder.setAccessible(true);
                    sortChildDrawingOrder.invoke(this);
                }
            } catch (NoSuchMethodException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InvocationTargetException e) {
                e.printStackTrace();
            } catch (NoSuchFieldException e) {
                e.printStackTrace();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return super.getChildDrawingOrder(childCount, i);
    }
}
