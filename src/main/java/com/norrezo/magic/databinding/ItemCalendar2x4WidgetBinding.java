/*
 * Provides typed fields for the item_calendar_2x4_widget layout: a GridView, an ImageView, two
 * TextClocks and one TextView under a FrameLayout root. Both inflate overloads build the view tree
 * and hand the root to bind. bind finds the five children in order and builds the binding only
 * when all are present. A missing id raises NullPointerException naming that id, so no binding is
 * ever returned with a gap.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemCalendar2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock tvWeek;

  private ItemCalendar2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull GridView gridView,
      @NonNull ImageView ivBgImg, @NonNull TextClock tvDate, @NonNull TextView tvLunar,
      @NonNull TextClock tvWeek) {
    this.rootView = rootView;
    this.gridView = gridView;
    this.ivBgImg = ivBgImg;
    this.tvDate = tvDate;
    this.tvLunar = tvLunar;
    this.tvWeek = tvWeek;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates standalone: no parent layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCalendar2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, the inflater returns the layout root itself, which is what bind
    // needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.item_calendar_2x4_widget, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCalendar2x4WidgetBinding bind(@NonNull View rootView) {
    // Always equals the id of the lookup in progress, so after a break it identifies the missing
    // view.
    int id;
    missingId: {
      id = R.id.grid_view;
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
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      // Unlike tvDate and tvWeek, this view is typed as TextView, so it need not be a TextClock in
      // the layout.
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.tv_week;
      TextClock tvWeek = ViewBindings.findChildViewById(rootView, id);
      if (tvWeek == null) {
        break missingId;
      }

      // Requires the layout root to be a FrameLayout, or the cast throws ClassCastException.
      return new ItemCalendar2x4WidgetBinding((FrameLayout) rootView, gridView, ivBgImg, tvDate,
          tvLunar, tvWeek);
    }
    // Example: grid_view, iv_bg_img and tv_date found but tv_lunar absent leaves id at
    // R.id.tv_lunar, so that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
