/*
 * Wraps R.layout.font_color_gradient_item, whose root is a ColorGradientView, and looks up no
 * child views. inflate produces the root and bind casts it, so rootView and colorGradientView are
 * the same object.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.norrezo.magic.R;
import com.norrezo.magic.widget.ColorGradientView;

/**
 * 字体渐变线布局
 */
public final class FontColorGradientItemBinding implements ViewBinding {
  @NonNull
  private final ColorGradientView rootView;

  /**
   * Same instance as the root; no id lookup is made for it.
   */
  @NonNull
  public final ColorGradientView colorGradientView;

  private FontColorGradientItemBinding(@NonNull ColorGradientView rootView,
      @NonNull ColorGradientView colorGradientView) {
    this.rootView = rootView;
    this.colorGradientView = colorGradientView;
  }

  @Override
  @NonNull
  public ColorGradientView getRoot() {
    return rootView;
  }

  @NonNull
  public static FontColorGradientItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FontColorGradientItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is passed as false and done by hand below, so the result is always the inflated root;
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.font_color_gradient_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FontColorGradientItemBinding bind(@NonNull View rootView) {
    // Needed because, with no id lookups, casting a null root would succeed and yield a binding
    // holding nulls.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    ColorGradientView colorGradientView = (ColorGradientView) rootView;

    return new FontColorGradientItemBinding((ColorGradientView) rootView, colorGradientView);
  }
}
