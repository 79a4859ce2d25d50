/*
 * Holds one inflated layout rooted at a ConstraintLayout, with ten required child views as final
 * fields: a TabLayout, four RadioButtons within a set that includes a RadioGroup, a ViewPager2, a
 * FrameLayout and a second ConstraintLayout with an ImageView. Both inflate overloads end in bind.
 * bind looks up each view by id in field order and constructs the binding only when all ten are
 * found. The first absent id stops the lookups and is reported by its full resource name in a
 * NullPointerException.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.norrezo.magic.R;
import com.google.android.material.tabs.TabLayout;

public final class ActivityHomepageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TabLayout bottomLayout;

  @NonNull
  public final RadioButton buttonLiveWallpapers;

  @NonNull
  public final RadioButton buttonMine;

  @NonNull
  public final RadioButton buttonStaticWallpapers;

  @NonNull
  public final RadioButton buttonWidgets;

  @NonNull
  public final ImageView closeFloatIv;

  @NonNull
  public final ConstraintLayout floatLayout;

  @NonNull
  public final FrameLayout frameLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Private, so every instance comes from bind with all ten references non-null.
   */
  private ActivityHomepageBinding(@NonNull ConstraintLayout rootView,
      @NonNull TabLayout bottomLayout, @NonNull RadioButton buttonLiveWallpapers,
      @NonNull RadioButton buttonMine, @NonNull RadioButton buttonStaticWallpapers,
      @NonNull RadioButton buttonWidgets, @NonNull ImageView closeFloatIv,
      @NonNull ConstraintLayout floatLayout, @NonNull FrameLayout frameLayout,
      @NonNull RadioGroup radioGroup, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.bottomLayout = bottomLayout;
    this.buttonLiveWallpapers = buttonLiveWallpapers;
    this.buttonMine = buttonMine;
    this.buttonStaticWallpapers = buttonStaticWallpapers;
    this.buttonWidgets = buttonWidgets;
    this.closeFloatIv = closeFloatIv;
    this.floatLayout = floatLayout;
    this.frameLayout = frameLayout;
    this.radioGroup = radioGroup;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attach, the layout is inflated as a detached tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHomepageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so the returned view is the inflated root rather than the
    // parent. It is added by hand only when attachToParent is true, and then parent must be
    // non-null.
    View root = inflater.inflate(R.layout.activity_homepage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomepageBinding bind(@NonNull View rootView) {
    // Each lookup records its id so a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.bottom_layout;
      // The field bottomLayout is typed as a TabLayout and comes from the id bottom_layout. A view
      // of another class under that id throws ClassCastException on this assignment.
      TabLayout bottomLayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.buttonLiveWallpapers;
      RadioButton buttonLiveWallpapers = ViewBindings.findChildViewById(rootView, id);
      if (buttonLiveWallpapers == null) {
        break missingId;
      }

      id = R.id.buttonMine;
      RadioButton buttonMine = ViewBindings.findChildViewById(rootView, id);
      if (buttonMine == null) {
        break missingId;
      }

      id = R.id.buttonStaticWallpapers;
      RadioButton buttonStaticWallpapers = ViewBindings.findChildViewById(rootView, id);
      if (buttonStaticWallpapers == null) {
        break missingId;
      }

      id = R.id.buttonWidgets;
      RadioButton buttonWidgets = ViewBindings.findChildViewById(rootView, id);
      if (buttonWidgets == null) {
        break missingId;
      }

      id = R.id.closeFloatIv;
      ImageView closeFloatIv = ViewBindings.findChildViewById(rootView, id);
      if (closeFloatIv == null) {
        break missingId;
      }

      id = R.id.floatLayout;
      ConstraintLayout floatLayout = ViewBindings.findChildViewById(rootView, id);
      if (floatLayout == null) {
        break missingId;
      }

      // As with bottom_layout and view_pager, the id is in snake case while the field is in camel
      // case; both refer to the same view.
      id = R.id.frame_layout;
      FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
      if (frameLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = ViewBindings.findChildViewById(rootView, id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast requires the root to be a ConstraintLayout; otherwise ClassCastException is
      // thrown.
      return new ActivityHomepageBinding((ConstraintLayout) rootView, bottomLayout,
          buttonLiveWallpapers, buttonMine, buttonStaticWallpapers, buttonWidgets, closeFloatIv,
          floatLayout, frameLayout, radioGroup, viewPager);
    }
    // If every button is found but closeFloatIv is absent, id is R.id.closeFloatIv, the remaining
    // four lookups are skipped, and the message ends with package:id/closeFloatIv.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
