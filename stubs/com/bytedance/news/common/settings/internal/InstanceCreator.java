// Stand-in for the maker's settings framework instance creator: a $$Impl's factory for its default-value providers.
package com.bytedance.news.common.settings.internal;

public interface InstanceCreator {
    <T> T create(Class<T> c);
}
