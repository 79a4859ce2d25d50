/*
 * Holds typed references to five child views of the item_battery_03_widget layout and to its
 * FrameLayout root. Both inflate overloads build the view tree from that layout and pass its root
 * to bind. bind looks up each child by id in a fixed order and either returns a binding holding
 * all five or throws, naming the first id it could not find. The private constructor is the only
 * place fields are set, so every binding refers to a single view tree.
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

public final class ItemBattery03WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivProgressBar;

  @NonNull
  public final ProgressBar progressBarValue02;

  @NonNull
  public final TextView tvBatteryValue;

  @NonNull
  public final TextView tvCharging;

  private ItemBattery03WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivProgressBar, @NonNull ProgressBar progressBarValue02,
      @NonNull TextView tvBatteryValue, @NonNull TextView tvCharging) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivProgressBar = ivProgressBar;
    this.progressBarValue02 = progressBarValue02;
    this.tvBatteryValue = tvBatteryValue;
    this.tvCharging = tvCharging;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBattery03WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBattery03WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached so that this call returns the layout root itself
    // rather than parent, which is what bind expects; parent is still passed so its layout params
    // are applied to the root.
    View root = inflater.inflate(R.layout.item_battery_03_widget, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBattery03WidgetBinding bind(@NonNull View rootView) {
    // id always holds the last id looked up, so after a break it identifies the missing view;
    // because the checks run in field order, only the first absent view is reported.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_progressBar;
      ImageView ivProgressBar = ViewBindings.findChildViewById(rootView, id);
      if (ivProgressBar == null) {
        break missingId;
      }

      id = R.id.progressBar_value_02;
      ProgressBar progressBarValue02 = ViewBindings.findChildViewById(rootView, id);
      if (progressBarValue02 == null) {
        break missingId;
      }

      id = R.id.tv_battery_value;
      TextView tvBatteryValue = ViewBindings.findChildViewById(rootView, id);
      if (tvBatteryValue == null) {
        break missingId;
      }

      id = R.id.tv_charging;
      TextView tvCharging = ViewBindings.findChildViewById(rootView, id);
      if (tvCharging == null) {
        break missingId;
      }

      // rootView must be a FrameLayout here, or the cast throws ClassCastException.
      return new ItemBattery03WidgetBinding((FrameLayout) rootView, ivBgImg, ivProgressBar,
          progressBarValue02, tvBatteryValue, tvCharging);
    }
    // Example: if iv_bg_img is found but iv_progressBar is not, id still equals
    // R.id.iv_progressBar, so the message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
