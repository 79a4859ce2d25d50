/*
 * Exposes the two text views of the replace-photo row as typed fields so callers can set the photo
 * name and react to the upload control. inflate builds the layout detached, adds it to the parent
 * when asked, and passes the root to bind. bind looks up tv_photo_name, then tv_upload, and
 * constructs the binding only when both exist, otherwise throwing with the missing id's name.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: replace one photo.
 */
public final class CustomItemReplacePhotoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvPhotoName;

  @NonNull
  public final TextView tvUpload;

  /**
   * Private, so bind is the only way to create a binding; the two text views are never null once
   * it returns.
   */
  private CustomItemReplacePhotoBinding(@NonNull LinearLayout rootView, @NonNull TextView tvPhotoName, @NonNull TextView tvUpload) {
    this.rootView = rootView;
    this.tvPhotoName = tvPhotoName;
    this.tvUpload = tvUpload;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemReplacePhotoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemReplacePhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_replace_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemReplacePhotoBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // ViewBindings.findChildViewById searches beneath the root's children, so an id placed on
      // the root element itself is not found here and would be reported as missing.
      id = R.id.tv_photo_name;
      TextView tvPhotoName = ViewBindings.findChildViewById(rootView, id);
      if (tvPhotoName == null) {
        break missingId;
      }

      id = R.id.tv_upload;
      TextView tvUpload = ViewBindings.findChildViewById(rootView, id);
      if (tvUpload == null) {
        break missingId;
      }

      return new CustomItemReplacePhotoBinding((LinearLayout) rootView, tvPhotoName, tvUpload);
    }
    // getResourceName returns the full package:id/entry form, so if only tv_upload is absent the
    // message ends in id/tv_upload.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
