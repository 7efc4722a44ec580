/*
 * Binds the fragment_list_refresh layout: a ConstraintLayout root holding a custom
 * SwipeRefreshLayout and a RecyclerView, both required. inflate creates the view tree and hands it
 * to bind, which resolves the two children by ID in order and fails fast if either is absent, so a
 * returned binding always has both fields set.
 */
package com.bytedance.picovr.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.R;

public final class FragmentListRefreshBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout refresLayout;

  @NonNull
  public final RecyclerView rvList;

  private FragmentListRefreshBinding(@NonNull ConstraintLayout rootView,
      @NonNull SwipeRefreshLayout refresLayout, @NonNull RecyclerView rvList) {
    this.rootView = rootView;
    this.refresLayout = refresLayout;
    this.rvList = rvList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentListRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only informs the root's LayoutParams here; attaching happens next and needs parent to
    // be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_list_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentListRefreshBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run refresLayout then rv_list; the first null breaks out with id naming that view,
    // so if both are missing the error reports refresLayout.
    missingId: {
      id = R.id.refresLayout;
      SwipeRefreshLayout refresLayout = rootView.findViewById(id);
      if (refresLayout == null) {
        break missingId;
      }

      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      return new FragmentListRefreshBinding((ConstraintLayout) rootView, refresLayout, rvList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
