/*
 * Empty abstract base that bounds the response data type of account callbacks.
 */
package com.bytedance.sdk.account;

public abstract class AccountSdkResponseData {
}
