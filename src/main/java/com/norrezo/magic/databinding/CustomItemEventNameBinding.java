/*
 * Gives typed access to the event-name row: an editable field and a second text view beside it.
 * inflate builds the layout without attaching it, adds it to the parent when asked, then hands the
 * root to bind. bind resolves both views in a fixed order and throws if either is missing, so a
 * returned binding holds both.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: event name and its length.
 */
public final class CustomItemEventNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText edtEventName;

  @NonNull
  public final TextView tvTextCount;

  /**
   * The fields are final and set only here, so the view references never change for the life of
   * the binding.
   */
  private CustomItemEventNameBinding(@NonNull LinearLayout rootView, @NonNull EditText edtEventName, @NonNull TextView tvTextCount) {
    this.rootView = rootView;
    this.edtEventName = edtEventName;
    this.tvTextCount = tvTextCount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemEventNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemEventNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_event_name, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must be non-null, because it is dereferenced here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemEventNameBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.edt_event_name;
      EditText edtEventName = ViewBindings.findChildViewById(rootView, id);
      if (edtEventName == null) {
        break missingId;
      }

      id = R.id.tv_text_count;
      TextView tvTextCount = ViewBindings.findChildViewById(rootView, id);
      if (tvTextCount == null) {
        break missingId;
      }

      // The cast needs the layout's root element to be a LinearLayout; any other root type fails
      // here with a ClassCastException instead of the missing-view message.
      return new CustomItemEventNameBinding((LinearLayout) rootView, edtEventName, tvTextCount);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
