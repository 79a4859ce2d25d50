/*
 * Binds the item_lottery_widget layout: a FrameLayout root holding a background ImageView and a
 * RelativeLayout. Both inflate overloads end in bind. bind looks up the two ids in order, throws a
 * NullPointerException on the first one missing, and otherwise builds the binding. Only the
 * RelativeLayout container is exposed, not any child inside it, so callers reach its contents
 * through rlItem.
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

/**
 * Preview of the lottery widget "012".
 */
public final class ItemLotteryWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final RelativeLayout rlItem;

  /**
   * Private, so bind is the only caller, and both views were found non-null before it runs.
   */
  private ItemLotteryWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull RelativeLayout rlItem) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.rlItem = rlItem;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLotteryWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no parent layout params apply and the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLotteryWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_lottery_widget, parent, false);
    // A true attachToParent requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLotteryWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Searched only once iv_bg_img has been found.
      id = R.id.rl_item;
      RelativeLayout rlItem = ViewBindings.findChildViewById(rootView, id);
      if (rlItem == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws a ClassCastException if the layout
      // root is not a FrameLayout.
      return new ItemLotteryWidgetBinding((FrameLayout) rootView, ivBgImg, rlItem);
    }
    // For example, if rl_item is absent, id still holds R.id.rl_item, and the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
