/*
 * Gives typed access to the four TextViews of dialog_set_call_video_ring. Both inflate overloads
 * create the view tree and route it through bind, which checks every id before calling the private
 * constructor. The fields are final, so they stay fixed to the views found at bind time.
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

/**
 * Binding for dialog_set_call_video_ring: the choices for whom a call show is set.
 */
public final class DialogSetCallVideoRingBinding implements ViewBinding {
  /**
   * The layout's outer view; bind casts the root it receives to LinearLayout, and getRoot hands
   * the same instance back.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView allContactTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final TextView selectContractTv;

  @NonNull
  public final TextView selectOneContractTv;

  private DialogSetCallVideoRingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView allContactTv,
      @NonNull TextView cancelTv,
      @NonNull TextView selectContractTv,
      @NonNull TextView selectOneContractTv) {
    this.rootView = rootView;
    this.allContactTv = allContactTv;
    this.cancelTv = cancelTv;
    this.selectContractTv = selectContractTv;
    this.selectOneContractTv = selectOneContractTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent: no container layout params are applied and nothing is attached.
   */
  @NonNull
  public static DialogSetCallVideoRingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSetCallVideoRingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the inflater from attaching, so the root is added only by the addView
    // below, and only when attachToParent is true; parent must then be non-null.
    View root = inflater.inflate(R.layout.dialog_set_call_video_ring, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSetCallVideoRingBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup so a break leaves it naming the view that was not found;
    // for example, a layout without cancelTv reports cancelTv and never checks selectContractTv or
    // selectOneContractTv.
    missingId: {
      id = R.id.allContactTv;
      TextView allContactTv = ViewBindings.findChildViewById(rootView, id);
      if (allContactTv == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = ViewBindings.findChildViewById(rootView, id);
      if (cancelTv == null) {
        break missingId;
      }

      id = R.id.selectContractTv;
      TextView selectContractTv = ViewBindings.findChildViewById(rootView, id);
      if (selectContractTv == null) {
        break missingId;
      }

      id = R.id.selectOneContractTv;
      TextView selectOneContractTv = ViewBindings.findChildViewById(rootView, id);
      if (selectOneContractTv == null) {
        break missingId;
      }

      return new DialogSetCallVideoRingBinding((LinearLayout) rootView, allContactTv, cancelTv, selectContractTv, selectOneContractTv);
    }
    // getResourceName turns the saved id into its package:type/name form, and the failure is
    // raised as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
