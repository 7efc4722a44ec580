/*
 * Hook that returns the fragment to show for a given int page type.
 */
package com.bytedance.account.sdk.login.config;

import com.bytedance.account.sdk.login.ui.base.BasePresenterFragment;

public interface XAccountPageFactory {
    /**
     * 根据pageType创建一个fragment
     */
    BasePresenterFragment createFragment(
            int pageType);

}
