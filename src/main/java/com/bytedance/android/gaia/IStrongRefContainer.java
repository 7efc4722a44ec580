package com.bytedance.android.gaia;

/**
 * 强引用容器
 */
public interface IStrongRefContainer {
    /**
     * 将 need 从强引用池中移除
     */
    <T> void removeFromStrongRefContainer(T need);

    /**
     * 将 need 放入到强引用池中
     */
    <T> T putToStrongRefContainer(T putto);
}
