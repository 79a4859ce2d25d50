/*
 * Gives typed access to three image views in the item_my_collect layout, under a FrameLayout root.
 * Both inflate overloads end in bind, which looks the three views up by id. It either builds the
 * binding or throws, naming the first id not found.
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
 * Binds one collected wallpaper or call show: the cover, the VIP badge and the cancel-collect button.
 */
public final class ItemMyCollectBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final ImageView vipIv;

  @NonNull
  public final ImageView collectIv;

  private ItemMyCollectBinding(@NonNull FrameLayout rootView, @NonNull ImageView imageView, @NonNull ImageView vipIv, @NonNull ImageView collectIv) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.vipIv = vipIv;
    this.collectIv = collectIv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyCollectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_collect, parent, false);
    // attachToParent true needs a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyCollectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Lookups run in the order imageView, vipIv, collectIv. If both vipIv and collectIv are
      // absent, only vipIv is named in the error.
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.vipIv;
      ImageView vipIv = ViewBindings.findChildViewById(rootView, id);
      if (vipIv == null) {
        break missingId;
      }

      id = R.id.collectIv;
      ImageView collectIv = ViewBindings.findChildViewById(rootView, id);
      if (collectIv == null) {
        break missingId;
      }

      // The cast requires rootView to be a FrameLayout. Any other root type throws
      // ClassCastException instead of the missing-view error.
      return new ItemMyCollectBinding((FrameLayout) rootView, imageView, vipIv, collectIv);
    }
    // The failing id becomes a package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
