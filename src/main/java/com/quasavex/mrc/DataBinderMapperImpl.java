/*
 * Maps layout resources to their binding classes for androidx data binding. A layout resource id
 * is first turned into a local index from 1 to 11 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder
 * then checks the root view's tag against the expected "layout/<name>_0" string before
 * constructing the matching BindingImpl. InnerLayoutIdLookup maps the other way, from tag string
 * to resource id, and InnerBrLookup turns binding variable ids into names. Layouts missing from
 * these tables yield null or 0, and collectDependencies supplies the base adapters mapper as a
 * further source of bindings.
 */
package com.quasavex.mrc;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quasavex.assistantphone.R;
import com.quasavex.mrc.databinding.ActivityMrcMainBindingImpl;
import com.quasavex.mrc.databinding.ActivityMrcPreviewBindingImpl;
import com.quasavex.mrc.databinding.ActivityMrcSplashBindingImpl;
import com.quasavex.mrc.databinding.ActivityTeachingBindingImpl;
import com.quasavex.mrc.databinding.AdapterCautionBindingImpl;
import com.quasavex.mrc.databinding.DialogConfirmBindingImpl;
import com.quasavex.mrc.databinding.DialogTipConfirmBindingImpl;
import com.quasavex.mrc.databinding.FragmentCautionBindingImpl;
import com.quasavex.mrc.databinding.FragmentCautionListBindingImpl;
import com.quasavex.mrc.databinding.FragmentFaqBindingImpl;
import com.quasavex.mrc.databinding.FragmentSettingsBindingImpl;

import app.util.text.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indexes start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 has to
   * mean that this mapper does not handle the layout.
   */
  private static final int LAYOUT_ACTIVITYMRCMAIN = 1;

  private static final int LAYOUT_ACTIVITYMRCPREVIEW = 2;

  private static final int LAYOUT_ACTIVITYMRCSPLASH = 3;

  private static final int LAYOUT_ACTIVITYTEACHING = 4;

  private static final int LAYOUT_ADAPTERCAUTION = 5;

  private static final int LAYOUT_DIALOGCONFIRM = 6;

  private static final int LAYOUT_DIALOGTIPCONFIRM = 7;

  private static final int LAYOUT_FRAGMENTCAUTION = 8;

  private static final int LAYOUT_FRAGMENTCAUTIONLIST = 9;

  private static final int LAYOUT_FRAGMENTFAQ = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  /**
   * Keyed by R.layout id. Adding a layout needs all of the following: a new constant, an entry
   * here, a case in getDataBinder and an entry in InnerLayoutIdLookup.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(11);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_main, LAYOUT_ACTIVITYMRCMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_preview, LAYOUT_ACTIVITYMRCPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_mrc_splash, LAYOUT_ACTIVITYMRCSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_teaching, LAYOUT_ACTIVITYTEACHING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.adapter_caution, LAYOUT_ADAPTERCAUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_confirm, LAYOUT_DIALOGCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_tip_confirm, LAYOUT_DIALOGTIPCONFIRM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caution, LAYOUT_FRAGMENTCAUTION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_caution_list, LAYOUT_FRAGMENTCAUTIONLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_faq, LAYOUT_FRAGMENTFAQ);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int layoutId) {
    // An id not in the table gives 0, so the whole block is skipped and null is returned.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout with a null tag fails fast with a RuntimeException instead of returning
      // null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYMRCMAIN: {
          // Each layout has only the _0 tag. Any other tag on a view of a known layout throws an
          // IllegalArgumentException whose message includes the tag received.
          if ("layout/activity_mrc_main_0".equals(tag)) {
            return new ActivityMrcMainBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_mrc_main is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMRCPREVIEW: {
          if ("layout/activity_mrc_preview_0".equals(tag)) {
            return new ActivityMrcPreviewBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_mrc_preview is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYMRCSPLASH: {
          if ("layout/activity_mrc_splash_0".equals(tag)) {
            return new ActivityMrcSplashBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_mrc_splash is invalid. Received: ", tag));
        }
        case  LAYOUT_ACTIVITYTEACHING: {
          if ("layout/activity_teaching_0".equals(tag)) {
            return new ActivityTeachingBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for activity_teaching is invalid. Received: ", tag));
        }
        case  LAYOUT_ADAPTERCAUTION: {
          if ("layout/adapter_caution_0".equals(tag)) {
            return new AdapterCautionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for adapter_caution is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGCONFIRM: {
          if ("layout/dialog_confirm_0".equals(tag)) {
            return new DialogConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_confirm is invalid. Received: ", tag));
        }
        case  LAYOUT_DIALOGTIPCONFIRM: {
          if ("layout/dialog_tip_confirm_0".equals(tag)) {
            return new DialogTipConfirmBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for dialog_tip_confirm is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCAUTION: {
          if ("layout/fragment_caution_0".equals(tag)) {
            return new FragmentCautionBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_caution is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTCAUTIONLIST: {
          if ("layout/fragment_caution_list_0".equals(tag)) {
            return new FragmentCautionListBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_caution_list is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTFAQ: {
          if ("layout/fragment_faq_0".equals(tag)) {
            return new FragmentFaqBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_faq is invalid. Received: ", tag));
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            return new FragmentSettingsBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException(TextHelper.concatObject("The tag for fragment_settings is invalid. Received: ", tag));
        }
      }
    }
    // Reached only for layout ids absent from INTERNAL_LAYOUT_ID_LOOKUP, since every known case
    // either returns or throws.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int layoutId) {
    // A null or empty array returns null before any lookup, which also keeps views[0] from being
    // read out of range.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // For a known layout only the first view's tag is checked, and no case builds a binding from
    // several root views. A non-null tag therefore still ends in null.
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    // A null tag and an unknown tag both give 0, the same "not handled here" value used by the
    // local index lookup.
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null check guards the unboxing of a missing entry.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for any id outside 0 to 3.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Holds the single dependency: the androidx base adapters mapper, which covers bindings from
    // that library.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  public static class InnerBrLookup {
    /**
     * Binding variable names indexed by id. Id 0 is "_all", the id androidx data binding uses when
     * every property changes.
     */
    public static final SparseArray<String> sKeys = new SparseArray<String>(4);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "page_data");
      sKeys.put(2, "tc");
      sKeys.put(3, "vm");
    }
  }

  public static class InnerLayoutIdLookup {
    /**
     * Inverse direction, from tag to R.layout id. Keys must match the tag strings checked in
     * getDataBinder exactly, or getLayoutId returns 0 for a layout that getDataBinder accepts.
     */
    public static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(11);

    static {
      sKeys.put("layout/activity_mrc_main_0", R.layout.activity_mrc_main);
      sKeys.put("layout/activity_mrc_preview_0", R.layout.activity_mrc_preview);
      sKeys.put("layout/activity_mrc_splash_0", R.layout.activity_mrc_splash);
      sKeys.put("layout/activity_teaching_0", R.layout.activity_teaching);
      sKeys.put("layout/adapter_caution_0", R.layout.adapter_caution);
      sKeys.put("layout/dialog_confirm_0", R.layout.dialog_confirm);
      sKeys.put("layout/dialog_tip_confirm_0", R.layout.dialog_tip_confirm);
      sKeys.put("layout/fragment_caution_0", R.layout.fragment_caution);
      sKeys.put("layout/fragment_caution_list_0", R.layout.fragment_caution_list);
      sKeys.put("layout/fragment_faq_0", R.layout.fragment_faq);
      sKeys.put("layout/fragment_settings_0", R.layout.fragment_settings);
    }
  }
}
