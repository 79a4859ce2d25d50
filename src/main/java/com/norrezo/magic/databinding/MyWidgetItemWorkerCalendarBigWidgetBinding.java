/*
 * Inflates or wraps my_widget_item_worker_calendar_big_widget and exposes twelve child views as
 * public final fields. These are five numbered images, a background image, five numbered texts and
 * a state-info text. Both inflate overloads funnel into bind. bind fetches the twelve children in
 * a fixed order and stops at the first one absent, throwing with its resource name. The private
 * constructor takes all twelve at once, so no binding exists with some views unset.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Binds the preview of a saved widget that the my-widgets list shows in a row.
 */
public final class MyWidgetItemWorkerCalendarBigWidgetBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot. bind casts it to FrameLayout, and any other root type fails
   * with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * image01 through image05 pair by number with text01 through text05 only in their names. Nothing
   * in this class links each image to its text.
   */
  @NonNull
  public final ImageView image01;

  @NonNull
  public final ImageView image02;

  @NonNull
  public final ImageView image03;

  @NonNull
  public final ImageView image04;

  @NonNull
  public final ImageView image05;

  @NonNull
  public final ImageView imageBg;

  @NonNull
  public final TextView text01;

  @NonNull
  public final TextView text02;

  @NonNull
  public final TextView text03;

  @NonNull
  public final TextView text04;

  @NonNull
  public final TextView text05;

  /**
   * The only text field outside the numbered set. It is looked up last in bind, so it is checked
   * only after all eleven other views were found.
   */
  @NonNull
  public final TextView tvStateInfo;

  private MyWidgetItemWorkerCalendarBigWidgetBinding(@NonNull FrameLayout rootView, @NonNull ImageView image01, @NonNull ImageView image02, @NonNull ImageView image03, @NonNull ImageView image04, @NonNull ImageView image05, @NonNull ImageView imageBg, @NonNull TextView text01, @NonNull TextView text02, @NonNull TextView text03, @NonNull TextView text04, @NonNull TextView text05, @NonNull TextView tvStateInfo) {
    this.rootView = rootView;
    this.image01 = image01;
    this.image02 = image02;
    this.image03 = image03;
    this.image04 = image04;
    this.image05 = image05;
    this.imageBg = imageBg;
    this.text01 = text01;
    this.text02 = text02;
    this.text03 = text03;
    this.text04 = text04;
    this.text05 = text05;
    this.tvStateInfo = tvStateInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the root carries no parent-derived layout
   * params.
   */
  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent is never passed to the inflater. The root is attached here by addView only when
   * the flag is true, which requires parent to be non-null, since addView is called on it.
   */
  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.my_widget_item_worker_calendar_big_widget, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Search order: image_01 to image_05, image_bg, text_01 to text_05, then tv_state_info. For
   * example, with image_bg missing, five images are found, the sixth lookup returns null, and the
   * six text lookups are skipped.
   */
  @NonNull
  public static MyWidgetItemWorkerCalendarBigWidgetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    // The label scopes the successful path. Any break jumps past the constructor call to the throw
    // below.
    missingId: {
      id = R.id.image_01;
      ImageView image01 = ViewBindings.findChildViewById(rootView, id);
      if (image01 == null) {
        break missingId;
      }

      id = R.id.image_02;
      ImageView image02 = ViewBindings.findChildViewById(rootView, id);
      if (image02 == null) {
        break missingId;
      }

      id = R.id.image_03;
      ImageView image03 = ViewBindings.findChildViewById(rootView, id);
      if (image03 == null) {
        break missingId;
      }

      id = R.id.image_04;
      ImageView image04 = ViewBindings.findChildViewById(rootView, id);
      if (image04 == null) {
        break missingId;
      }

      id = R.id.image_05;
      ImageView image05 = ViewBindings.findChildViewById(rootView, id);
      if (image05 == null) {
        break missingId;
      }

      id = R.id.image_bg;
      ImageView imageBg = ViewBindings.findChildViewById(rootView, id);
      if (imageBg == null) {
        break missingId;
      }

      id = R.id.text_01;
      TextView text01 = ViewBindings.findChildViewById(rootView, id);
      if (text01 == null) {
        break missingId;
      }

      id = R.id.text_02;
      TextView text02 = ViewBindings.findChildViewById(rootView, id);
      if (text02 == null) {
        break missingId;
      }

      id = R.id.text_03;
      TextView text03 = ViewBindings.findChildViewById(rootView, id);
      if (text03 == null) {
        break missingId;
      }

      id = R.id.text_04;
      TextView text04 = ViewBindings.findChildViewById(rootView, id);
      if (text04 == null) {
        break missingId;
      }

      id = R.id.text_05;
      TextView text05 = ViewBindings.findChildViewById(rootView, id);
      if (text05 == null) {
        break missingId;
      }

      id = R.id.tv_state_info;
      TextView tvStateInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvStateInfo == null) {
        break missingId;
      }

      // Runs only if all twelve lookups succeeded. The argument order must match the constructor's
      // parameter order, since several parameters share a type and a swap would still compile.
      return new MyWidgetItemWorkerCalendarBigWidgetBinding((FrameLayout) rootView, image01, image02, image03, image04, image05, imageBg, text01, text02, text03, text04, text05, tvStateInfo);
    }
    // Resolves the int id to its resource name so the exception names the missing view instead of
    // printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
