/*
 * Holds typed references to the views of the item_more_photo_02_carousel_widget layout: a
 * background image, a LinearLayout and ten numbered image views. Callers either inflate the layout
 * through one of the two inflate overloads, which both end in bind, or pass an already inflated
 * root straight to bind. bind looks up every child by id in a fixed order. It either returns a
 * binding whose fields are all non-null or throws, naming the first id it could not find. Nothing
 * is shared between instances; each call builds a new binding over the given views.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Preview of the scrolling album "024": listImage, wider than the widget, slides from side to side.
 */
public final class ItemMorePhoto02CarouselWidgetBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot. bind casts the passed root to FrameLayout, so it
   * must be this layout's own root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView ivBgImg;

  /**
   * Found by id like the other views. The ten target images are looked up from rootView, not from
   * this view, so the binding does not check that they sit inside it.
   */
  @NonNull
  public final LinearLayout listImage;

  /**
   * First of ten image views numbered 01 to 10. Each one is a separate field, constructor argument
   * and lookup in bind, so adding an eleventh means changing all three together.
   */
  @NonNull
  public final ImageView ivTargetImg01;

  @NonNull
  public final ImageView ivTargetImg02;

  @NonNull
  public final ImageView ivTargetImg03;

  @NonNull
  public final ImageView ivTargetImg04;

  @NonNull
  public final ImageView ivTargetImg05;

  @NonNull
  public final ImageView ivTargetImg06;

  @NonNull
  public final ImageView ivTargetImg07;

  @NonNull
  public final ImageView ivTargetImg08;

  @NonNull
  public final ImageView ivTargetImg09;

  @NonNull
  public final ImageView ivTargetImg10;

  /**
   * Private, so instances come only from bind, which passes views it has already checked for null.
   * The argument order here must match the call in bind.
   */
  private ItemMorePhoto02CarouselWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivBgImg, @NonNull LinearLayout listImage, @NonNull ImageView ivTargetImg01, @NonNull ImageView ivTargetImg02, @NonNull ImageView ivTargetImg03, @NonNull ImageView ivTargetImg04, @NonNull ImageView ivTargetImg05, @NonNull ImageView ivTargetImg06, @NonNull ImageView ivTargetImg07, @NonNull ImageView ivTargetImg08, @NonNull ImageView ivTargetImg09, @NonNull ImageView ivTargetImg10) {
    this.rootView = rootView;
    this.ivBgImg = ivBgImg;
    this.listImage = listImage;
    this.ivTargetImg01 = ivTargetImg01;
    this.ivTargetImg02 = ivTargetImg02;
    this.ivTargetImg03 = ivTargetImg03;
    this.ivTargetImg04 = ivTargetImg04;
    this.ivTargetImg05 = ivTargetImg05;
    this.ivTargetImg06 = ivTargetImg06;
    this.ivTargetImg07 = ivTargetImg07;
    this.ivTargetImg08 = ivTargetImg08;
    this.ivTargetImg09 = ivTargetImg09;
    this.ivTargetImg10 = ivTargetImg10;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so the root gets no parent layout params and is not attached; the caller
   * adds it to a hierarchy itself.
   */
  @NonNull
  public static ItemMorePhoto02CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must not be null, because addView is called on it. With
   * false, a null parent is allowed and the root gets no parent layout params.
   */
  @NonNull
  public static ItemMorePhoto02CarouselWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.item_more_photo_02_carousel_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on a root inflated elsewhere. rootView must be the FrameLayout root of this layout,
   * otherwise the cast before the constructor throws ClassCastException.
   */
  @NonNull
  public static ItemMorePhoto02CarouselWidgetBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // ViewBindings.findChildViewById searches the children of rootView and their subtrees, so a
      // view with this id anywhere below the root is accepted.
      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      id = R.id.list_image;
      LinearLayout listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      id = R.id.iv_target_img_01;
      ImageView ivTargetImg01 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg01 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_02;
      ImageView ivTargetImg02 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg02 == null) {
        break missingId;
      }

      // Example: if the first two lookups succeed and iv_target_img_03 is absent, the break skips
      // every later lookup and id still holds R.id.iv_target_img_03. Only that first missing view
      // is reported, even if later ones are absent too.
      id = R.id.iv_target_img_03;
      ImageView ivTargetImg03 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg03 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_04;
      ImageView ivTargetImg04 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg04 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_05;
      ImageView ivTargetImg05 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg05 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_06;
      ImageView ivTargetImg06 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg06 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_07;
      ImageView ivTargetImg07 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg07 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_08;
      ImageView ivTargetImg08 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg08 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_09;
      ImageView ivTargetImg09 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg09 == null) {
        break missingId;
      }

      id = R.id.iv_target_img_10;
      ImageView ivTargetImg10 = ViewBindings.findChildViewById(rootView, id);
      if (ivTargetImg10 == null) {
        break missingId;
      }

      // Reached only when all twelve lookups returned non-null, which is what makes the @NonNull
      // fields hold.
      return new ItemMorePhoto02CarouselWidgetBinding((FrameLayout) rootView, ivBgImg, listImage, ivTargetImg01, ivTargetImg02, ivTargetImg03, ivTargetImg04, ivTargetImg05, ivTargetImg06, ivTargetImg07, ivTargetImg08, ivTargetImg09, ivTargetImg10);
    }
    // getResourceName turns the numeric id into a readable name of the form package:id/entry, so
    // the message shows the layout id rather than a number.
    String missingId = rootView.getResources().getResourceName(id);
    // The missing view is reported as a NullPointerException, so a handler that catches only other
    // exception types will not stop it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
