package com.cyvarel.loginpaysdk.component.view;

import android.app.Dialog;
import android.content.Context;

/**
 * The constructor passes the given Context to Dialog.
 */
public class BaseDialog2 extends Dialog {
	protected BaseDialog2(Context context) {
		super(context);
	}

}
