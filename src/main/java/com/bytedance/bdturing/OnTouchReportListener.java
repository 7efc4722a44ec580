/*
 * Turns raw touch events into user-motion statistics, keeping every non-move event and thinning
 * each run of consecutive move events; the filter state belongs to each listener instance.
 */
package com.bytedance.bdturing;

import android.view.MotionEvent;

public class OnTouchReportListener {
    private static final int IDLE = 0;
    private static final int MOVE = 1;
    /**
     * Position within the current run of move events; any non-move event resets it to IDLE.
     */
    private int mState = IDLE;

    /**
     * MotionEvent逻辑层面过滤，连续的Move事件每5个只上报1个
     * */
    private boolean moveEventFilter(int actionType) {
        if (actionType != MotionEvent.ACTION_MOVE) {
            mState = IDLE;
            return true;
        }
        // The first move takes the state from 0 to 1 and is reported. Moves two to five advance it
        // to 5 and are dropped. The sixth hits default, resets the state to 1 and is reported, so
        // moves 1, 6, 11 and so on pass.
        switch (mState) {
            case IDLE:
                mState++;
                return true;
            case MOVE:
            case MOVE + 1:
            case MOVE + 2:
            case MOVE + 3:
                mState++;
                return false;
            default:
                mState = MOVE;
                return true;
        }
    }

    public void onTouch(boolean pressed, MotionEvent event) {
        //pressure: 按压力度; touchSize: 按压屏幕　面积
        //actiontype: 0/1/2 按下/松开/移动 timestamp时间
        final float pressure = event.getPressure();
        final float touchSize = event.getTouchMajor();
        final int action = event.getAction();
        final float x = event.getX();
        final float y = event.getY();
        final long timestamp = event.getEventTime();

        // The raw getAction value is passed through as the phase, so for single-pointer events 0,
        // 1 and 2 mean down, up and move.
        if (moveEventFilter(action)) {
            EventReport.statisticUserMotion(timestamp, pressure, touchSize, action, x, y);
        }

        LogUtil.i("onTouch", "action = " + action);
    }
}
