/*
 * Binds the feedback photo item: a delete icon and a shaped image view under a ConstraintLayout
 * root. The inflate methods inflate the layout and pass its root to bind, which looks up deleteIv,
 * then imageView, and throws naming the first id missing. A returned binding always holds both
 * children and the root it was built from.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.google.android.material.imageview.ShapeableImageView;

public final class ItemFeedbackPhotoBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, unlike a FrameLayout root; bind casts the given view to this type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView deleteIv;

  /**
   * A Material ShapeableImageView; the view found under this id must be of that class or a
   * subclass.
   */
  @NonNull
  public final ShapeableImageView imageView;

  private ItemFeedbackPhotoBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView deleteIv, @NonNull ShapeableImageView imageView) {
    this.rootView = rootView;
    this.deleteIv = deleteIv;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root is unattached and gets no layout parameters from a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFeedbackPhotoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent gives layout parameters only; attaching is left to the addView below.
    View root = inflater.inflate(R.layout.item_feedback_photo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFeedbackPhotoBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // deleteIv is checked first, so when both ids are absent the message names deleteIv.
      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.imageView;
      ShapeableImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast to ConstraintLayout only after both lookups succeed.
      return new ItemFeedbackPhotoBinding((ConstraintLayout) rootView, deleteIv, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown as NullPointerException carrying the resource name of the missing id.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
