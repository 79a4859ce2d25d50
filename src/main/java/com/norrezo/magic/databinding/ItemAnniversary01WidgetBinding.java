/*
 * Wraps the item_anniversary_01_widget layout: inflate builds the tree, and bind looks up the
 * background image and four text views by id. The found views are handed to a private constructor
 * that stores them in final fields. bind either returns a complete binding or throws, so no
 * instance ever holds a partial set of views. getRoot exposes the root FrameLayout, which is what
 * callers add to a container or use for measuring.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of anniversary widget style 01.
 */
public final class ItemAnniversary01WidgetBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot; bind casts the passed view to FrameLayout to fill
   * it.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextView tvEventName;

  @NonNull
  public final TextView tvDayCount;

  @NonNull
  public final TextView tvDay;

  @NonNull
  public final TextView tvEventDate;

  /**
   * Called only from bind after all five lookups succeed.
   */
  private ItemAnniversary01WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextView tvEventName, @NonNull TextView tvDayCount, @NonNull TextView tvDay, @NonNull TextView tvEventDate) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tvEventName = tvEventName;
    this.tvDayCount = tvDayCount;
    this.tvDay = tvDay;
    this.tvEventDate = tvEventDate;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAnniversary01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching; the caller owns placing the
    // returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAnniversary01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_anniversary_01_widget, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAnniversary01WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      // Lookups run in field order and stop at the first null, so later ids are never checked once
      // one fails.
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tv_event_name;
      TextView tvEventName = ViewBindings.findChildViewById(rootView, id);
      if (tvEventName == null) {
        break missingId;
      }

      id = R.id.tv_day_count;
      TextView tvDayCount = ViewBindings.findChildViewById(rootView, id);
      if (tvDayCount == null) {
        break missingId;
      }

      id = R.id.tv_day;
      TextView tvDay = ViewBindings.findChildViewById(rootView, id);
      if (tvDay == null) {
        break missingId;
      }

      id = R.id.tv_event_date;
      TextView tvEventDate = ViewBindings.findChildViewById(rootView, id);
      if (tvEventDate == null) {
        break missingId;
      }

      // A root of any other type than FrameLayout makes this cast throw ClassCastException.
      return new ItemAnniversary01WidgetBinding((FrameLayout) rootView, ivBgImg, tvEventName, tvDayCount, tvDay, tvEventDate);
    }
    // Turns the numeric id into its resource name, for example package:id/tv_day when only the
    // last lookup fails, so the exception names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
