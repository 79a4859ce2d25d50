/*
 * Binds the fan layout: a background image, a fan image and a RelativeLayout item container, all
 * under a FrameLayout root. Each inflate method ends in bind, which fetches the three children by
 * id in order and throws with the resource name of the first one absent. A binding is only built
 * once every child has been found.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemFanWidgetBinding implements ViewBinding {
  /**
   * The root passed to bind, cast to FrameLayout; returned unchanged by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFan;

  /**
   * Typed as RelativeLayout; a view with id rl_item of another type makes bind throw
   * ClassCastException, not the missing-view exception.
   */
  @NonNull
  public final RelativeLayout rlItem;

  private ItemFanWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivFan, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFan = ivFan;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFanWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and no attachment, so the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFanWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed to false, and the optional attach happens in the next step with
    // addView.
    View root = inflater.inflate(R.layout.item_fan_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFanWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Fan lookup runs only after the background was found; any null skips the rest of the block.
      id = R.id.iv_fan;
      ImageView ivFan = ViewBindings.findChildViewById(rootView, id);
      if (ivFan == null) {
        break missingId;
      }

      id = R.id.rl_item;
      // The result is cast to RelativeLayout on assignment, so the type check happens here.
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      return new ItemFanWidgetBinding((FrameLayout) rootView, ivBgImg, ivFan, rlItem);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
