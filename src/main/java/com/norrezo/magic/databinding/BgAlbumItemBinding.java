/*
 * Inflates or binds the bg_album_item layout and holds typed references to its picture, its check
 * mark and its root frame. Every path to an instance goes through bind, which looks each child up
 * once and fails fast with the missing ID's resource name.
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
 * A picture entry of the background row: default, album or a recent picture, and its check mark.
 */
public final class BgAlbumItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final ImageView ivChecked;

  @NonNull
  public final FrameLayout itemLayout;

  /**
   * This constructor is private, so instances come only from bind, after each child view has been
   * found.
   */
  private BgAlbumItemBinding(@NonNull FrameLayout rootView, @NonNull ImageView image, @NonNull ImageView ivChecked, @NonNull FrameLayout itemLayout) {
    this.rootView = rootView;
    this.image = image;
    this.ivChecked = ivChecked;
    this.itemLayout = itemLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BgAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false, so the inflater uses parent only to build the root's
    // LayoutParams. Attaching, when asked, is done by the addView below, and a true flag with a
    // null parent fails there.
    View root = inflater.inflate(R.layout.bg_album_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgAlbumItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      // The root itself, so no lookup is needed.
      FrameLayout itemLayout = (FrameLayout) rootView;

      // This cast throws ClassCastException if the layout's root is not a FrameLayout.
      return new BgAlbumItemBinding((FrameLayout) rootView, image, ivChecked, itemLayout);
    }
    // If iv_checked is missing, id still holds R.id.iv_checked, so the message ends in its full
    // name, in the form package:id/iv_checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
