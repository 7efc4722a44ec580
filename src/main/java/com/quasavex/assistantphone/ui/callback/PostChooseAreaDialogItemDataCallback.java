/*
 * Callback that receives a selected item's name together with its associated data string.
 */
package com.quasavex.assistantphone.ui.callback;

public interface PostChooseAreaDialogItemDataCallback {
  void getItemName(String responsibilityName, String responsibilityData);
}
