/*
 * Lays out one sport statistic row from the sport_item layout: a title, a unit and a current and a
 * total value. The constructor reads these from five XML attributes into the public fields, finds
 * the child views and calls updateViews. Each setter stores one value and then calls updateViews,
 * which rewrites all four texts and the title color from the fields. The slash view and data
 * container are only looked up here, and the getters expose them for callers to change.
 */
package com.quasavex.assistant.sport.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.quasavex.assistantphone.R;

public class SportItemContainer extends FrameLayout {

  public TextView titleView;
  public TextView unitView;
  public View slashView;
  public TextView currentDataView;
  public TextView totalDataView;
  public View dataContainer;

  public int textColor;
  public String title;
  public String unit;
  public String currentData;
  public String totalData;

  public SportItemContainer(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);

    // The inflate must come before the findViewById calls below, because every child view comes
    // from this layout.
    FrameLayout.inflate(context, R.layout.sport_item, this);
    // The indices passed to getColor and getString are positions in this array: 0 is the default
    // current value, 1 the default total, 2 the title, 3 the title color and 4 the unit.
    TypedArray a = context.obtainStyledAttributes(attrs, new int[]{
        R.attr.itemDataDefaultCurrent,
        R.attr.itemDataDefaultTotal,
        R.attr.itemTitle,
        R.attr.itemTitleColor,
        R.attr.itemUnit,
    });
    // An unset color falls back to the color resource. An unset string attribute gives null, so
    // that view shows no text.
    textColor = a.getColor(3, ContextCompat.getColor(context, R.color.color_13121A));
    title = a.getString(2);
    unit = a.getString(4);
    currentData = a.getString(0);
    totalData = a.getString(1);
    // The TypedArray may not be read after recycle, so all values are copied into fields first.
    a.recycle();

    titleView = (TextView) this.findViewById(R.id.sport_item_title);
    unitView = (TextView) this.findViewById(R.id.sport_item_unit);
    dataContainer = this.findViewById(R.id.sport_data_container);
    currentDataView = (TextView) this.findViewById(R.id.sport_item_data_current);
    slashView = this.findViewById(R.id.sport_item_data_slash);
    totalDataView = (TextView) this.findViewById(R.id.sport_item_data_total);

    // This must run after the view lookups above, since updateViews dereferences every text view.
    updateViews();
  }

  public View getDataContainerView() {
    return dataContainer;
  }

  public TextView getItemTitleView() {
    return titleView;
  }

  public void setItemCurrentData(String value) {
    this.currentData = value;
    updateViews();

  }

  public void setItemTitle(String value) {
    this.title = value;
    updateViews();
  }

  public void setItemTotalData(String value) {
    this.totalData = value;
    updateViews();
  }

  public void setItemUnit(String value) {
    this.unit = value;
    updateViews();
  }

  /**
   * Every text is reset on each call, so one setter refreshes the whole row. textColor has no
   * setter here, so it keeps the attribute's value.
   */
  public final void updateViews() {
    titleView.setText(title);
    titleView.setTextColor(textColor);
    unitView.setText(unit);
    currentDataView.setText(currentData);
    totalDataView.setText(totalData);
  }
}
