/*
 * Binds the two TextViews of the item_caller_keyboard layout and its LinearLayout root. inflate
 * builds the tree and passes its root to bind. bind finds tv_digit and then tv_letter and returns
 * the binding only when both exist; otherwise it throws.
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

public final class ItemCallerKeyboardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvDigit;

  @NonNull
  public final TextView tvLetter;

  private ItemCallerKeyboardBinding(@NonNull LinearLayout rootView, @NonNull TextView tvDigit,
      @NonNull TextView tvLetter) {
    this.rootView = rootView;
    this.tvDigit = tvDigit;
    this.tvLetter = tvLetter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCallerKeyboardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCallerKeyboardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so it returns the layout root for bind; addView below
    // attaches it when asked.
    View root = inflater.inflate(R.layout.item_caller_keyboard, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCallerKeyboardBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so the exception names whichever of the two was missing.
    int id;
    missingId: {
      id = R.id.tv_digit;
      TextView tvDigit = ViewBindings.findChildViewById(rootView, id);
      if (tvDigit == null) {
        break missingId;
      }

      id = R.id.tv_letter;
      TextView tvLetter = ViewBindings.findChildViewById(rootView, id);
      if (tvLetter == null) {
        break missingId;
      }

      // Reached only with both views found; the root must be a LinearLayout or the cast throws.
      return new ItemCallerKeyboardBinding((LinearLayout) rootView, tvDigit, tvLetter);
    }
    // If tv_digit is present but tv_letter is not, id is R.id.tv_letter and its full resource name
    // is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
