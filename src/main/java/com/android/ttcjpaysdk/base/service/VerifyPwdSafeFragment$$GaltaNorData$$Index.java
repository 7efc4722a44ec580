/*
 * Fills a VerifyPwdSafeFragment's flag and three string fields from its arguments Bundle, and
 * copies the same four values to and from a saved-state Bundle under shared keys. autoWiredData
 * works from fragment.getArguments(), while restoreData and saveData use the Bundle passed in.
 */
package com.android.ttcjpaysdk.base.service;

import android.os.Bundle;

import com.android.ttcjpaysdk.bindcard.base.ui.VerifyPwdSafeFragment;

public class VerifyPwdSafeFragment$$GaltaNorData$$Index {
  public static void autoWiredData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    VerifyPwdSafeFragment fragment = (VerifyPwdSafeFragment)target;
    Bundle arguments = fragment.getArguments();
    // When no arguments are set, every field keeps its current value.
    if (arguments == null)
      return; 
    // The flag defaults to its current value when the key is absent.
    fragment.isRenlaTix = arguments.getBoolean("isRenlaTix", fragment.isRenlaTix);
    fragment.voucherInfoStr = (arguments.getString("voucher_info_str") == null) ? fragment.voucherInfoStr : arguments.getString("voucher_info_str");
    fragment.smchId = (arguments.getString("smchId") == null) ? fragment.smchId : arguments.getString("smchId");
    fragment.orderNo = (arguments.getString("orderNo") == null) ? fragment.orderNo : arguments.getString("orderNo");
  }
  
  public static void restoreData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    VerifyPwdSafeFragment fragment = (VerifyPwdSafeFragment)target;
    // A missing "isRenlaTix" key restores false, not the field's earlier value, while each string
    // keeps its value when absent.
    fragment.isRenlaTix = bundle.getBoolean("isRenlaTix");
    fragment.voucherInfoStr = (bundle.getString("voucher_info_str") == null) ? fragment.voucherInfoStr : bundle.getString("voucher_info_str");
    fragment.smchId = (bundle.getString("smchId") == null) ? fragment.smchId : bundle.getString("smchId");
    fragment.orderNo = (bundle.getString("orderNo") == null) ? fragment.orderNo : bundle.getString("orderNo");
  }
  
  public static void saveData(Object data, Object target) {
    Bundle bundle = (Bundle)data;
    VerifyPwdSafeFragment fragment = (VerifyPwdSafeFragment)target;
    // These keys match the ones read in restoreData and autoWiredData.
    bundle.putBoolean("isRenlaTix", fragment.isRenlaTix);
    bundle.putString("voucher_info_str", fragment.voucherInfoStr);
    bundle.putString("smchId", fragment.smchId);
    bundle.putString("orderNo", fragment.orderNo);
  }
}
