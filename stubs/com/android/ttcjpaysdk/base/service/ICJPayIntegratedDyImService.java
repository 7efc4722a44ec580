// Stand-in for the pay SDK's integrated-counter style service of the DyIm style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedDyImService extends ICJPayIntegratedStyleService {
}
