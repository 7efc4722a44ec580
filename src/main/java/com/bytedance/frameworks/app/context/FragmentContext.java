/*
 * Context wrapper that carries an optional Fragment, so code holding only a Context can start
 * activities through that fragment.
 */
package com.bytedance.frameworks.app.context;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import androidx.fragment.app.Fragment;

public class FragmentContext extends ContextWrapper {
    private Fragment mFragment;

    public FragmentContext(Context context, Fragment fragment) {
        super(context);
        mFragment = fragment;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * Routes through the fragment so its result callback fires; with a null fragment it falls back
     * to startActivity and no result comes back.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        if (mFragment != null) {
            mFragment.startActivityForResult(intent, requestCode);
        } else {
            startActivity(intent);
        }
    }

}
