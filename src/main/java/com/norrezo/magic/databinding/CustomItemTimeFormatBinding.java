/*
 * Binds the time-format row: two text views for the 12- and 24-hour choices and a separate view
 * used as the marker. Both inflate overloads inflate the layout detached, attach it when asked,
 * and delegate to bind. bind resolves the three views in a fixed order and builds the binding only
 * when all are present, otherwise throwing a NullPointerException naming the first missing id.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: 12 or 24 hours, with the sliding marker.
 */
public final class CustomItemTimeFormatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvFormat12;

  @NonNull
  public final TextView tvFormat24;

  /**
   * Typed as a plain View, so any widget type placed under view_choice is accepted, and callers
   * get only View methods on it without a cast.
   */
  @NonNull
  public final View viewChoice;

  private CustomItemTimeFormatBinding(@NonNull LinearLayout rootView, @NonNull TextView tvFormat12, @NonNull TextView tvFormat24, @NonNull View viewChoice) {
    this.rootView = rootView;
    this.tvFormat12 = tvFormat12;
    this.tvFormat24 = tvFormat24;
    this.viewChoice = viewChoice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTimeFormatBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, so the
    // container that adds it later must supply them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTimeFormatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_time_format, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTimeFormatBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // Example: if tv_format_12 exists but tv_format_24 and view_choice are both missing, the
      // block breaks at the second check and the message names tv_format_24.
      id = R.id.tv_format_12;
      TextView tvFormat12 = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat12 == null) {
        break missingId;
      }

      id = R.id.tv_format_24;
      TextView tvFormat24 = ViewBindings.findChildViewById(rootView, id);
      if (tvFormat24 == null) {
        break missingId;
      }

      id = R.id.view_choice;
      View viewChoice = ViewBindings.findChildViewById(rootView, id);
      if (viewChoice == null) {
        break missingId;
      }

      // Reached only after all three lookups returned non-null views; the root must be a
      // LinearLayout or the cast throws ClassCastException.
      return new CustomItemTimeFormatBinding((LinearLayout) rootView, tvFormat12, tvFormat24, viewChoice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
