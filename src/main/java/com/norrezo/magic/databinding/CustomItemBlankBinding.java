/*
 * Wraps the custom_item_blank layout, whose FrameLayout root is the whole binding. With no
 * children to find, bind only checks for null and casts.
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
 * Empty row at the end of the settings list.
 */
public final class CustomItemBlankBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  private CustomItemBlankBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemBlankBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemBlankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the root detached; a true attachToParent then adds it, which requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.custom_item_blank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemBlankBinding bind(@NonNull View rootView) {
    // No child lookups follow, so a null root is rejected here rather than cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of any type other than FrameLayout makes this cast throw ClassCastException.
    return new CustomItemBlankBinding((FrameLayout) rootView);
  }
}
