/*
 * Binds the item_battery_02_widget layout: a background image, a progress bar, a battery value
 * text and a charging image. inflate creates the tree and hands the root to bind. bind finds the
 * four views by id in a fixed order and passes them to a private constructor. A missing view makes
 * bind throw a NullPointerException with that view's resource name, so no partly filled binding is
 * ever returned.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of battery widget "044".
 */
public final class ItemBattery02WidgetBinding implements ViewBinding {
  /**
   * Private root, exposed only through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * Bound from the id progressBar_value; the mixed-case id name is kept as it stands.
   */
  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final ImageView ivCharging;

  /**
   * Only bind creates instances, so each field is non-null.
   */
  private ItemBattery02WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ProgressBar progressBarValue, @NonNull TextView tvBatteryValue, @NonNull ImageView ivCharging) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
    this.ivCharging = ivCharging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBattery02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attaching; the caller places the returned root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_battery_02_widget, parent, false);
    // When true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery02WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      // Searches below rootView only; returning null here exits the block with id still set to
      // iv_bg_img.
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.progressBar_value;
      ProgressBar progressBarValue = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      // All four views exist here; the FrameLayout cast throws ClassCastException for a root of
      // another type.
      return new ItemBattery02WidgetBinding((FrameLayout) rootView, ivBgImg, progressBarValue, tvBatteryValue, ivCharging);
    }
    // Example: with iv_charging missing, the first three steps pass, id holds R.id.iv_charging,
    // and the message ends in its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
