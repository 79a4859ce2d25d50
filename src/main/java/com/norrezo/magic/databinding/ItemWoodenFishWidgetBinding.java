/*
 * Binds the item_wooden_fish_widget layout to typed view fields. inflate builds the view tree and
 * hands it to bind, which finds each required child by id and then either builds the holder or
 * throws, naming the first id it could not find. The root itself serves as flItem, so flItem and
 * getRoot() return the same FrameLayout. Instances come only from bind, so every field is non-null
 * once one exists.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemWoodenFishWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flItem;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivFlag;

  @NonNull
  public final ImageView ivWoodenFish;

  @NonNull
  public final LinearLayout llItem;

  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvInfo;

  /**
   * Private, so the only way to get an instance is through bind after every lookup has succeeded.
   */
  private ItemWoodenFishWidgetBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flItem,
      @NonNull ImageView ivBgImg, @NonNull ImageView ivFlag, @NonNull ImageView ivWoodenFish,
      @NonNull LinearLayout llItem, @NonNull TextView tvCopy, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.flItem = flItem;
    this.ivBgImg = ivBgImg;
    this.ivFlag = ivFlag;
    this.ivWoodenFish = ivWoodenFish;
    this.llItem = llItem;
    this.tvCopy = tvCopy;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent false, parent only supplies layout params to inflate. When it is true the
   * view is added afterwards, and parent must then be non-null or addView throws
   * NullPointerException.
   */
  @NonNull
  public static ItemWoodenFishWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_wooden_fish_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWoodenFishWidgetBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    missingId: {
      // This cast runs before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException instead of the missing-view error.
      FrameLayout flItem = (FrameLayout) rootView;

      // Lookups run in field order, so when several views are absent the message names the
      // earliest one, here iv_bg_img before iv_flag.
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

      id = R.id.iv_wooden_fish;
      ImageView ivWoodenFish = ViewBindings.findChildViewById(rootView, id);
      if (ivWoodenFish == null) {
        break missingId;
      }

      id = R.id.ll_item;
      LinearLayout llItem = ViewBindings.findChildViewById(rootView, id);
      if (llItem == null) {
        break missingId;
      }

      id = R.id.tv_copy;
      TextView tvCopy = ViewBindings.findChildViewById(rootView, id);
      if (tvCopy == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      return new ItemWoodenFishWidgetBinding((FrameLayout) rootView, flItem, ivBgImg, ivFlag,
          ivWoodenFish, llItem, tvCopy, tvInfo);
    }
    // Reached only through a break. getResourceName turns the failed id into its package-qualified
    // name, so a missing tv_info gives a message ending in id/tv_info.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
