/*
 * Holds typed references to the item_clock_2x2_widget views: three TextClocks, an ImageView and a
 * TextView under a FrameLayout root. inflate creates the tree from the layout, and bind resolves
 * dateText, iv_bg_img, tc_time, tv_lunar and week in that order. The private constructor runs only
 * after all five lookups succeed. The first missing id stops binding with a NullPointerException
 * naming that id.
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

public final class ItemClock2x2WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextClock dateText;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final TextClock tcTime;

  @NonNull
  public final TextView tvLunar;

  @NonNull
  public final TextClock week;

  private ItemClock2x2WidgetBinding(@NonNull FrameLayout rootView, @NonNull TextClock dateText,
      @NonNull ImageView ivBgImg, @NonNull TextClock tcTime, @NonNull TextView tvLunar,
      @NonNull TextClock week) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.ivBgImg = ivBgImg;
    this.tcTime = tcTime;
    this.tvLunar = tvLunar;
    this.week = week;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Narrowed to FrameLayout so callers get the concrete root type without a cast.
    return rootView;
  }

  @NonNull
  public static ItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with parent null and attachToParent false, giving a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through the inflater would return parent, so the root is inflated unattached and
    // added below if requested.
    View root = inflater.inflate(R.layout.item_clock_2x2_widget, parent, false);
    if (attachToParent) {
      // attachToParent true with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClock2x2WidgetBinding bind(@NonNull View rootView) {
    // The id of the current lookup; after a break it names the missing view.
    int id;
    missingId: {
      id = R.id.dateText;
      // findChildViewById returns the view cast to TextClock, so a dateText view of another type
      // throws ClassCastException here.
      TextClock dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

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

      id = R.id.tv_lunar;
      TextView tvLunar = ViewBindings.findChildViewById(rootView, id);
      if (tvLunar == null) {
        break missingId;
      }

      id = R.id.week;
      TextClock week = ViewBindings.findChildViewById(rootView, id);
      if (week == null) {
        break missingId;
      }

      // Requires the root to be a FrameLayout, or the cast throws ClassCastException.
      return new ItemClock2x2WidgetBinding((FrameLayout) rootView, dateText, ivBgImg, tcTime,
          tvLunar, week);
    }
    // Example: if the first four views are found but week is not, id equals R.id.week and that
    // resource name ends the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
