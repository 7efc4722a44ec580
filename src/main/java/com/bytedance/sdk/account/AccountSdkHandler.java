package com.bytedance.sdk.account;

import com.bytedance.sdk.account.impl.BaseAccountApi;

/**
 * Handler for http task
 */
public class AccountSdkHandler {
    private final BaseAccountApi api;

    public AccountSdkHandler(BaseAccountApi api) {
        this.api = api;
    }

    /**
     * cancel the task manually
     */
    public void cancel() {
        // Passes straight to the API's cancel, so it acts on whatever task that API runs.
        api.cancel();
    }
}
