/*
 * Callback asked, for a given search type, which devices to search, and it returns them as a
 * ServiceInfo list.
 */
package com.ss.cast.source.api;

import com.zaltatro.cast.common.source.ServiceInfo;
import com.ss.cast.source.SearchType;

import java.util.List;

/**
 * 搜索时获取用来搜索的device列表
 */
public interface IGetDeviceListListener {
    List<ServiceInfo> onGetDeviceList(SearchType type);
}
