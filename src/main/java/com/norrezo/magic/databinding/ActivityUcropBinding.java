/*
 * Binds the views of R.layout.activity_ucrop, including a UCropView from the ucrop library, to
 * typed fields. inflate produces the tree and hands its root to bind. bind resolves seven children
 * by id and uses the root itself as the eighth reference, ucropPhotobox. A missing child id throws
 * before any binding exists, so a constructed instance has every field set.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.telmelio.ucrop.view.UCropView;

public final class ActivityUcropBinding implements ViewBinding {
  /**
   * Returned by getRoot; the same object is also stored in ucropPhotobox.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final ConstraintLayout bottomLayout;

  @NonNull
  public final TextView confirmTv;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final UCropView ucrop;

  @NonNull
  public final FrameLayout ucropFrame;

  /**
   * Same object as rootView: bind assigns the root here, so this field and getRoot() refer to one
   * view.
   */
  @NonNull
  public final ConstraintLayout ucropPhotobox;

  /**
   * Private; only bind calls it, passing the root twice, once as rootView and once as
   * ucropPhotobox.
   */
  private ActivityUcropBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView backIv,
      @NonNull ConstraintLayout barLayout, @NonNull ConstraintLayout bottomLayout,
      @NonNull TextView confirmTv, @NonNull TextView tvTitle, @NonNull UCropView ucrop,
      @NonNull FrameLayout ucropFrame, @NonNull ConstraintLayout ucropPhotobox) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.bottomLayout = bottomLayout;
    this.confirmTv = confirmTv;
    this.tvTitle = tvTitle;
    this.ucrop = ucrop;
    this.ucropFrame = ucropFrame;
    this.ucropPhotobox = ucropPhotobox;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the caller must attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUcropBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached so the returned view is the layout root; attaching then happens by
    // hand, and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ucrop, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUcropBinding bind(@NonNull View rootView) {
    int id;
    // The first failing lookup breaks out with id still set to its value, so only that one id is
    // reported even if later views are also absent.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      ConstraintLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      // Field and id differ in spelling: the field is tvTitle while the lookup uses R.id.tv_title,
      // and likewise ucropFrame below uses R.id.ucrop_frame.
      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.ucrop;
      // The generic return type is taken from the assignment, so a view with this id but of
      // another class throws ClassCastException here rather than producing null.
      UCropView ucrop = ViewBindings.findChildViewById(rootView, id);
      if (ucrop == null) {
        break missingId;
      }

      id = R.id.ucrop_frame;
      FrameLayout ucropFrame = ViewBindings.findChildViewById(rootView, id);
      if (ucropFrame == null) {
        break missingId;
      }

      // Not looked up, since findChildViewById checks only descendants and would never match the
      // root; the root fills this role and is cast directly, throwing ClassCastException if it is
      // not a ConstraintLayout.
      ConstraintLayout ucropPhotobox = (ConstraintLayout) rootView;

      return new ActivityUcropBinding((ConstraintLayout) rootView, backIv, barLayout, bottomLayout,
          confirmTv, tvTitle, ucrop, ucropFrame, ucropPhotobox);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
