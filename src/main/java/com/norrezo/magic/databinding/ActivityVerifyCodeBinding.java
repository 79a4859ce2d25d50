/*
 * Wraps the activity_verify_code layout so callers reach its two text inputs, three images,
 * content container and three text views through typed final fields instead of repeated id
 * lookups. Both inflate overloads build the view tree and pass it to bind. bind looks up every
 * required id under the root in a fixed order and calls the private constructor once with all of
 * them. A binding exists only when all nine views were found, so its fields need no null checks.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ActivityVerifyCodeBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the given view to ConstraintLayout, so a root of any other
   * type fails with ClassCastException before the constructor runs.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final EditText edtVerifyCode;

  @NonNull
  public final ImageView ivAgree;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final ImageView logoIv;

  @NonNull
  public final TextView tvGetVerifyCode;

  @NonNull
  public final TextView tvUserLoginMessage;

  @NonNull
  public final TextView tvVerifyCodeLogin;

  private ActivityVerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText edtPhone, @NonNull EditText edtVerifyCode, @NonNull ImageView ivAgree,
      @NonNull ImageView ivBack, @NonNull LinearLayout llContent, @NonNull ImageView logoIv,
      @NonNull TextView tvGetVerifyCode, @NonNull TextView tvUserLoginMessage,
      @NonNull TextView tvVerifyCodeLogin) {
    this.rootView = rootView;
    this.edtPhone = edtPhone;
    this.edtVerifyCode = edtVerifyCode;
    this.ivAgree = ivAgree;
    this.ivBack = ivBack;
    this.llContent = llContent;
    this.logoIv = logoIv;
    this.tvGetVerifyCode = tvGetVerifyCode;
    this.tvUserLoginMessage = tvUserLoginMessage;
    this.tvVerifyCodeLogin = tvVerifyCodeLogin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a container: the root gets no layout params from a parent and stays
   * unattached.
   */
  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVerifyCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here, so the inflater uses parent only to build matching layout
    // params; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.activity_verify_code, parent, false);
    // Requires a non-null parent when true, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    // Every step stores its id before searching, so a break leaves id naming the first view not
    // found and skips the rest. Example: with edt_phone present but edt_verify_code absent, the
    // block exits holding R.id.edt_verify_code.
    missingId: {
      id = R.id.edt_phone;
      // The generic lookup casts on assignment, so a view with this id but another type throws
      // ClassCastException rather than the missing-view error.
      EditText edtPhone = ViewBindings.findChildViewById(rootView, id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.edt_verify_code;
      EditText edtVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (edtVerifyCode == null) {
        break missingId;
      }

      id = R.id.iv_agree;
      ImageView ivAgree = ViewBindings.findChildViewById(rootView, id);
      if (ivAgree == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
      if (llContent == null) {
        break missingId;
      }

      id = R.id.logoIv;
      ImageView logoIv = ViewBindings.findChildViewById(rootView, id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.tv_get_verify_code;
      TextView tvGetVerifyCode = ViewBindings.findChildViewById(rootView, id);
      if (tvGetVerifyCode == null) {
        break missingId;
      }

      id = R.id.tv_user_login_message;
      TextView tvUserLoginMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUserLoginMessage == null) {
        break missingId;
      }

      id = R.id.tv_verify_code_login;
      TextView tvVerifyCodeLogin = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyCodeLogin == null) {
        break missingId;
      }

      return new ActivityVerifyCodeBinding((ConstraintLayout) rootView, edtPhone, edtVerifyCode,
          ivAgree, ivBack, llContent, logoIv, tvGetVerifyCode, tvUserLoginMessage,
          tvVerifyCodeLogin);
    }
    // Converts the numeric id to its resource name so the exception names the missing view instead
    // of showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
