// Stand-in for the maker's service proxy: creates a service implementation on first lookup.
package com.bytedance.news.common.service.manager;

import java.util.Map;

public interface IServiceProxy<T> {
    T newInstance();

    /** Puts "interface class name" -> "implementation class name" into the map. */
    void collectService(Map<String, String> map);
}
