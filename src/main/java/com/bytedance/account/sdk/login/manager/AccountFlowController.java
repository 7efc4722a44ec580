/*
 * Holds at most one ControlHandler, the most recently registered one, and forwards back and finish
 * requests to it. When no handler is registered, both requests do nothing. Each flow owns one
 * instance and returns it to the caller when the flow's page is started.
 */
package com.bytedance.account.sdk.login.manager;

/**
 * 登录注册流程的控制接口
 */
public class AccountFlowController {

    public interface ControlHandler {
        /**
         * 回退操作
         */
        void flowBack();

        /**
         * 流程正常完成
         */
        void flowFinish();

    }

    private ControlHandler mHandler;

    /**
     * 回退
     */
    public void flowBack() {
        if (mHandler != null) {
            mHandler.flowBack();
        }
    }

    /**
     * 流程正常完成并退出
     */
    public void flowFinish() {
        if (mHandler != null) {
            mHandler.flowFinish();
        }
    }

    /**
     * 注册当前最新流程
     */
    public void register(ControlHandler handler) {
        mHandler = handler;
    }

    /**
     * 移除指定流程
     */
    public void unregister(ControlHandler handler) {
        // Identity check, so an older handler that unregisters late cannot clear a newer one
        // registered after it.
        if (handler == mHandler) {
            mHandler = null;
        }
    }

    /**
     * 移除当前流程
     */
    public void unregister() {
        mHandler = null;
    }
}
