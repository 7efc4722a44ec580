package com.quasavex.assistant.identify;

import android.graphics.Color;
import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the identity-check screens: an AppCompat activity whose window can draw a light status
 * bar above the white form.
 */
public class BaseIdentifyActivity extends AppCompatActivity {

	/**
	 * With lightStatusBar the status bar turns white with dark icons; otherwise the theme's bar
	 * stays.
	 */
	public void setupWindow(boolean lightStatusBar) {
		if (!lightStatusBar) {
			return;
		}
		Window window = getWindow();
		window.setStatusBarColor(Color.WHITE);
		View decor = window.getDecorView();
		decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
	}
}
