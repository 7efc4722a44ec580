/*
 * Mutable carrier of a mask timestamp and mask payload under the barrage-mask event type. It is
 * created empty and filled by its setters.
 */
package com.ss.android.videoshop.event;

/**
 * 弹幕遮罩信息Event
 *
 */
public class BarrageMaskInfoEvent extends CommonLayerEvent {

    /**
     * Stay 0 and null until setMaskPts and setMaskSvg run.
     */
    private int mMaskPts = 0;
    private String mMaskSvg = null;

    public BarrageMaskInfoEvent() {
        super(VIDEO_LAYER_EVENT_BARRAGE_MASK_INFO);
    }

    /**
     * 获取遮罩对应的pts
     *
     * @return 遮罩对应的pts
     */
    public int getMaskPts() {
        return mMaskPts;
    }

    /**
     * 获取遮罩数据
     *
     * @return 返回传递过来的遮罩数据
     */
    public String getMaskSvg() {
        return mMaskSvg;
    }

    public void setMaskPts(int maskPts) {
        mMaskPts = maskPts;
    }

    /**
     * Stores the string as given, with no parsing or validation here.
     */
    public void setMaskSvg(String jsonStr) {
        mMaskSvg = jsonStr;
    }
}
