/*
 * Collects the background image, a second image, a progress bar and a value text from one preview
 * layout into final fields. The inflate overloads create R.layout.my_widget_item_battery_02_widget
 * and delegate to bind. bind looks the four children up by id in a fixed order, then either builds
 * the instance or throws naming the first id it could not find.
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
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemBattery02WidgetBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so binding a root of another type ends in
   * ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivCharging;

  /**
   * Typed as ProgressBar, so a view with id progressBar_value of any other type makes bind throw
   * ClassCastException.
   */
  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  private MyWidgetItemBattery02WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull ImageView ivCharging, @NonNull ProgressBar progressBarValue, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivCharging = ivCharging;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemBattery02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and attach off; the result is not placed in any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemBattery02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach on would return the parent, so the root is inflated detached and added
    // afterwards. A null parent combined with attachToParent true throws NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.my_widget_item_battery_02_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemBattery02WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_charging;
      ImageView ivCharging = ViewBindings.findChildViewById(rootView, id);
      if (ivCharging == null) {
        break missingId;
      }

      // The lookup uses the id exactly as spelled, progressBar_value, including its mixed case.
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

      // Reached only when all four lookups returned non-null, which is what backs the NonNull
      // markers on the fields.
      return new MyWidgetItemBattery02WidgetBinding((FrameLayout) rootView, ivBgImg, ivCharging, progressBarValue, tvBatteryValue);
    }
    // id holds whichever id failed last. If iv_charging is absent, the message names iv_charging,
    // and the progress bar and text are never searched for.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
