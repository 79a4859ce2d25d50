/*
 * Inflates or wraps view_phone_operation and exposes five children as public final fields: two
 * images, a nested ConstraintLayout and two texts. Both inflate overloads hand the root to bind.
 * bind finds each child by id in order and throws with the name of the first one it cannot find.
 * The root and layout2 are separate ConstraintLayout instances; getRoot returns only the outer
 * one.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binding for view_phone_operation, the answer and hang-up row of the in-call screen.
 */
public final class ViewPhoneOperationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivWaveInner;

  @NonNull
  public final ImageView ivWaveOuter;

  /**
   * A ConstraintLayout nested inside the root, not the root itself. bind searches for it among the
   * root's children like the other views.
   */
  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final TextView tvPhoneHangUp;

  @NonNull
  public final TextView tvPhonePickUp;

  private ViewPhoneOperationBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ivWaveInner,
      @NonNull ImageView ivWaveOuter,
      @NonNull ConstraintLayout layout2,
      @NonNull TextView tvPhoneHangUp,
      @NonNull TextView tvPhonePickUp) {
    this.rootView = rootView;
    this.ivWaveInner = ivWaveInner;
    this.ivWaveOuter = ivWaveOuter;
    this.layout2 = layout2;
    this.tvPhoneHangUp = tvPhoneHangUp;
    this.tvPhonePickUp = tvPhonePickUp;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPhoneOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is told not to attach, so the root is added only by addView when attachToParent
   * is true. Passing true with a null parent fails there.
   */
  @NonNull
  public static ViewPhoneOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_phone_operation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Order of lookups: iv_wave_inner, iv_wave_outer, layout2, tv_phone_hang_up, tv_phone_pick_up.
   * If layout2 is missing, the two image lookups succeed and the text lookups never run.
   */
  @NonNull
  public static ViewPhoneOperationBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id of the view that was not
    // found. That id is what the code after the block reports.
    missingId: {
      id = R.id.iv_wave_inner;
      ImageView ivWaveInner = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveInner == null) {
        break missingId;
      }

      id = R.id.iv_wave_outer;
      ImageView ivWaveOuter = ViewBindings.findChildViewById(rootView, id);
      if (ivWaveOuter == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.tv_phone_hang_up;
      TextView tvPhoneHangUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneHangUp == null) {
        break missingId;
      }

      id = R.id.tv_phone_pick_up;
      TextView tvPhonePickUp = ViewBindings.findChildViewById(rootView, id);
      if (tvPhonePickUp == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view. The root must itself be a
      // ConstraintLayout or this cast throws ClassCastException.
      return new ViewPhoneOperationBinding((ConstraintLayout) rootView, ivWaveInner, ivWaveOuter, layout2, tvPhoneHangUp, tvPhonePickUp);
    }
    // getResourceName converts the int id into its readable resource name for the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
