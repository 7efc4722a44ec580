// Stand-in for the gaia SDK's base fragment: tracks whether its view is valid and whether it is active, and hands permission results to the app's hook.
package com.bytedance.android.gaia.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import com.bytedance.android.gaia.BaseAppInterceptor;

public abstract class AbsFragment extends Fragment {
    private boolean mStatusActive;
    private boolean mStatusViewValid;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mStatusViewValid = true;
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
    public void onDestroyView() {
        super.onDestroyView();
        mStatusViewValid = false;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification() != null) {
            BaseAppInterceptor.INSTANCE.getFragmentPermissionNotification().invoke(this, requestCode, permissions, grantResults);
        }
    }

    public boolean isActive() {
        return mStatusActive;
    }

    public boolean isViewValid() {
        return mStatusViewValid;
    }
}
