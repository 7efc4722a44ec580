// Stand-in for the maker's MVP base fragment that gaia's SSMvpFragment extends.
package com.bytedance.frameworks.app.fragment;

import androidx.fragment.app.Fragment;

import com.bytedance.frameworks.base.mvp.MvpPresenter;

public abstract class AbsMvpFragment<P extends MvpPresenter> extends Fragment {
}
