/*
 * Binds the layout_code_login layout, a ConstraintLayout root with one required TextView. inflate
 * creates the tree and delegates to bind. bind either wraps the found TextView with the root or
 * throws a NullPointerException naming the absent id.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class LayoutCodeLoginBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView codeLoginTv;

  private LayoutCodeLoginBinding(@NonNull ConstraintLayout rootView, @NonNull TextView codeLoginTv) {
    this.rootView = rootView;
    this.codeLoginTv = codeLoginTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation never attaches. parent is added to manually when attachToParent is true, and it must
   * then be non-null.
   */
  @NonNull
  public static LayoutCodeLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_code_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCodeLoginBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // Only codeLoginTv is checked, so it is the only id the error path can name.
    missingId: {
      id = R.id.codeLoginTv;
      TextView codeLoginTv = ViewBindings.findChildViewById(rootView, id);
      if (codeLoginTv == null) {
        break missingId;
      }

      // The ConstraintLayout cast runs after the lookup, so a root of another type throws
      // ClassCastException here.
      return new LayoutCodeLoginBinding((ConstraintLayout) rootView, codeLoginTv);
    }
    // Resolves the failed id into its package-qualified resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
