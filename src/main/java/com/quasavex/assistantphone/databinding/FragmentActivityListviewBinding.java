/*
 * Gives typed access to a RelativeLayout-rooted layout's loading indicator, swipe-refresh
 * container and RecyclerView. The static bind looks children up by resource ID in a fixed order
 * and either returns a populated binding or throws naming the first absent ID; getRoot returns the
 * RelativeLayout the binding was built with.
 */
package com.quasavex.assistantphone.databinding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.bytedance.quasavex.design.view.Loading;
import com.bytedance.quasavex.design.view.PlaceHolder;
import com.bytedance.quasavex.design.view.swiperefresh.SwipeRefreshLayout;
import com.quasavex.assistantphone.R;

public final class FragmentActivityListviewBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final Loading loadingActivity;

  @NonNull
  public final RecyclerView rvActivity;

  @NonNull
  public final SwipeRefreshLayout refreshLayoutActivity;

  public FragmentActivityListviewBinding(@NonNull RelativeLayout rootView,
      @NonNull Loading loadingActivity, @NonNull PlaceHolder placeholderActivity,
      @NonNull SwipeRefreshLayout refreshLayoutActivity, @NonNull RecyclerView rvActivity) {
    this.rootView = rootView;
    this.loadingActivity = loadingActivity;
    this.rvActivity = rvActivity;
    this.refreshLayoutActivity = refreshLayoutActivity;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * The root is cast to RelativeLayout only after every lookup succeeds, so a root of another type
   * fails with ClassCastException rather than the missing-view error.
   */
  @NonNull
  public static FragmentActivityListviewBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out of this labeled block with id still set to the absent view's ID;
    // for example, if loading_activity is found but placeholder_activity is not, id stays
    // R.id.placeholder_activity.
    missingId: {
      id = R.id.loading_activity;
      Loading loadingActivity = (Loading) rootView.findViewById(id);
      if (loadingActivity == null) {
        break missingId;
      }

      id = R.id.placeholder_activity;
      PlaceHolder placeholderActivity = (PlaceHolder) rootView.findViewById(id);
      if (placeholderActivity == null) {
        break missingId;
      }

      id = R.id.refresh_layout_activity;
      SwipeRefreshLayout refreshLayoutActivity = (SwipeRefreshLayout) rootView.findViewById(id);
      if (refreshLayoutActivity == null) {
        break missingId;
      }

      id = R.id.rv_activity;
      RecyclerView rvActivity = (RecyclerView) rootView.findViewById(id);
      if (rvActivity == null) {
        break missingId;
      }

      return new FragmentActivityListviewBinding((RelativeLayout) rootView, loadingActivity,
          placeholderActivity, refreshLayoutActivity, rvActivity);
    }
    // Turns the numeric ID into its resource name so the exception message identifies the missing
    // view by name instead of a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
