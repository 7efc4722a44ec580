package com.bytedance.mpaas.xtttoken;

import java.util.Map;

/**
 * Gives the account token headers that every API request carries (TokenService implements it).
 */
public interface ITokenService {
    Map<String, String> getRequestHeaders();
}
