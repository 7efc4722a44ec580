// Stand-in for the pay SDK's integrated-counter style service of the Lite style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedLiteService extends ICJPayIntegratedStyleService {
}
