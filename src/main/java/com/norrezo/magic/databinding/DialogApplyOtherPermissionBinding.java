/*
 * Wraps the inflated dialog_apply_other_permission layout and holds direct references to its two
 * TextViews beside the LinearLayout root. Callers either inflate, which builds the view tree and
 * hands it to bind, or call bind on a tree they already have. bind is the only caller of the
 * private constructor, so any instance it returns has both fields set.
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
 * Binding for dialog_apply_other_permission: the remaining permissions, granted in the app settings.
 */
public final class DialogApplyOtherPermissionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView confirmTv;

  private DialogApplyOtherPermissionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cancelTv,
      @NonNull TextView confirmTv) {
    this.rootView = rootView;
    this.cancelTv = cancelTv;
    this.confirmTv = confirmTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater take layout params from it without attaching.
    // The attach happens once, below, and a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_apply_other_permission, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogApplyOtherPermissionBinding bind(@NonNull View rootView) {
    int id;
    // If either lookup returns null, the break skips the constructor while id still holds that
    // view's id, which the code after the block turns into the error message.
    missingId: {
      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.confirmTv;
      TextView confirmTv = ViewBindings.findChildViewById(rootView, id);
      if (confirmTv == null) {
        break missingId;
      }

      return new DialogApplyOtherPermissionBinding((LinearLayout) rootView, cancelTv, confirmTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
