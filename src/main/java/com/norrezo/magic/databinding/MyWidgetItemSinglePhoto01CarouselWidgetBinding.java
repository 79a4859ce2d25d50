/*
 * Gives typed access to the views of one inflated layout: an AdapterViewFlipper and a background
 * ImageView under a FrameLayout root. Both inflate overloads end in bind, and bind can also take a
 * view that is already inflated. bind looks up each child in a fixed order and builds the object
 * only when all of them are found, so an instance never holds a null view.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemSinglePhoto01CarouselWidgetBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AdapterViewFlipper adapterViewFlipper;

  @NonNull
  public final ImageView ivBgImg;

  private MyWidgetItemSinglePhoto01CarouselWidgetBinding(@NonNull FrameLayout rootView, @NonNull AdapterViewFlipper adapterViewFlipper, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.adapterViewFlipper = adapterViewFlipper;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the new root gets no layout parameters from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent is used only to build layout parameters. Attaching is done by
    // hand afterwards, so attachToParent set to true with a null parent throws
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.my_widget_item_single_photo_01_carousel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyWidgetItemSinglePhoto01CarouselWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.adapter_view_flipper;
      AdapterViewFlipper adapterViewFlipper = ViewBindings.findChildViewById(rootView, id);
      if (adapterViewFlipper == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      // The layout's root must be a FrameLayout, or this cast throws ClassCastException.
      return new MyWidgetItemSinglePhoto01CarouselWidgetBinding((FrameLayout) rootView, adapterViewFlipper, ivBgImg);
    }
    // Trace: if the flipper is found and iv_bg_img is not, id still holds R.id.iv_bg_img, so the
    // message names that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
