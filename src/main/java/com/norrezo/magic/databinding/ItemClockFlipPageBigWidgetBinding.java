/*
 * Binds the item_clock_flip_page_big_widget layout: a FrameLayout root with a background image,
 * two AdapterViewFlippers, two TextViews, a TextClock and a TextView. Both inflate overloads end
 * in bind. bind finds the seven children by id in a fixed order, throws on the first one missing,
 * and otherwise passes them all to the private constructor. The binding only locates these views;
 * it sets no adapter, text or interval on any of them, so callers configure the flippers and text
 * after binding.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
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
 * Preview of the flip clock widget "009".
 */
public final class ItemClockFlipPageBigWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final AdapterViewFlipper avfHour;

  @NonNull
  public final AdapterViewFlipper avfMin;

  @NonNull
  public final TextView textUp;

  @NonNull
  public final TextView textDown;

  @NonNull
  public final TextClock tvDate;

  @NonNull
  public final TextView tvLunar;

  /**
   * Only bind calls this, so each final field is a non-null view found under the given root.
   */
  private ItemClockFlipPageBigWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull AdapterViewFlipper avfHour, @NonNull AdapterViewFlipper avfMin, @NonNull TextView textUp, @NonNull TextView textDown, @NonNull TextClock tvDate, @NonNull TextView tvLunar) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.avfHour = avfHour;
    this.avfMin = avfMin;
    this.textUp = textUp;
    this.textDown = textDown;
    this.tvDate = tvDate;
    this.tvLunar = tvLunar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemClockFlipPageBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemClockFlipPageBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_clock_flip_page_big_widget, parent, false);
    // When attachToParent is true, parent must not be null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemClockFlipPageBigWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Both flippers are found here but left without an adapter; whatever they show is set up
      // elsewhere.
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

      id = R.id.text_up;
      TextView textUp = ViewBindings.findChildViewById(rootView, id);
      if (textUp == null) {
        break missingId;
      }

      id = R.id.text_down;
      TextView textDown = ViewBindings.findChildViewById(rootView, id);
      if (textDown == null) {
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

      // Only reached after all seven lookups returned non-null. The cast throws a
      // ClassCastException if the inflated root is not a FrameLayout.
      return new ItemClockFlipPageBigWidgetBinding((FrameLayout) rootView, ivBgImg, avfHour, avfMin, textUp, textDown, tvDate, tvLunar);
    }
    // For example, if text_down is missing, iv_bg_img, avf_hour, avf_min and text_up were found
    // first, and id still holds R.id.text_down. The message names that id as package:type/entry,
    // while tv_date and tv_lunar are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
