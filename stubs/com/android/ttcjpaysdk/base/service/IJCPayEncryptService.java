// Stand-in for the pay SDK's encryption service: hands out its cipher.
package com.android.ttcjpaysdk.base.service;

public interface IJCPayEncryptService {
    Object createEncryptInstance();
}
