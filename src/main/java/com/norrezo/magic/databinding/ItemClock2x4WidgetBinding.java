/*
 * Gives typed access to the children of the item_clock_2x4_widget layout: a background ImageView,
 * two TextClocks and a TextView under a FrameLayout root. Both inflate overloads end in bind. bind
 * looks up every child by id, stops at the first one missing, and builds the binding through the
 * private constructor only when all are found. Callers then read the public final fields directly;
 * instances share no state.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextClock;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of clock widget "004".
 */
public final class ItemClock2x4WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final TextView tvLunar;

  /**
   * Private, so bind is the only caller, and every field it receives has already been checked for
   * null.
   */
  private ItemClock2x4WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextClock dateText, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.tcTime = tcTime;
    this.dateText = dateText;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout params and is returned detached for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_clock_2x4_widget, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClock2x4WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.tc_time;
      TextClock tcTime = ViewBindings.findChildViewById(rootView, id);
      if (tcTime == null) {
        break missingId;
      }

      id = R.id.dateText;
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      // Reached only when all four lookups succeed. The cast needs the layout root to be a
      // FrameLayout, or it throws a ClassCastException.
      return new ItemClock2x4WidgetBinding((FrameLayout) rootView, ivBgImg, tcTime, dateText, tvLunar);
    }
    // For example, if tc_time is absent, id still holds R.id.tc_time. The message names it in
    // package:type/entry form, and dateText and tv_lunar are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
