// Stand-in for the pay SDK's integrated-counter style service of the Normal style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedNormalService extends ICJPayIntegratedStyleService {
}
