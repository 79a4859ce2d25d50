/*
 * Binds the item_calendar_2x2_widget layout: a GridView, an ImageView and two TextClocks inside a
 * FrameLayout root. inflate creates the tree and passes its root to bind. bind finds each child by
 * id in field order, returning a complete binding or throwing at the first missing id. Fields are
 * final and set only by the private constructor.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemCalendar2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextClock tvWeek;

  private ItemCalendar2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvDate = tvDate;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form that inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the layout root rather than parent because the inflater is told not to attach;
    // attaching is done with addView below when requested.
    View root = inflater.inflate(R.layout.item_calendar_2x2_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendar2x2WidgetBinding bind(@NonNull View rootView) {
    // Holds the current lookup's id so the exception can name the one that failed.
    int id;
    missingId: {
      id = R.id.grid_view;
      // findChildViewById is generic, so a view with this id but a different type throws
      // ClassCastException at this assignment rather than returning null.
      GridView gridView = ViewBindings.findChildViewById(rootView, id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_date;
      // Typed as TextClock, so the layout's tv_date view must be a TextClock or a subclass of it.
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must be a FrameLayout for this cast.
      return new ItemCalendar2x2WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
          tvWeek);
    }
    // A missing tv_week, for instance, leaves id as R.id.tv_week, and its resource name ends the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
