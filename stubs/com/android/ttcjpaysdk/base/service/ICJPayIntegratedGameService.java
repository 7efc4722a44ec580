// Stand-in for the pay SDK's integrated-counter style service of the Game style.
package com.android.ttcjpaysdk.base.service;

public interface ICJPayIntegratedGameService extends ICJPayIntegratedStyleService {
}
