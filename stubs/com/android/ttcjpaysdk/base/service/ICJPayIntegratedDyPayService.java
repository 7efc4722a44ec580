// Stand-in for the pay SDK's integrated-counter style service of the DyPay style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedDyPayService extends ICJPayIntegratedStyleService {
}
