/*
 * Declares what a single-event detail view must handle: rendering one event's data, a loading
 * error message, and the result of signing up or signing out.
 */
package com.quasavex.assistantphone.event.view;

import com.quasavex.assistantphone.base.view.IView;
import com.quasavex.assistantphone.bean.EventHomePageData;

/**
 * Failures pass an error code plus a message; successes pass one info string.
 */
public interface EventDetailViewImpl extends IView {

    /**
     * 把活动数据显示到界面上
     * @param mEventHomePageData
     */
    public void load(EventHomePageData mEventHomePageData);

    /**
     * 加载出现异常
     */
    public void showException(String errMsg);

    /**
     * 报名成功
     */
    public void signUpSuccess(String infoVal);

    /**
     * 报名失败
     */
    public void signUpFail(String errCode,String errMsg);

    /**
     * 退出成功
     */
    public void signOutSuccess(String infoVal);

    /**
     * 退出失败
     */
    public void signOutFail(String errCode,String errMsg);

}
