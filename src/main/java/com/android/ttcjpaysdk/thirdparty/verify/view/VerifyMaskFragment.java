/*
 * Shows a mask layout whose root view consumes every tap through a debounced listener, so touches
 * do not fall through to whatever lies beneath. The remaining lifecycle and keyboard hooks are
 * left empty.
 */
package com.android.ttcjpaysdk.thirdparty.verify.view;

import android.os.Bundle;
import android.view.View;

import com.android.ttcjpaysdk.thirdparty.verify.base.VerifyBaseFragment;
import com.quasavex.assistantphone.R;

import app.anim.ClickDebouncer;

public class VerifyMaskFragment extends VerifyBaseFragment {

   @Override
   public void bindViews(View root) {
      root.setOnClickListener(new ClickDebouncer() {
         @Override
         public void doClick(View view) {
            //拦截点击事件
         }
      });
   }

   @Override
   public void initActions(View root) {

   }

   @Override
   public void initData() {

   }

   @Override
   public void initViews(View view, Bundle savedInstanceState) {

   }

   @Override
   public int getContentViewLayoutId() {
      return R.layout.cj_pay_fragment_mask_verify_layout;
   }

   @Override
   public void onKeyboardVisibilityChanged(boolean visible, boolean animated) {

   }
}
