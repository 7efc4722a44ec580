// Stand-in for the pay SDK's integrated-counter style service of the FullScreen style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedFullScreenService extends ICJPayIntegratedStyleService {
}
