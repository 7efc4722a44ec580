// Stand-in for the pay SDK's settings service.
package com.android.ttcjpaysdk.base.service;

public interface ICJPaySettingService {
    int getEncryptType();
}
