/*
 * Binds the photo-selection row: a RecyclerView for the background photos and a text view for
 * their count. Callers get the binding from either inflate overload or from bind on a root they
 * already hold. bind checks rv_background first and tv_count second, and returns a binding only
 * when both are found, so code using it can read both fields without null checks.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: carousel photos and their count.
 */
public final class CustomItemSelectPhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvBackground;

  @NonNull
  public final TextView tvCount;

  /**
   * Private and called only from bind after both lookups succeed; the fields are final, so the
   * references stay fixed.
   */
  private CustomItemSelectPhotoBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvBackground, @NonNull TextView tvCount) {
    this.rootView = rootView;
    this.rvBackground = rvBackground;
    this.tvCount = tvCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root comes back detached and without layout params
    // from its own layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemSelectPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_select_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemSelectPhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // Order matters only for the message: if both views are missing, id still holds
      // R.id.rv_background when the break happens, so that name is reported.
      id = R.id.rv_background;
      RecyclerView rvBackground = ViewBindings.findChildViewById(rootView, id);
      if (rvBackground == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView tvCount = ViewBindings.findChildViewById(rootView, id);
      if (tvCount == null) {
        break missingId;
      }

      // The root is cast, not looked up, so the layout's top element must be a LinearLayout or
      // this line throws ClassCastException.
      return new CustomItemSelectPhotoBinding((LinearLayout) rootView, rvBackground, tvCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
