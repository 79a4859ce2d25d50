/*
 * Binds the more_photo_02_carousel_widget_anim_first layout, a LinearLayout root holding ten
 * ImageViews and a LinearLayout named listImage. inflate builds the view tree and passes it to
 * bind. bind resolves the eleven children in numeric order with listImage last, then hands them
 * and the cast root to the private constructor. The first child not found stops bind with a
 * NullPointerException naming its id, so no holder exists with a null field.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class MorePhoto02CarouselWidgetAnimFirstBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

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
   * Found by id as a child, separate from the root LinearLayout that getRoot() returns.
   */
  @NonNull
  public final LinearLayout listImage;

  /**
   * Private, so every instance comes from bind with all eleven views checked non-null.
   */
  private MorePhoto02CarouselWidgetAnimFirstBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivTargetImg01, @NonNull ImageView ivTargetImg02,
      @NonNull ImageView ivTargetImg03, @NonNull ImageView ivTargetImg04,
      @NonNull ImageView ivTargetImg05, @NonNull ImageView ivTargetImg06,
      @NonNull ImageView ivTargetImg07, @NonNull ImageView ivTargetImg08,
      @NonNull ImageView ivTargetImg09, @NonNull ImageView ivTargetImg10,
      @NonNull LinearLayout listImage) {
    this.rootView = rootView;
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
    this.listImage = listImage;
  }

  /**
   * Returns the exact view passed to bind, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Uses no parent, so the root's layout params from the XML are not applied against any
   * container, and nothing is attached.
   */
  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation always uses attachToRoot false, and attaching is done afterwards. With
   * attachToParent true, parent must be non-null or addView throws NullPointerException.
   */
  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.more_photo_02_carousel_widget_anim_first, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MorePhoto02CarouselWidgetAnimFirstBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Each failed lookup breaks to the throw after this block. Because id is reassigned before
    // each lookup, it always names the check that failed.
    missingId: {
      // Lookups run 01 to 10 and then list_image. If iv_target_img_04 and iv_target_img_09 are
      // both missing, iv_target_img_04 is the one reported.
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

      // Checked last, so a missing list_image is reported only when all ten images were found.
      id = R.id.list_image;
      LinearLayout listImage = ViewBindings.findChildViewById(rootView, id);
      if (listImage == null) {
        break missingId;
      }

      // The root is cast only after all eleven lookups pass, so a root that is not a LinearLayout
      // but has every child fails here with ClassCastException.
      return new MorePhoto02CarouselWidgetAnimFirstBinding((LinearLayout) rootView, ivTargetImg01,
          ivTargetImg02, ivTargetImg03, ivTargetImg04, ivTargetImg05, ivTargetImg06, ivTargetImg07,
          ivTargetImg08, ivTargetImg09, ivTargetImg10, listImage);
    }
    // getResourceName turns the failed id into its package-qualified name. A missing
    // iv_target_img_10 gives a message ending in id/iv_target_img_10.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
