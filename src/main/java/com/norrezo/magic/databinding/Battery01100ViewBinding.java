/*
 * Wraps the battery_01_100_view layout: a FrameLayout root holding a ProgressBar and a TextView,
 * each required. Inflation detaches the root first and then binds. bind either returns a binding
 * with both children set or throws with the missing id, so callers need no null checks on the
 * fields.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds one battery-01 level view: the bar and the percentage text.
 */
public final class Battery01100ViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBarValue;

  @NonNull
  public final TextView tvBatteryValue;

  private Battery01100ViewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressBarValue, @NonNull TextView tvBatteryValue) {
    this.rootView = rootView;
    this.progressBarValue = progressBarValue;
    this.tvBatteryValue = tvBatteryValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Battery01100ViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no container layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static Battery01100ViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.battery_01_100_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Battery01100ViewBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // The battery layouts bound here all share these two child ids; only the inflated layout
      // resource differs.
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

      return new Battery01100ViewBinding((FrameLayout) rootView, progressBarValue, tvBatteryValue);
    }
    // getResourceName gives the package:type/name form of the id, so the message reads as a
    // resource name rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
