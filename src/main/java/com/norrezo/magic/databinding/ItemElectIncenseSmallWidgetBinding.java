/*
 * Binds the small incense layout: background, fire and item images under a FrameLayout root. The
 * inflate methods inflate the layout, optionally attach it to a parent, then hand it to bind,
 * which checks each child id in a fixed order and throws when one is missing. The layoutBg field
 * is set to the root view itself, not found by id, so it always equals getRoot.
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

public final class ItemElectIncenseSmallWidgetBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same instance is stored again in layoutBg.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFire;

  @NonNull
  public final ImageView ivItem;

  /**
   * Alias of the root; there is no separate view with its own id behind this field.
   */
  @NonNull
  public final FrameLayout layoutBg;

  private ItemElectIncenseSmallWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFire, @NonNull ImageView ivItem,
      @NonNull FrameLayout layoutBg) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFire = ivFire;
    this.ivItem = ivItem;
    this.layoutBg = layoutBg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemElectIncenseSmallWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to passing a null parent and false, so the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemElectIncenseSmallWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in all cases so bind always sees the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.item_elect_incense_small_widget, parent, false);
    if (attachToParent) {
      // The manual attach makes a null parent with attachToParent true throw NullPointerException
      // here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemElectIncenseSmallWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_fire;
      ImageView ivFire = ViewBindings.findChildViewById(rootView, id);
      if (ivFire == null) {
        break missingId;
      }

      // Example: background and fire found but iv_item missing leaves id at R.id.iv_item, and the
      // message names it.
      id = R.id.iv_item;
      ImageView ivItem = ViewBindings.findChildViewById(rootView, id);
      if (ivItem == null) {
        break missingId;
      }

      // The same cast is repeated in the constructor call, so rootView and layoutBg end up as one
      // object.
      FrameLayout layoutBg = (FrameLayout) rootView;

      return new ItemElectIncenseSmallWidgetBinding((FrameLayout) rootView, ivBgImg, ivFire, ivItem,
          layoutBg);
    }
    // The name lookup uses the root's resources, so it resolves ids from the layout's own package.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
