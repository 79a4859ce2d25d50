/*
 * Inflates or wraps my_widget_item_worker_calendar_small_widget and exposes three children: a
 * background image and two TextClocks. inflate always ends in bind. bind finds the three views in
 * order or throws with the name of the first one missing.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemWorkerCalendarSmallWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageBg;

  /**
   * Bound as a TextClock. A different view type under tv_date makes the assignment in bind throw
   * ClassCastException.
   */
  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextClock tvWeek;

  private MyWidgetItemWorkerCalendarSmallWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageBg, @NonNull TextClock tvDate, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.imageBg = imageBg;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater never attaches. addView adds the root once when attachToParent is true, and
   * parent must then be non-null.
   */
  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_widget_item_worker_calendar_small_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks image_bg, then tv_date, then tv_week. If tv_date is missing, tv_week is never looked
   * up.
   */
  @NonNull
  public static MyWidgetItemWorkerCalendarSmallWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // The FrameLayout cast rejects any other root type with a ClassCastException.
      return new MyWidgetItemWorkerCalendarSmallWidgetBinding((FrameLayout) rootView, imageBg, tvDate, tvWeek);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
