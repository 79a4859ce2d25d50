/*
 * Gives typed access to the item_call_show layout: a Material ShapeableImageView, an ImageView and
 * a TextView under a LinearLayout root. inflate creates the tree and passes its root to bind,
 * which looks up the three children in order. Binding succeeds only when all three are found;
 * otherwise it throws, naming the first missing id.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemCallShowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ShapeableImageView imgView;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final TextView tvRbtTitle;

  private ItemCallShowBinding(@NonNull LinearLayout rootView,
      @NonNull ShapeableImageView imgView, @NonNull ImageView ivPlay,
      @NonNull TextView tvRbtTitle) {
    this.rootView = rootView;
    this.imgView = imgView;
    this.ivPlay = ivPlay;
    this.tvRbtTitle = tvRbtTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    // Returned as LinearLayout, narrowing the View type declared by ViewBinding.
    return rootView;
  }

  @NonNull
  public static ItemCallShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching, so the result is the layout root and not parent; parent still
    // supplies layout params when non-null.
    View root = inflater.inflate(R.layout.item_call_show, parent, false);
    if (attachToParent) {
      // Requires parent to be non-null whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallShowBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it holds the id that was not found.
    int id;
    missingId: {
      id = R.id.img_view;
      // If the view with this id is not a ShapeableImageView, the generic result throws
      // ClassCastException at this assignment.
      ShapeableImageView imgView = ViewBindings.findChildViewById(rootView, id);
      if (imgView == null) {
        break missingId;
      }

      id = R.id.iv_play;
      ImageView ivPlay = ViewBindings.findChildViewById(rootView, id);
      if (ivPlay == null) {
        break missingId;
      }

      id = R.id.tv_rbt_title;
      TextView tvRbtTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRbtTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ItemCallShowBinding((LinearLayout) rootView, imgView, ivPlay, tvRbtTitle);
    }
    // For example, a missing iv_play leaves id as R.id.iv_play, and its resource name is put into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
