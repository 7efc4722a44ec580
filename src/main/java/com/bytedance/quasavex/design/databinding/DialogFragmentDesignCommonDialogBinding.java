/*
 * Binds the dialog_fragment_design_common_dialog layout to seven typed child fields and its
 * ConstraintLayout root. It uses the same ids and view types as the bottom-sheet binding but a
 * different layout resource. inflate builds the view tree and passes it to bind, which resolves
 * the ids one by one and throws on the first one that is absent. The private constructor is
 * reached only from bind, after every lookup has returned non-null.
 */
package com.bytedance.quasavex.design.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.bytedance.picovr.design.view.image.Image;
import com.quasavex.assistantphone.R;

public final class DialogFragmentDesignCommonDialogBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout dialogBottomPart;

  @NonNull
  public final LinearLayout dialogTopPart;

  @NonNull
  public final ScrollView dialogTopPartScroller;

  @NonNull
  public final Image imageDialogIcon;

  @NonNull
  public final ConstraintLayout llDialogFrame;

  @NonNull
  public final TextView tvDialogSubtitle;

  @NonNull
  public final TextView tvDialogTitle;

  private DialogFragmentDesignCommonDialogBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout dialogBottomPart, @NonNull LinearLayout dialogTopPart,
      @NonNull ScrollView dialogTopPartScroller, @NonNull Image imageDialogIcon,
      @NonNull ConstraintLayout llDialogFrame, @NonNull TextView tvDialogSubtitle,
      @NonNull TextView tvDialogTitle) {
    this.rootView = rootView;
    this.dialogBottomPart = dialogBottomPart;
    this.dialogTopPart = dialogTopPart;
    this.dialogTopPartScroller = dialogTopPartScroller;
    this.imageDialogIcon = imageDialogIcon;
    this.llDialogFrame = llDialogFrame;
    this.tvDialogSubtitle = tvDialogSubtitle;
    this.tvDialogTitle = tvDialogTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFragmentDesignCommonDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater cannot derive layout params, so the root gets none from its XML
    // attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFragmentDesignCommonDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot set to true, inflate would return the parent rather than the dialog root,
    // so false is forced and attaching is a separate step.
    View root = inflater.inflate(R.layout.dialog_fragment_design_common_dialog, parent, false);
    if (attachToParent) {
      // A null parent combined with attachToParent set to true fails here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFragmentDesignCommonDialogBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id holding its resource id.
    int id;
    missingId: {
      id = R.id.dialog_bottom_part;
      // Lookups run in this order; a layout lacking several of these views reports only the
      // earliest one in the sequence.
      LinearLayout dialogBottomPart = rootView.findViewById(id);
      if (dialogBottomPart == null) {
        break missingId;
      }

      id = R.id.dialog_top_part;
      LinearLayout dialogTopPart = rootView.findViewById(id);
      if (dialogTopPart == null) {
        break missingId;
      }

      id = R.id.dialog_top_part_scroller;
      ScrollView dialogTopPartScroller = rootView.findViewById(id);
      if (dialogTopPartScroller == null) {
        break missingId;
      }

      // findViewById's generic return is inferred as Image, so a view of another type under this
      // id fails with ClassCastException.
      id = R.id.image_dialog_icon;
      Image imageDialogIcon = rootView.findViewById(id);
      if (imageDialogIcon == null) {
        break missingId;
      }

      id = R.id.ll_dialog_frame;
      ConstraintLayout llDialogFrame = rootView.findViewById(id);
      if (llDialogFrame == null) {
        break missingId;
      }

      id = R.id.tv_dialog_subtitle;
      TextView tvDialogSubtitle = rootView.findViewById(id);
      if (tvDialogSubtitle == null) {
        break missingId;
      }

      id = R.id.tv_dialog_title;
      TextView tvDialogTitle = rootView.findViewById(id);
      if (tvDialogTitle == null) {
        break missingId;
      }

      // All seven references are non-null here; the root cast can still throw ClassCastException
      // if the layout root is not a ConstraintLayout.
      return new DialogFragmentDesignCommonDialogBinding((ConstraintLayout) rootView,
          dialogBottomPart, dialogTopPart, dialogTopPartScroller, imageDialogIcon, llDialogFrame,
          tvDialogSubtitle, tvDialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The error is a NullPointerException whose message carries the full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
