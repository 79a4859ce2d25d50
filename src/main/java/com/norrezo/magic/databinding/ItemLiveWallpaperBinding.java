/*
 * Wraps the item_live_wallpaper layout: a FrameLayout root holding two ImageViews, imgView and
 * ivVip. Both inflate overloads end in bind. bind finds both views by id, throws a
 * NullPointerException naming the first missing one, and otherwise builds the binding through the
 * private constructor. The binding sets nothing on either image.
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

/**
 * Binds item_live_wallpaper: one grid cell with the cover image and the VIP badge over it.
 */
public final class ItemLiveWallpaperBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgView;

  @NonNull
  public final ImageView ivVip;

  /**
   * Private, so only bind creates instances, and both ImageViews are already known to be non-null.
   */
  private ItemLiveWallpaperBinding(@NonNull FrameLayout rootView, @NonNull ImageView imgView,
      @NonNull ImageView ivVip) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivVip = ivVip;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without parent layout params and detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveWallpaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false and adding below attaches the root at most once. The parent only
    // supplies layout params.
    View root = inflater.inflate(R.layout.item_live_wallpaper, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveWallpaperBinding bind(@NonNull View rootView) {
    int id;
    // The block ends either in the return or in a break. A break leaves id on the view that was
    // not found.
    missingId: {
      id = R.id.img_view;
      ImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      // Searched only after img_view was found.
      id = R.id.iv_vip;
      ImageView ivVip = ViewBindings.findChildViewById(rootView, id);
      if (ivVip == null) {
        break missingId;
      }

      // The cast requires a FrameLayout root; any other root type throws a ClassCastException.
      return new ItemLiveWallpaperBinding((FrameLayout) rootView, imgView, ivVip);
    }
    // For example, if iv_vip is missing, id holds R.id.iv_vip and the message names it in
    // package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
