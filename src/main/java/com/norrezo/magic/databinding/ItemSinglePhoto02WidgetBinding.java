/*
 * Binds the item_single_photo_02_widget layout: inflate creates the tree, and bind resolves its
 * two ImageView children by ID. The resulting object keeps the FrameLayout root plus both children
 * for callers that read or update them.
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

public final class ItemSinglePhoto02WidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  @NonNull
  public final ImageView ivTargetImg;

  private ItemSinglePhoto02WidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg,
      @NonNull ImageView ivTargetImg) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.ivTargetImg = ivTargetImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSinglePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflated root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSinglePhoto02WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not forwarded to the inflater, so the returned view is the layout root. A
    // true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.item_single_photo_02_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSinglePhoto02WidgetBinding bind(@NonNull View rootView) {
    // The last looked-up ID is kept so a missing view can be named in the exception.
    int id;
    missingId: {
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // Reached only after iv_bg_img was found, so a failure here names iv_target_img.
      id = R.id.iv_target_img;
      ImageView ivTargetImg = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg == null) {
        break missingId;
      }

      return new ItemSinglePhoto02WidgetBinding((FrameLayout) rootView, ivBgImg, ivTargetImg);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
