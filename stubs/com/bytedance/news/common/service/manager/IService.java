// Stand-in for the maker's service-locator marker interface: service interfaces extend it.
package com.bytedance.news.common.service.manager;

public interface IService {
}
