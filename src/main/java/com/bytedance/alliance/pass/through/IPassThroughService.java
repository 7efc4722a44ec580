/*
 * Handles pass-through messages by origin aid: init, fetch or delete the list for an aid, clear
 * request frequency control, and request config from the worker process.
 */
package com.bytedance.alliance.pass.through;

import android.content.Context;

import java.util.List;

public interface IPassThroughService {
    void init();//初始化passthrough

    List<PassThroughData> getPassThroughData(Context context, int originAid);//获取透传数据list

    void deletePassThroughData(Context context, int originAid);//删除透传数据

    void clearRequestFrequencyControl(Context context);//清除透传请求频控控制项

    void startRequestConfigOnWorkerProcess();//在worker进程请求透传配置
}
