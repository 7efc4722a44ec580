package com.bytedance.geckox.spi;

import java.util.Set;

/**
 * 服务管理
 */
public interface IServiceManager {
    <T> void bindService(Class<T> clz, T provider);

    <T> T getService(Class<T> clz);

    <T> Set<T> getServices(Class<T> clz);
}
