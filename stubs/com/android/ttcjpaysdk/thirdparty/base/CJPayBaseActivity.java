// Stand-in for the pay SDK's themed base page: a base page that says whether it follows the theme, fills its
// @CJPayAutoWired fields from the page's extras and answers string resources.
package com.android.ttcjpaysdk.thirdparty.base;

import android.content.Context;
import android.os.Bundle;

import com.android.ttcjpaysdk.base.framework.BaseActivity;
import com.android.ttcjpaysdk.base.service.annotation.CJPayAutoWired;
import com.android.ttcjpaysdk.base.ui.SwipeToFinishView;
import com.quasavex.assistantphone.R;

import java.lang.reflect.Field;

public abstract class CJPayBaseActivity extends BaseActivity {
    public SwipeToFinishView mSwipeToFinishView;

    /** Whether the page switches between light and dark themes; off unless a page says so. */
    public boolean isSupportMultipleTheme() {
        return false;
    }

    /** Takes the pay pages' light or dark theme (the host's night mode); call before the layout is inflated. */
    public void supportMultipleTheme() {
        app.theme.ThemeManager.ThemeConfig config = app.theme.ThemeManager.getInstance().getThemeConfig();
        setTheme(config != null && "dark".equals(config.nightMode) ? R.style.CJ_Pay_Theme_Dark : R.style.CJ_Pay_Theme_Light);
    }

    /** The string resource, read from context or else from this page. */
    public String getStringRes(Context context, int resId) {
        return (context != null ? context : this).getString(resId);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        injectAutoWired();
        super.onCreate(savedInstanceState);
    }

    /** Sets each @CJPayAutoWired field from the extra named by the annotation (or the field's name). */
    private void injectAutoWired() {
        Bundle extras = getIntent() == null ? null : getIntent().getExtras();
        if (extras == null) {
            return;
        }
        for (Class<?> c = getClass(); c != null && c != CJPayBaseActivity.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                CJPayAutoWired wired = field.getAnnotation(CJPayAutoWired.class);
                String key = wired == null ? null : (wired.value().isEmpty() ? field.getName() : wired.value());
                if (key == null || extras.get(key) == null) {
                    continue;
                }
                try {
                    field.setAccessible(true);
                    field.set(this, extras.get(key));
                } catch (IllegalAccessException | IllegalArgumentException ignored) {
                }
            }
        }
    }
}
