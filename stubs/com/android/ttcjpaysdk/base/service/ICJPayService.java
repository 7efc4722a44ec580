// Stand-in for the pay SDK's service base interface.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayService {
    String getPackageName();
}
