/*
 * Binds the views of R.layout.flip_page_clock_widget to typed final fields, so callers reach them
 * without their own findViewById calls. Either inflate the layout through one of the inflate
 * methods, which then call bind, or pass an already inflated root to bind directly. bind checks
 * nine ids in a fixed order and stops at the first one it cannot find, so a constructed instance
 * holds only non-null references.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class FlipPageClockWidgetBinding implements ViewBinding {
  /**
   * Root of the inflated tree; bind stores this same object in flWidget as well.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper avfHour;

  @NonNull
  public final AdapterViewFlipper avfMin;

  @NonNull
  public final FrameLayout flOverdue;

  /**
   * Not looked up by id: bind casts the root itself into this field, so flWidget and getRoot()
   * return the same FrameLayout.
   */
  @NonNull
  public final FrameLayout flWidget;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView textDown;

  @NonNull
  public final TextView textUp;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvLunar;

  /**
   * Private so that instances come only from bind, after every lookup has succeeded.
   */
  private FlipPageClockWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AdapterViewFlipper avfHour, @NonNull AdapterViewFlipper avfMin,
      @NonNull FrameLayout flOverdue, @NonNull FrameLayout flWidget, @NonNull ImageView ivBgImg,
      @NonNull LinearLayout llItem, @NonNull TextView textDown, @NonNull TextView textUp,
      @NonNull TextClock tvDate, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.avfHour = avfHour;
    this.avfMin = avfMin;
    this.flOverdue = flOverdue;
    this.flWidget = flWidget;
    this.ivBgImg = ivBgImg;
    this.llItem = llItem;
    this.textDown = textDown;
    this.textUp = textUp;
    this.tvDate = tvDate;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FlipPageClockWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FlipPageClockWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the root, not the parent, is returned; a given
    // parent only supplies layout params. Attaching is then done by hand, which requires a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.flip_page_clock_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FlipPageClockWidgetBinding bind(@NonNull View rootView) {
    // Set before each lookup so that, after a break out of the labelled block, it still holds the
    // id that could not be found.
    int id;
    missingId: {
      id = R.id.avf_hour;
      AdapterViewFlipper avfHour = ViewBindings.findChildViewById(rootView, id);
      if (avfHour == null) {
        break missingId;
      }

      id = R.id.avf_min;
      AdapterViewFlipper avfMin = ViewBindings.findChildViewById(rootView, id);
      if (avfMin == null) {
        break missingId;
      }

      id = R.id.fl_overdue;
      FrameLayout flOverdue = ViewBindings.findChildViewById(rootView, id);
      if (flOverdue == null) {
        break missingId;
      }

      // The root is cast rather than looked up; a root that is not a FrameLayout throws
      // ClassCastException here, after the first three lookups.
      FrameLayout flWidget = (FrameLayout) rootView;

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.text_down;
      TextView textDown = ViewBindings.findChildViewById(rootView, id);
      if (textDown == null) {
        break missingId;
      }

      id = R.id.text_up;
      TextView textUp = ViewBindings.findChildViewById(rootView, id);
      if (textUp == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextClock tvDate = ViewBindings.findChildViewById(rootView, id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      return new FlipPageClockWidgetBinding((FrameLayout) rootView, avfHour, avfMin, flOverdue,
          flWidget, ivBgImg, llItem, textDown, textUp, tvDate, tvLunar);
    }
    // Reached only through a break; converts the failing id into its resource name, in the
    // package:type/entry form (for example ending in id/tv_lunar), for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
