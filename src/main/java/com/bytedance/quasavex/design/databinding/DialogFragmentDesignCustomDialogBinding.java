/*
 * Binds the dialog_fragment_design_custom_dialog layout, exposing only the top part, bottom part
 * and frame containers around a ConstraintLayout root. Unlike the other dialog bindings, it has no
 * title, subtitle, icon or scroller fields. inflate creates the view tree and bind checks the
 * three ids in order, throwing on the first one that is absent.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.quasavex.assistantphone.R;

public final class DialogFragmentDesignCustomDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomPart;

  @NonNull
  public final LinearLayout dialogTopPart;

  @NonNull
  public final ConstraintLayout llDialogFrame;

  private DialogFragmentDesignCustomDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogBottomPart, @NonNull LinearLayout dialogTopPart,
      @NonNull ConstraintLayout llDialogFrame) {
    this.rootView = rootView;
    this.dialogBottomPart = dialogBottomPart;
    this.dialogTopPart = dialogTopPart;
    this.llDialogFrame = llDialogFrame;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDesignCustomDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDesignCustomDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here; the view is added to it below, so
    // the returned view is always the layout's own root.
    View root = inflater.inflate(R.layout.dialog_fragment_design_custom_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDesignCustomDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.dialog_bottom_part;
      // rootView is dereferenced at once, so a null argument fails before any id check.
      LinearLayout dialogBottomPart = rootView.findViewById(id);
      if (dialogBottomPart == null) {
        break missingId;
      }

      id = R.id.dialog_top_part;
      LinearLayout dialogTopPart = rootView.findViewById(id);
      if (dialogTopPart == null) {
        break missingId;
      }

      id = R.id.ll_dialog_frame;
      ConstraintLayout llDialogFrame = rootView.findViewById(id);
      // Example: a layout that has both parts but no ll_dialog_frame breaks here with id equal to
      // R.id.ll_dialog_frame.
      if (llDialogFrame == null) {
        break missingId;
      }

      return new DialogFragmentDesignCustomDialogBinding((ConstraintLayout) rootView,
          dialogBottomPart, dialogTopPart, llDialogFrame);
    }
    // Reached only through a break, because the block's last statement returns.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
