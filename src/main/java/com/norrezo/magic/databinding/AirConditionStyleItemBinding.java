/*
 * Binds the air_condition_style_item layout, a FrameLayout root with two required ImageViews. The
 * inflate overloads build the tree and call bind. bind finds iv_select_state, then iv_style_img,
 * and throws, naming the first absent id, if either is missing.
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

public final class AirConditionStyleItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivSelectState;

  @NonNull
  public final ImageView ivStyleImg;

  private AirConditionStyleItemBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView ivSelectState, @NonNull ImageView ivStyleImg) {
    this.rootView = rootView;
    this.ivSelectState = ivSelectState;
    this.ivStyleImg = ivStyleImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AirConditionStyleItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AirConditionStyleItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the item's own root; parent, when given, only supplies
    // layout params.
    View root = inflater.inflate(R.layout.air_condition_style_item, parent, false);
    // A null parent with attachToParent true makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AirConditionStyleItemBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the missing view. Example: if only
    // iv_style_img is absent, id holds R.id.iv_style_img and the error names it.
    missingId: {
      id = R.id.iv_select_state;
      ImageView ivSelectState = ViewBindings.findChildViewById(rootView, id);
      if (ivSelectState == null) {
        break missingId;
      }

      id = R.id.iv_style_img;
      ImageView ivStyleImg = ViewBindings.findChildViewById(rootView, id);
      if (ivStyleImg == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException if it is not a FrameLayout.
      return new AirConditionStyleItemBinding((FrameLayout) rootView, ivSelectState, ivStyleImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
