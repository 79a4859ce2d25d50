/*
 * Binds the custom_item_copy row: its LinearLayout root and the edt_copy EditText. bind finds the
 * EditText after inflation and reports it by name if it is missing.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: the widget's text.
 */
public final class CustomItemCopyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The text field for the widget's text; this class neither reads it nor listens to it.
   */
  @NonNull
  public final EditText edtCopy;

  /**
   * Private; bind is the only caller, and it passes only non-null views.
   */
  private CustomItemCopyBinding(@NonNull LinearLayout rootView, @NonNull EditText edtCopy) {
    this.rootView = rootView;
    this.edtCopy = edtCopy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemCopyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemCopyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The row is inflated unattached, so the return value is the row itself. addView then attaches
    // it if the flag asks, which needs a parent.
    View root = inflater.inflate(R.layout.custom_item_copy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemCopyBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.edt_copy;
      // A null here means the layout has no edt_copy under the root.
      EditText edtCopy = ViewBindings.findChildViewById(rootView, id);
      if (edtCopy == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails this cast.
      return new CustomItemCopyBinding((LinearLayout) rootView, edtCopy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
