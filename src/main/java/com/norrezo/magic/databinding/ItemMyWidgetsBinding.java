/*
 * Gives typed access to nine views of the item_my_widgets layout under a LinearLayout root: an
 * inner LinearLayout, two FrameLayout containers, two plain Views, three TextViews and an
 * ImageView. Both inflate overloads end in bind, which looks each view up by id in a fixed order.
 * It either returns a binding with every field set or throws, naming the first id not found. The
 * only state is the final fields, set once in the constructor.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds one row of the my-widgets list: the preview containers (2x4 and 2x2), the invalid cover, the name, the size, the delete and add buttons and the divider.
 */
public final class ItemMyWidgetsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout itemLayout;

  @NonNull
  public final FrameLayout widgetLayoutBig;

  @NonNull
  public final FrameLayout widgetLayoutSmall;

  /**
   * Declared as a plain View, so bind accepts any view type at this id, and only View methods are
   * available through this field.
   */
  @NonNull
  public final View viewInvalid;

  @NonNull
  public final TextView widgetNameTv;

  @NonNull
  public final TextView tvSizeType;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final TextView addTv;

  @NonNull
  public final View line;

  /**
   * Private, and bind is its only caller. The argument order must match the order of the call
   * there.
   */
  private ItemMyWidgetsBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout itemLayout, @NonNull FrameLayout widgetLayoutBig, @NonNull FrameLayout widgetLayoutSmall, @NonNull View viewInvalid, @NonNull TextView widgetNameTv, @NonNull TextView tvSizeType, @NonNull ImageView deleteIv, @NonNull TextView addTv, @NonNull View line) {
    this.rootView = rootView;
    this.itemLayout = itemLayout;
    this.widgetLayoutBig = widgetLayoutBig;
    this.widgetLayoutSmall = widgetLayoutSmall;
    this.viewInvalid = viewInvalid;
    this.widgetNameTv = widgetNameTv;
    this.tvSizeType = tvSizeType;
    this.deleteIv = deleteIv;
    this.addTv = addTv;
    this.line = line;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyWidgetsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyWidgetsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_my_widgets, parent, false);
    // With attachToParent true, the parent must be non-null. The inflate(inflater) overload always
    // passes false, so it never reaches addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyWidgetsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      // itemLayout is searched for below rootView, and findChildViewById does not check rootView
      // itself, so this must be an inner LinearLayout, not the root.
      id = R.id.itemLayout;
      LinearLayout itemLayout = ViewBindings.findChildViewById(rootView, id);
      if (itemLayout == null) {
        break missingId;
      }

      id = R.id.widget_layout_big;
      FrameLayout widgetLayoutBig = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutBig == null) {
        break missingId;
      }

      id = R.id.widget_layout_small;
      FrameLayout widgetLayoutSmall = ViewBindings.findChildViewById(rootView, id);
      if (widgetLayoutSmall == null) {
        break missingId;
      }

      id = R.id.view_invalid;
      View viewInvalid = ViewBindings.findChildViewById(rootView, id);
      if (viewInvalid == null) {
        break missingId;
      }

      id = R.id.widgetNameTv;
      TextView widgetNameTv = ViewBindings.findChildViewById(rootView, id);
      if (widgetNameTv == null) {
        break missingId;
      }

      id = R.id.tv_size_type;
      TextView tvSizeType = ViewBindings.findChildViewById(rootView, id);
      if (tvSizeType == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = ViewBindings.findChildViewById(rootView, id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.addTv;
      TextView addTv = ViewBindings.findChildViewById(rootView, id);
      if (addTv == null) {
        break missingId;
      }

      // Last lookup. When only line is absent, all eight earlier views were found and the error
      // names R.id.line.
      id = R.id.line;
      View line = ViewBindings.findChildViewById(rootView, id);
      if (line == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast, matching the type that getRoot returns.
      return new ItemMyWidgetsBinding((LinearLayout) rootView, itemLayout, widgetLayoutBig, widgetLayoutSmall, viewInvalid, widgetNameTv, tvSizeType, deleteIv, addTv, line);
    }
    // getResourceName gives a name in package:id/entry form, for example ending in id/view_invalid
    // when that view is the first one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
