/*
 * Moves a TwoElementAuth3Activity's order data, voucher subtitle and selected card type between
 * Intent extras, a saved-state Bundle and its fields. It also fills the real-name and OCR service
 * fields by passing their interface classes to GaltaNorServiceManager. saveData and restoreData
 * use the same three keys that autoWiredData reads from the Intent, so values written on save
 * return to the same fields on restore. The two service fields are set only in autoWiredData.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.renlatix.ui.TwoElementAuth3Activity;

import app.pay.bindcard.model.BindCardResponse;

public class TwoElementAuth3Activity$$GaltaNorData$$Index {
  public static void autoWiredData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth3Activity activity = (TwoElementAuth3Activity)target;
    activity.realNameAuthService = (ICJPayRealNameAuthService)GaltaNorServiceManager.getInstance().getIService(ICJPayRealNameAuthService.class);
    activity.ocrService = (ICJPayOCRService)GaltaNorServiceManager.getInstance().getIService(ICJPayOCRService.class);
    // Each extra is read twice, once for the null check and once for the value; when it is null
    // the field keeps the value it already had.
    activity.orderData = ((BindCardResponse)activity.getIntent().getSerializableExtra("two_element_order_data") == null) ? activity.orderData : (BindCardResponse)activity.getIntent().getSerializableExtra("two_element_order_data");
    activity.subtitleVoucherMsg = (activity.getIntent().getStringExtra("subtitle_voucher_msg") == null) ? activity.subtitleVoucherMsg : activity.getIntent().getStringExtra("subtitle_voucher_msg");
    activity.selectedCardType = (activity.getIntent().getStringExtra("selected_card_type") == null) ? activity.selectedCardType : activity.getIntent().getStringExtra("selected_card_type");
  }
  
  public static void restoreData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth3Activity activity = (TwoElementAuth3Activity)target;
    // Every field here, the strings included, keeps its current value when the saved entry is
    // missing or null.
    activity.orderData = ((BindCardResponse)bundle.getSerializable("two_element_order_data") == null) ? activity.orderData : (BindCardResponse)bundle.getSerializable("two_element_order_data");
    activity.subtitleVoucherMsg = (bundle.getString("subtitle_voucher_msg") == null) ? activity.subtitleVoucherMsg : bundle.getString("subtitle_voucher_msg");
    activity.selectedCardType = (bundle.getString("selected_card_type") == null) ? activity.selectedCardType : bundle.getString("selected_card_type");
  }
  
  public static void saveData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    TwoElementAuth3Activity activity = (TwoElementAuth3Activity)target;
    bundle.putSerializable("two_element_order_data", activity.orderData);
    bundle.putString("subtitle_voucher_msg", activity.subtitleVoucherMsg);
    bundle.putString("selected_card_type", activity.selectedCardType);
  }
}
