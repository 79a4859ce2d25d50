/*
 * Inflates or wraps over_due_view, whose binding holds only its FrameLayout root and no child
 * views. Both inflate overloads pass the new root to bind, which does no id lookups.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrezo.magic.R;

/**
 * Binds the cover laid over a widget preview whose VIP widget has expired.
 */
public final class OverDueViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private OverDueViewBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OverDueViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OverDueViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.over_due_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static OverDueViewBinding bind(@NonNull View rootView) {
    // Casting null to FrameLayout would not throw, so without this check a binding with a null
    // root could be built. The check fails at once with the message rootView.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // Any root that is not a FrameLayout fails here with a ClassCastException.
    return new OverDueViewBinding((FrameLayout) rootView);
  }
}
