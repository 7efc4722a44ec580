/*
 * Copies a TwoElementAuth2Activity's launch data between its Intent extras, a saved-state Bundle
 * and its fields, and fills realNameAuthService by asking GaltaNorServiceManager for the
 * ICJPayRealNameAuthService class. autoWiredData reads the Intent. saveData writes the four data
 * fields under the same keys that restoreData reads back, so renaming a key means changing it in
 * all three methods. Only autoWiredData sets the service field.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.quickbind.ui.TwoElementAuth2Activity;

import app.pay.bindcard.model.BankCardItem;
import app.pay.bindcard.model.BindCardResponse;

public class TwoElementAuth2Activity$$GaltaNorData$$Index {
  /**
   * A Serializable extra that is absent leaves the field at its current value, and each boolean
   * extra defaults to the field's current value, so a missing "close_notify" keeps whatever
   * closeNotify already held.
   */
  public static void autoWiredData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth2Activity activity = (TwoElementAuth2Activity)target;
    activity.realNameAuthService = (ICJPayRealNameAuthService)GaltaNorServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class);
    activity.renlaTixData = ((BankCardItem)activity.getIntent().getSerializableExtra("quick_bind_data") == null) ? activity.renlaTixData : (BankCardItem)activity.getIntent().getSerializableExtra("quick_bind_data");
    activity.twoElementOrderData = ((BindCardResponse)activity.getIntent().getSerializableExtra("two_element_order_data") == null) ? activity.twoElementOrderData : (BindCardResponse)activity.getIntent().getSerializableExtra("two_element_order_data");
    activity.needRealNameAuth = activity.getIntent().getBooleanExtra("isShowRealNameAuth", activity.needRealNameAuth);
    activity.closeNotify = activity.getIntent().getBooleanExtra("close_notify", activity.closeNotify);
  }
  
  public static void restoreData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth2Activity activity = (TwoElementAuth2Activity)target;
    activity.renlaTixData = ((BankCardItem)bundle.getSerializable("quick_bind_data") == null) ? activity.renlaTixData : (BankCardItem)bundle.getSerializable("quick_bind_data");
    activity.twoElementOrderData = ((BindCardResponse)bundle.getSerializable("two_element_order_data") == null) ? activity.twoElementOrderData : (BindCardResponse)bundle.getSerializable("two_element_order_data");
    // Unlike autoWiredData, a missing boolean key here sets the field to false instead of keeping
    // its current value.
    activity.needRealNameAuth = bundle.getBoolean("isShowRealNameAuth");
    activity.closeNotify = bundle.getBoolean("close_notify");
  }
  
  public static void saveData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth2Activity activity = (TwoElementAuth2Activity)target;
    // A null field is stored as null, and restoreData treats that the same as an absent key, so
    // the field keeps its own value.
    bundle.putSerializable("quick_bind_data", activity.renlaTixData);
    bundle.putSerializable("two_element_order_data", activity.twoElementOrderData);
    bundle.putBoolean("isShowRealNameAuth", activity.needRealNameAuth);
    bundle.putBoolean("close_notify", activity.closeNotify);
  }
}
