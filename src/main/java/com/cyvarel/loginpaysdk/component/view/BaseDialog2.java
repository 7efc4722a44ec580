package com.cyvarel.loginpaysdk.component.view;

import android.app.Dialog;

/**
 * The constructor passes a null Context to Dialog.
 */
public class BaseDialog2 extends Dialog {
	protected BaseDialog2() {
		super(null);
	}

}
