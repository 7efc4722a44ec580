// Stand-in for the account SDK's base of a cancellable API call.
package com.bytedance.sdk.account.impl;

public abstract class BaseAccountApi {
    public abstract void cancel();
}
