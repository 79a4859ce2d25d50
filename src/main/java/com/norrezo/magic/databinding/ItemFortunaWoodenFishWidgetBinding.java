/*
 * Binds the wooden fish layout: three image views and two text views under a FrameLayout root.
 * Callers inflate through one of the inflate methods or bind an existing root; bind fetches the
 * five children by id in a fixed order and throws with the name of the first one absent. Only when
 * all five are found does it build the binding, so no field is ever null.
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

public final class ItemFortunaWoodenFishWidgetBinding implements ViewBinding {
  /**
   * The root given to bind, cast to FrameLayout; getRoot returns this same object.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivFortuna;

  /**
   * A TextView field; the view under tv_copy must be a TextView, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  private ItemFortunaWoodenFishWidgetBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFlag, @NonNull ImageView ivFortuna,
      @NonNull TextView tvCopy, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivFlag = ivFlag;
    this.ivFortuna = ivFortuna;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFortunaWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and no attachment; the caller adds the returned root to a container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFortunaWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, and the next step decides on attaching with addView.
    View root = inflater.inflate(R.layout.item_fortuna_wooden_fish_widget, parent, false);
    if (attachToParent) {
      // Appends the root to the parent; a null parent here throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFortunaWoodenFishWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Order is background, flag, fortuna image, copy text, info text; each lookup runs only when
      // all earlier ones succeeded.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.iv_flag;
      ImageView ivFlag = ViewBindings.findChildViewById(rootView, id);
      if (ivFlag == null) {
        break missingId;
      }

      id = R.id.iv_fortuna;
      ImageView ivFortuna = ViewBindings.findChildViewById(rootView, id);
      if (ivFortuna == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      // Example: the first four found but tv_info absent leaves id at R.id.tv_info, so the message
      // names that id.
      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      // All five lookups succeeded; the root cast here throws ClassCastException if the root is
      // not a FrameLayout.
      return new ItemFortunaWoodenFishWidgetBinding((FrameLayout) rootView, ivBgImg, ivFlag,
          ivFortuna, tvCopy, tvInfo);
    }
    // Reached only by a break, with id set to the child whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    // Reported as a NullPointerException whose message ends with the missing view's resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
