// Stand-in for the maker's settings framework default-value provider: creates a getter's default value.
package com.bytedance.news.common.settings.api.annotation;

public interface IDefaultValueProvider<T> {
    T create();
}
