package com.zaltatro.cast.common.auth;

/**
 * Outcome of pulling the SDK's remote config.
 */
public interface IPullRemoteConfigListener {
    void onSuccess();

    void onError(String message);
}
