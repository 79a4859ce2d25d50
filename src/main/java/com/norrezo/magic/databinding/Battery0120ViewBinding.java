package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Battery picture of widget "043" for the 0–20% band: the level bar and the percentage.
 * The root is typed View because the same layout is also used as RemoteViews.
 */
public final class Battery0120ViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  private Battery0120ViewBinding(@NonNull View rootView, @NonNull ProgressBar progressBarValue, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static Battery0120ViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Battery0120ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.battery_01_20_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Battery0120ViewBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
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

      return new Battery0120ViewBinding((View) rootView, progressBarValue, tvBatteryValue);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
