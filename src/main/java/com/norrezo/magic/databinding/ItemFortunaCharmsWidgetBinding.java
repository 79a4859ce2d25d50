/*
 * Binds the charms layout: a background image and a charm image under a FrameLayout root. Both
 * inflate methods end in bind, which looks up iv_bg_img and then iv_image, and throws naming the
 * first id it cannot find. A returned binding always carries both image views and the root that
 * was bound.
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

public final class ItemFortunaCharmsWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; it is the instance passed to bind, not a copy.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivImage;

  private ItemFortunaCharmsWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivImage) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivImage = ivImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached in every case so bind gets the layout's root; the parent, if any, only
    // shapes its layout parameters.
    View root = inflater.inflate(R.layout.item_fortuna_charms_widget, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or NullPointerException is thrown.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortunaCharmsWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Reached only after the background was found; a missing iv_image leaves id at
      // R.id.iv_image.
      id = R.id.iv_image;
      ImageView ivImage = ViewBindings.findChildViewById(rootView, id);
      if (ivImage == null) {
        break missingId;
      }

      // The root cast happens after both lookups, so a missing child is reported first.
      return new ItemFortunaCharmsWidgetBinding((FrameLayout) rootView, ivBgImg, ivImage);
    }
    // The exception text uses the resource name of whichever id was last tried.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
