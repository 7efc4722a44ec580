package com.bytedance.sdk.bridge.js.auth;

import com.bytedance.sdk.bridge.auth.privilege.AbsConfigItem;

import java.util.ArrayList;
import java.util.List;

/**
 * JS端具体的配置槽位
 */
public class JSConfigItem extends AbsConfigItem {
    /**
     * 当前白名单的domain支持的phone Bridge调用(方法)
     */
    public final List<String> callList = new ArrayList<>();
    /**
     * 当前白名单的domain支持的phone Bridge取值(信息)
     */
    public final List<String> infoList = new ArrayList<>();
    /**
     * 当前白名单的domain支持的phone Bridge监听(事件)
     */
    public final List<String> eventList = new ArrayList<>();
}
