/*
 * Binds the custom_item_timbre row: its LinearLayout root and the rv_timbre list of tap sounds.
 * bind resolves the list after inflation and reports it by resource name when it is absent.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Settings row: tap sound.
 */
public final class CustomItemTimbreBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The sound list; this binding sets nothing on it.
   */
  @NonNull
  public final RecyclerView rvTimbre;

  /**
   * Only bind constructs this object, after rv_timbre was found.
   */
  private CustomItemTimbreBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rvTimbre) {
    this.rootView = rootView;
    this.rvTimbre = rvTimbre;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomItemTimbreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomItemTimbreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the row's root rather than the parent. A true attachToParent then adds
    // the row with addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_item_timbre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomItemTimbreBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup, so breaking out leaves id naming the first
    // missing view.
    missingId: {
      // This is the single required lookup, so the exception can only name rv_timbre.
      id = R.id.rv_timbre;
      RecyclerView rvTimbre = ViewBindings.findChildViewById(rootView, id);
      if (rvTimbre == null) {
        break missingId;
      }

      // The layout root must be a LinearLayout for this cast to succeed.
      return new CustomItemTimbreBinding((LinearLayout) rootView, rvTimbre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
