/*
 * Hooks the host implements for loading indicators, toasts, loading images into an ImageView, and
 * opening scheme URLs with extra parameters.
 */
package com.bytedance.account.sdk.login.config;

import android.app.Activity;
import android.widget.ImageView;

import java.util.Map;

/**
 * Loading state is split across show, dismiss and isShowing, so an implementation has to track
 * whether its own view is up.
 */
public interface ExternalDepend {
    /**
     * 加载中View的创建与显示
     * @return 返回是否处理了该方法
     */
    boolean showLoadingView(Activity activity, String message);

    /**
     * 加载中View的隐藏
     */
    void dismissLoadingView();

    /**
     * 加载中View是否显示
     */
    boolean isShowingLoading();

    /**
     * 弹出Toast
     * @return 返回是否处理了该方法
     */
    boolean showToast(String toast);

    /**
     * 加载一个Image
     */
    void loadImage(String sourceUrl, ImageView into);

    /**
     * 打开一个scheme
     */
    void openSchema(String url, Map<String, ?> extra);

}
