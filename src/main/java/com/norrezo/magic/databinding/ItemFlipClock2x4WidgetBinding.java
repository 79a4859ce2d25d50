/*
 * Binds the flip clock layout, holding its single text view under a FrameLayout root. Inflation
 * goes through bind, which looks up tv_flip_text and throws with that id's name when it is absent.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ItemFlipClock2x4WidgetBinding implements ViewBinding {
  /**
   * The view given to bind; getRoot returns it as a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvFlipText;

  private ItemFlipClock2x4WidgetBinding(@NonNull FrameLayout rootView,
      @NonNull TextView tvFlipText) {
    this.rootView = rootView;
    this.tvFlipText = tvFlipText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the returned root must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always detached at inflation; parent only supplies layout parameters.
    View root = inflater.inflate(R.layout.item_flip_clock_2x4_widget, parent, false);
    if (attachToParent) {
      // A null parent with attachToParent true throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFlipClock2x4WidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // Only one child is required, so with this layout the only id a failure can report is
      // tv_flip_text.
      id = R.id.tv_flip_text;
      TextView tvFlipText = ViewBindings.findChildViewById(rootView, id);
      if (tvFlipText == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a FrameLayout.
      return new ItemFlipClock2x4WidgetBinding((FrameLayout) rootView, tvFlipText);
    }
    // Resolves the numeric id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
