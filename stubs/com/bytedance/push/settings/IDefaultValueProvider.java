// Stand-in for the push SDK's settings default: makes the value when none is stored.
package com.bytedance.push.settings;

public interface IDefaultValueProvider<T> {
    T create();
}
