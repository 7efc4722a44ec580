package com.bytedance.mpaas.xtttoken;

import com.bytedance.news.common.service.manager.IService;

import java.util.Map;

/**
 * Gives the account token headers that every API request carries (TokenService implements it).
 */
public interface ITokenService extends IService {
    Map<String, String> getRequestHeaders();
}
