/*
 * Binds the custom_item_click_audio row, a LinearLayout holding the switch_click_audio Switch.
 * inflate turns the XML into views, and bind resolves the switch or throws naming its ID.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: click sound on or off.
 */
public final class CustomItemClickAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The on/off control; no listener or checked state is set here.
   */
  @NonNull
  public final Switch switchClickAudio;

  private CustomItemClickAudioBinding(@NonNull LinearLayout rootView, @NonNull Switch switchClickAudio) {
    this.rootView = rootView;
    this.switchClickAudio = switchClickAudio;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemClickAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemClickAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only informs the LayoutParams. A true flag leads to addView, which fails on a
    // null parent.
    View root = inflater.inflate(R.layout.custom_item_click_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemClickAudioBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      id = R.id.switch_click_audio;
      Switch switchClickAudio = ViewBindings.findChildViewById(rootView, id);
      if (switchClickAudio == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CustomItemClickAudioBinding((LinearLayout) rootView, switchClickAudio);
    }
    // Example: a layout without switch_click_audio throws a NullPointerException whose message
    // ends in package:id/switch_click_audio.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
