package com.ss.cast.source;

/**
 * Discovery channels a search can use; MDNS carries no comment.
 */
public enum SearchType {
    //搜索蓝牙
    BLE,
    //搜索SSDP协议
    SSDP,
    MDNS
}
