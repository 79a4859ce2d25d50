/*
 * Wraps the dial-clock layout's view tree in a holder with typed, non-null references to its
 * analog clock and background image. Both inflate methods end in bind, which looks up each child
 * by id and throws, naming the first id it cannot find, so a returned binding always has every
 * field set.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemDialClock2x2WidgetBinding implements ViewBinding {
  /**
   * The same object handed to bind, cast to FrameLayout there; a layout whose root is another view
   * type fails with ClassCastException instead.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AnalogClock analogClock;

  @NonNull
  public final ImageView ivBgImg;

  private ItemDialClock2x2WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull AnalogClock analogClock, @NonNull ImageView ivBgImg) {
    this.rootView = rootView;
    this.analogClock = analogClock;
    this.ivBgImg = ivBgImg;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container, and the view
    // is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards; parent is still passed so the
    // root's layout parameters are built for that container. With attachToParent true and a null
    // parent, addView throws NullPointerException.
    View root = inflater.inflate(R.layout.item_dial_clock_2x2_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDialClock2x2WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = R.id.analog_clock;
      AnalogClock analogClock = ViewBindings.findChildViewById(rootView, id);
      if (analogClock == null) {
        break missingId;
      }

      id = R.id.iv_bg_img;
      ImageView ivBgImg = ViewBindings.findChildViewById(rootView, id);
      if (ivBgImg == null) {
        break missingId;
      }

      return new ItemDialClock2x2WidgetBinding((FrameLayout) rootView, analogClock, ivBgImg);
    }
    // Example: analog_clock found but iv_bg_img missing leaves id at R.id.iv_bg_img, so the
    // message names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
