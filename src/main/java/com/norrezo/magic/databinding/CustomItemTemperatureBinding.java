/*
 * Binds the temperature row: a SeekBar and a text view for its maximum value. inflate creates the
 * layout without attaching, adds it to the parent when asked, and sends the root to bind. bind
 * finds seek_bar, then tv_max_value, casts the root to LinearLayout and returns the binding, or
 * throws with the full name of the first id it could not find.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: air-conditioner temperature.
 */
public final class CustomItemTemperatureBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SeekBar seekBar;

  @NonNull
  public final TextView tvMaxValue;

  /**
   * Private, so instances come only from bind, after both views have been checked for null.
   */
  private CustomItemTemperatureBinding(@NonNull LinearLayout rootView, @NonNull SeekBar seekBar, @NonNull TextView tvMaxValue) {
    this.rootView = rootView;
    this.seekBar = seekBar;
    this.tvMaxValue = tvMaxValue;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTemperatureBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from its own layout_ attributes until
    // a container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTemperatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is done below, so the root is added
    // exactly once.
    View root = inflater.inflate(R.layout.custom_item_temperature, parent, false);
    // attachToParent true requires a non-null parent, since parent.addView is called directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTemperatureBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // Example: with seek_bar present and tv_max_value absent, id becomes R.id.tv_max_value
      // before the second lookup, and the thrown message names tv_max_value.
      id = R.id.seek_bar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      id = R.id.tv_max_value;
      TextView tvMaxValue = ViewBindings.findChildViewById(rootView, id);
      if (tvMaxValue == null) {
        break missingId;
      }

      return new CustomItemTemperatureBinding((LinearLayout) rootView, seekBar, tvMaxValue);
    }
    // Reached only through a break, so id always holds the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
