/*
 * Holds typed references to the five child views of the item_widget layout, two image-and-badge
 * pairs and a name label, under a LinearLayout root. Both inflate overloads end in bind, which
 * looks each view up once, in a fixed order. If any view is absent, bind throws with that id's
 * resource name, so a binding that exists never holds a null view. Callers then read the public
 * fields instead of repeating view lookups.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * A widget tile of the gallery: the 2x2 or the 2x4 cover, its corner badge and its name.
 */
public final class ItemWidgetBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot so the caller can place it in a parent or a list
   * cell.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView image1;

  @NonNull
  public final ImageView connerIv1;

  @NonNull
  public final ImageView image2;

  @NonNull
  public final ImageView connerIv2;

  @NonNull
  public final TextView nameTv;

  /**
   * Private so instances come only from bind, after every lookup has returned a view.
   */
  private ItemWidgetBinding(@NonNull LinearLayout rootView, @NonNull ImageView image1, @NonNull ImageView connerIv1, @NonNull ImageView image2, @NonNull ImageView connerIv2, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.image1 = image1;
    this.connerIv1 = connerIv1;
    this.image2 = image2;
    this.connerIv2 = connerIv2;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root gets no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_widget, parent, false);
    // A true flag with a null parent throws NullPointerException here, before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.image1;
      ImageView image1 = ViewBindings.findChildViewById(rootView, id);
      if (image1 == null) {
        break missingId;
      }

      id = R.id.connerIv1;
      ImageView connerIv1 = ViewBindings.findChildViewById(rootView, id);
      // Example: if image1 is found but connerIv1 is not, id holds R.id.connerIv1 at the break, so
      // the exception names connerIv1 and image2 is never searched.
      if (connerIv1 == null) {
        break missingId;
      }

      id = R.id.image2;
      ImageView image2 = ViewBindings.findChildViewById(rootView, id);
      if (image2 == null) {
        break missingId;
      }

      id = R.id.connerIv2;
      ImageView connerIv2 = ViewBindings.findChildViewById(rootView, id);
      if (connerIv2 == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = ViewBindings.findChildViewById(rootView, id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast needs the root to be a LinearLayout; any other view type throws
      // ClassCastException.
      return new ItemWidgetBinding((LinearLayout) rootView, image1, connerIv1, image2, connerIv2, nameTv);
    }
    // Reached only through a break, so id is always the first lookup that returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
