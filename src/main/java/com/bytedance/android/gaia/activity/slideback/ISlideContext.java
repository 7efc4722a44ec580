package com.bytedance.android.gaia.activity.slideback;

/**
 * AbsSlideBackActivity implements this with a lazily created helper that is never null.
 */
public interface ISlideContext {

    /**
     * @return ISlideBack 滑动返回的辅助类
     * 可以在内部做创建拦截
     */

    ISlideBack getSlideBack();
}
