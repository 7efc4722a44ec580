// Stand-in for the gaia SDK's base activity: sets up the immersed status bar, routes setContentView through onCreateContentView, tracks active/destroyed state and hands permission results to the app's hook.
package com.bytedance.android.gaia.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import com.bytedance.android.gaia.BaseAppInterceptor;

import com.bytedance.android.gaia.immersed.ImmersedStatusBarHelper;

public abstract class AbsActivity extends AppCompatActivity {
    private ImmersedStatusBarHelper mImmersedStatusBarHelper;
    private boolean mStatusActive;
    private boolean mStatusDestroyed;

    public ImmersedStatusBarHelper.ImmersedStatusBarConfig getImmersedStatusBarConfig() {
        return new ImmersedStatusBarHelper.ImmersedStatusBarConfig();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mImmersedStatusBarHelper = new ImmersedStatusBarHelper(this, getImmersedStatusBarConfig());
        mImmersedStatusBarHelper.setup();
        super.onCreate(savedInstanceState);
    }

    /** Lets subclasses wrap the content view before it is set; returns the view to set. */
    public View onCreateContentView(View contentView) {
        contentView = mImmersedStatusBarHelper.onSetContentView(contentView);
        mImmersedStatusBarHelper.onContentView(contentView);
        return contentView;
    }

    @Override
    public void setContentView(int layoutResID) {
        setContentView(getLayoutInflater().inflate(layoutResID, new android.widget.FrameLayout(this), false));
    }

    @Override
    public void setContentView(View view) {
        super.setContentView(onCreateContentView(view));
    }

    @Override
    public void setContentView(View view, ViewGroup.LayoutParams params) {
        super.setContentView(onCreateContentView(view), params);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        if (mImmersedStatusBarHelper != null) {
            mImmersedStatusBarHelper.onContentChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        mStatusActive = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        mStatusActive = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mStatusDestroyed = true;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseAppInterceptor.INSTANCE.getActivityPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE.getActivityPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    public boolean isActive() {
        return mStatusActive;
    }

    public boolean isViewValid() {
        return !mStatusDestroyed;
    }

    public ImmersedStatusBarHelper getImmersedStatusBarHelper() {
        return mImmersedStatusBarHelper;
    }
}
