package com.bytedance.account.sdk.login.ui.login.contract;

import android.os.Bundle;

import com.bytedance.account.sdk.login.ui.base.BaseBusinessContract;

/**
 * Base contract shared by every login page. Each page's presenter and view extend these.
 */
public interface BaseLoginContract {

    /**
     * V is tied to BaseLoginContract.View, so every login presenter can use nextPageReplaceCurrent
     * on its view.
     */
    interface Presenter<V extends View> extends BaseBusinessContract.Presenter<V> {

        /**
         * 发起第三方授权
         * @param platform 标记哪个第三方
         * @param debug 是否调试模式
         */
        void startThirdLogin(String platform, boolean debug);
    }

    interface View extends BaseBusinessContract.View{
        /**
         * 下一步，替换当前的页面
         * @param pageType 需跳转的新页面
         * @param bundle 需要传输的额外消息
         */
        void nextPageReplaceCurrent(int pageType, Bundle bundle);
    }

}
