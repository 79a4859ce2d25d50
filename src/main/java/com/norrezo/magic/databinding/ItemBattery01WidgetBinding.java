/*
 * Binds the item_battery_01_widget preview: a FrameLayout root with two required children, ivBgImg
 * and flLayout. bind looks them up in that order and throws with the first missing one's resource
 * name.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of battery widget "043"; flLayout holds the battery picture.
 */
public final class ItemBattery01WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the iv_bg_img ID; nothing here sets its image.
   */
  @NonNull
  public final ImageView ivBgImg;

  /**
   * A child FrameLayout, found by the fl_layout ID and separate from rootView.
   */
  @NonNull
  public final FrameLayout flLayout;

  private ItemBattery01WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull FrameLayout flLayout) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.flLayout = flLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBattery01WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery01WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The preview is inflated detached, so the returned view is its own root. addView attaches it
    // only when attachToParent is true, and that case needs a parent.
    View root = inflater.inflate(R.layout.item_battery_01_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery01WidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Reached only once iv_bg_img was found, so if both views are missing, the message names
      // iv_bg_img.
      id = R.id.fl_layout;
      FrameLayout flLayout = ViewBindings.findChildViewById(rootView, id);
      if (flLayout == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws.
      return new ItemBattery01WidgetBinding((FrameLayout) rootView, ivBgImg, flLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
