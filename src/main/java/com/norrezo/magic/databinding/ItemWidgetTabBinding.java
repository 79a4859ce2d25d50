/*
 * Binds the item_widget_tab layout to typed fields. Both inflate overloads build the view tree and
 * pass its root to bind. bind looks up the image and text children by id and keeps them, with the
 * root, in an immutable holder. itemLayout and the private root are the same FrameLayout. If a
 * child is missing, bind throws a NullPointerException that names that child's resource.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * A category tab of the gallery: its name or its picture.
 */
public final class ItemWidgetTabBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView tabImage;

  @NonNull
  public final TextView textView;

  @NonNull
  public final FrameLayout itemLayout;

  /**
   * Private, so every instance comes from bind after both children were found.
   */
  private ItemWidgetTabBinding(@NonNull FrameLayout rootView, @NonNull ImageView tabImage, @NonNull TextView textView, @NonNull FrameLayout itemLayout) {
    this.rootView = rootView;
    this.tabImage = tabImage;
    this.textView = textView;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetTabBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container until it is
    // added to one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater: parent only supplies layout params, and the
    // view is added below. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.item_widget_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetTabBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.tabImage;
      ImageView tabImage = ViewBindings.findChildViewById(rootView, id);
      if (tabImage == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The root itself, so no lookup is needed.
      FrameLayout itemLayout = (FrameLayout) rootView;

      return new ItemWidgetTabBinding((FrameLayout) rootView, tabImage, textView, itemLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
