/*
 * Binds the item_widget_list section, a LinearLayout whose title text and tile list bind looks up
 * in order, titleTv then recyclerView, before building the holder. A missing one ends in a
 * NullPointerException that names it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * A section of the gallery: the category name and its widget tiles.
 */
public final class ItemWidgetListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The category name; this class sets no text on it.
   */
  @NonNull
  public final TextView titleTv;

  /**
   * The list of widget tiles; no adapter or layout manager is set here.
   */
  @NonNull
  public final RecyclerView recyclerView;

  private ItemWidgetListBinding(@NonNull LinearLayout rootView, @NonNull TextView titleTv, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.titleTv = titleTv;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach fixed to false, inflating returns the section's root itself. addView then
    // attaches it when asked, which needs a non-null parent.
    View root = inflater.inflate(R.layout.item_widget_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetListBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Checked only after titleTv. Example: with titleTv present and recyclerView absent, id ends
      // as R.id.recyclerView and the message names recyclerView.
      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // A root other than a LinearLayout makes this cast throw.
      return new ItemWidgetListBinding((LinearLayout) rootView, titleTv, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
