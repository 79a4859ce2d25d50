/*
 * Binds the activity_phone_call_setting layout to typed fields, including four SlideButton views
 * from the app's util package. inflate builds the tree and hands its root to bind. bind resolves
 * the thirteen child ids one at a time, in declaration order, and builds the instance only after
 * all are found. Otherwise it throws a NullPointerException naming the first absent id. The root
 * must be a ConstraintLayout, because bind casts it to that type.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;
import com.norrezo.magic.util.SlideButton;

public final class ActivityPhoneCallSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; a root that is not a ConstraintLayout makes the cast in bind throw
   * ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView backIv;

  @NonNull
  public final ConstraintLayout barLayout;

  @NonNull
  public final TextView buttonTv;

  @NonNull
  public final ConstraintLayout callAppLayout;

  @NonNull
  public final ConstraintLayout layout2;

  @NonNull
  public final ConstraintLayout layout3;

  @NonNull
  public final ConstraintLayout layout4;

  @NonNull
  public final ConstraintLayout layout5;

  /**
   * The lookup result is cast to SlideButton on assignment, so the view with this id in the layout
   * must be a SlideButton or a subclass, or bind throws ClassCastException.
   */
  @NonNull
  public final SlideButton slideButton1;

  @NonNull
  public final SlideButton slideButton2;

  @NonNull
  public final SlideButton slideButton3;

  @NonNull
  public final SlideButton slideButton4;

  @NonNull
  public final TextView titleTv;

  /**
   * Reached only from bind, after every lookup has returned a non-null view.
   */
  private ActivityPhoneCallSettingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView backIv, @NonNull ConstraintLayout barLayout,
      @NonNull TextView buttonTv, @NonNull ConstraintLayout callAppLayout,
      @NonNull ConstraintLayout layout2, @NonNull ConstraintLayout layout3,
      @NonNull ConstraintLayout layout4, @NonNull ConstraintLayout layout5,
      @NonNull SlideButton slideButton1, @NonNull SlideButton slideButton2,
      @NonNull SlideButton slideButton3, @NonNull SlideButton slideButton4,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.backIv = backIv;
    this.barLayout = barLayout;
    this.buttonTv = buttonTv;
    this.callAppLayout = callAppLayout;
    this.layout2 = layout2;
    this.layout3 = layout3;
    this.layout4 = layout4;
    this.layout5 = layout5;
    this.slideButton1 = slideButton1;
    this.slideButton2 = slideButton2;
    this.slideButton3 = slideButton3;
    this.slideButton4 = slideButton4;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneCallSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied until some container adds the
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneCallSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so a given parent only supplies LayoutParams; attaching happens
    // in the step below.
    View root = inflater.inflate(R.layout.activity_phone_call_setting, parent, false);
    // parent must be non-null whenever attachToParent is true, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneCallSettingBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be named.
    int id;
    // A break from any step below skips the return and goes to the throw.
    missingId: {
      id = R.id.backIv;
      ImageView backIv = ViewBindings.findChildViewById(rootView, id);
      if (backIv == null) {
        break missingId;
      }

      id = R.id.barLayout;
      ConstraintLayout barLayout = ViewBindings.findChildViewById(rootView, id);
      if (barLayout == null) {
        break missingId;
      }

      id = R.id.buttonTv;
      TextView buttonTv = ViewBindings.findChildViewById(rootView, id);
      if (buttonTv == null) {
        break missingId;
      }

      id = R.id.callAppLayout;
      ConstraintLayout callAppLayout = ViewBindings.findChildViewById(rootView, id);
      if (callAppLayout == null) {
        break missingId;
      }

      id = R.id.layout2;
      ConstraintLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.layout3;
      ConstraintLayout layout3 = ViewBindings.findChildViewById(rootView, id);
      if (layout3 == null) {
        break missingId;
      }

      id = R.id.layout4;
      ConstraintLayout layout4 = ViewBindings.findChildViewById(rootView, id);
      if (layout4 == null) {
        break missingId;
      }

      id = R.id.layout5;
      ConstraintLayout layout5 = ViewBindings.findChildViewById(rootView, id);
      if (layout5 == null) {
        break missingId;
      }

      // The four slide buttons are looked up in numeric order, so if several are missing, the
      // lowest-numbered one is the one reported.
      id = R.id.slideButton1;
      SlideButton slideButton1 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton1 == null) {
        break missingId;
      }

      id = R.id.slideButton2;
      SlideButton slideButton2 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton2 == null) {
        break missingId;
      }

      id = R.id.slideButton3;
      SlideButton slideButton3 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton3 == null) {
        break missingId;
      }

      id = R.id.slideButton4;
      SlideButton slideButton4 = ViewBindings.findChildViewById(rootView, id);
      if (slideButton4 == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = ViewBindings.findChildViewById(rootView, id);
      if (titleTv == null) {
        break missingId;
      }

      // Six arguments are ConstraintLayouts (barLayout, callAppLayout, layout2 to layout5), so a
      // change in argument order would compile silently but assign the wrong views.
      return new ActivityPhoneCallSettingBinding((ConstraintLayout) rootView, backIv, barLayout,
          buttonTv, callAppLayout, layout2, layout3, layout4, layout5, slideButton1, slideButton2,
          slideButton3, slideButton4, titleTv);
    }
    // Turns the numeric id of the failed lookup into a readable name, such as
    // "com.norrezo.magic:id/layout3", for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is signalled with NullPointerException, so callers that want to handle it
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
