/*
 * Binds the layout_call_notification layout, a LinearLayout root with a single required TextView.
 * inflate builds the tree and calls bind. bind returns the holder only if that TextView is found,
 * and otherwise throws a NullPointerException with its resource name.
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

public final class LayoutCallNotificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView contentViewText1;

  private LayoutCallNotificationBinding(@NonNull LinearLayout rootView,
      @NonNull TextView contentViewText1) {
    this.rootView = rootView;
    this.contentViewText1 = contentViewText1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCallNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The view is attached to parent only when attachToParent is true, which then requires a
   * non-null parent.
   */
  @NonNull
  public static LayoutCallNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_call_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCallNotificationBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // With one lookup, the break path can only report content_view_text1.
    missingId: {
      id = R.id.content_view_text1;
      TextView contentViewText1 = ViewBindings.findChildViewById(rootView, id);
      if (contentViewText1 == null) {
        break missingId;
      }

      // The root is cast to LinearLayout only after the lookup succeeds, so a different root type
      // fails here with ClassCastException.
      return new LayoutCallNotificationBinding((LinearLayout) rootView, contentViewText1);
    }
    // Turns the failed id into its package-qualified name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
