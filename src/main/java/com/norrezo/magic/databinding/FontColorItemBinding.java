/*
 * Binds R.layout.font_color_item: a CardView root that holds an ImageView under the id iv_checked.
 * The root becomes cardViewColor, then bind looks up ivChecked and throws if it is absent, so
 * every instance has both fields non-null.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * 字体颜色item布局
 */
public final class FontColorItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView, taken from the root by a cast.
   */
  @NonNull
  public final CardView cardViewColor;

  @NonNull
  public final ImageView ivChecked;

  private FontColorItemBinding(@NonNull CardView rootView, @NonNull CardView cardViewColor,
      @NonNull ImageView ivChecked) {
    this.rootView = rootView;
    this.cardViewColor = cardViewColor;
    this.ivChecked = ivChecked;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static FontColorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontColorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the root itself is returned; attaching by hand below requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.font_color_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontColorItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The cast runs before the lookup, so a root that is not a CardView fails with
      // ClassCastException before iv_checked is checked.
      CardView cardViewColor = (CardView) rootView;

      id = R.id.iv_checked;
      ImageView ivChecked = ViewBindings.findChildViewById(rootView, id);
      if (ivChecked == null) {
        break missingId;
      }

      return new FontColorItemBinding((CardView) rootView, cardViewColor, ivChecked);
    }
    // Reachable only through the break, when iv_checked was not found; that id's resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
