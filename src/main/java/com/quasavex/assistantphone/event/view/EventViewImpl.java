/*
 * Declares what an event list view must handle: refreshing its events, loading further pages of
 * them, a load error message, and the result of signing up or signing out.
 */
package com.quasavex.assistantphone.event.view;

import com.quasavex.assistantphone.base.view.IView;
import com.quasavex.assistantphone.bean.EventHomePageData;

import java.util.List;

/**
 * Failures pass an error code plus a message; successes pass one info string.
 */
public interface EventViewImpl extends IView {

    /**
     * 负责刷新数据
     * @param mList
     */
    public void refreshData(List<EventHomePageData> mList);

    /**
     * 负责分页加载更多数据
     * @param mList
     */
    public void loadMore(List<EventHomePageData> mList);

    /**
     * 加载出现异常
     */
    public void showException(String errMsg);

    /**
     * 报名成功
     */
    public void  signUpSuccess(String infoVal);

    /**
     * 报名失败
     */
    public void  signUpFail(String errCode,String errMsg);

    /**
     * 退出成功
     */
    public void signOutSuccess(String infoVal);

    /**
     * 退出失败
     */
    public void signOutFail(String errCode,String errMsg);

}
