/*
 * Wraps the inflated repeat-cycle row so callers reach its views through typed fields instead of
 * repeated lookups. Both inflate overloads end in bind, which finds the container and its label
 * beneath the root, casts the root to LinearLayout and builds the binding. An instance exists only
 * when every lookup succeeded, because the constructor is private and bind calls it after both
 * null checks. Either entry point fails with a NullPointerException when a view is absent.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: repeat cycle of a countdown.
 */
public final class CustomItemEventCycleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clCycleType;

  @NonNull
  public final TextView tvCycleType;

  /**
   * Private, so bind is the only way to create a binding, and every view it receives has already
   * been checked for null.
   */
  private CustomItemEventCycleBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clCycleType, @NonNull TextView tvCycleType) {
    this.rootView = rootView;
    this.clCycleType = clCycleType;
    this.tvCycleType = tvCycleType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemEventCycleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater does not turn the root's layout_ attributes into layout
    // params, so whoever adds the root to a container later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemEventCycleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_event_cycle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemEventCycleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // Example: if cl_cycle_type is present but tv_cycle_type is absent, this lookup passes, id
      // is then overwritten with R.id.tv_cycle_type, and the exception names tv_cycle_type.
      id = R.id.cl_cycle_type;
      ConstraintLayout clCycleType = ViewBindings.findChildViewById(rootView, id);
      if (clCycleType == null) {
        break missingId;
      }

      id = R.id.tv_cycle_type;
      TextView tvCycleType = ViewBindings.findChildViewById(rootView, id);
      if (tvCycleType == null) {
        break missingId;
      }

      return new CustomItemEventCycleBinding((LinearLayout) rootView, clCycleType, tvCycleType);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
