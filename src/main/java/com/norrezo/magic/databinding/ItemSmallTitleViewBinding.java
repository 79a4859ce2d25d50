/*
 * Binds the item_small_title_view layout, whose ConstraintLayout root carries two ImageViews and a
 * TextView. bind finds the three children by ID in order and reuses the root itself as llItem, so
 * llItem and getRoot return the same object. inflate creates the tree and delegates to bind. A
 * missing child raises a NullPointerException naming the first absent ID.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemSmallTitleViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSlidingBar;

  @NonNull
  public final ImageView ivStar;

  @NonNull
  public final ConstraintLayout llItem;

  @NonNull
  public final TextView tvTitle;

  private ItemSmallTitleViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivSlidingBar, @NonNull ImageView ivStar,
      @NonNull ConstraintLayout llItem, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivSlidingBar = ivSlidingBar;
    this.ivStar = ivStar;
    this.llItem = llItem;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSmallTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSmallTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root rather than parent. addView then attaches
    // it, and fails if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.item_small_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSmallTitleViewBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_sliding_bar;
      ImageView ivSlidingBar = ViewBindings.findChildViewById(rootView, id);
      if (ivSlidingBar == null) {
        break missingId;
      }

      id = R.id.iv_star;
      ImageView ivStar = ViewBindings.findChildViewById(rootView, id);
      if (ivStar == null) {
        break missingId;
      }

      // llItem is the root, not a child, so it is cast rather than looked up and can never take
      // the missing-view path. A root that is not a ConstraintLayout throws ClassCastException.
      ConstraintLayout llItem = (ConstraintLayout) rootView;

      // The title is looked up last, so it is reported only when both images exist.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemSmallTitleViewBinding((ConstraintLayout) rootView, ivSlidingBar, ivStar,
          llItem, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
