/*
 * Binds the toolbar layout: a FrameLayout root holding left and right action groups, each with an
 * icon and text, plus a title. Either inflate overload inflates the layout detached, attaches it
 * when asked, then calls bind. bind looks up seven ids in a fixed order, casts the root to
 * FrameLayout and builds the binding only when every lookup succeeded; otherwise it throws a
 * NullPointerException naming the first id it could not find. Callers then work with the public
 * fields directly.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Views of custom_toolbar: the left and right actions (icon and text) and the title.
 */
public final class CustomToolbarBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

    public final ImageView ivLeft;

    public final ImageView ivRight;

    public final LinearLayout llLeft;

    public final LinearLayout llRight;

    public final TextView tvLeft;

    public final TextView tvRight;

    public final TextView tvTitle;

/**
 * With a null parent and no attaching, the root comes back detached and without layout params from
 * its layout_ attributes.
 */
public static CustomToolbarBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static CustomToolbarBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Passing false keeps the inflater from attaching; the next line adds the root itself when
        // asked, so it is added at most once.
        View root=inflater.inflate(R.layout.custom_toolbar,parent,false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static CustomToolbarBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // Each id is stored before its lookup, so a break leaves id on the failing view; if
        // ll_left and tv_title are both missing, ll_left is reported because it is checked first.
        id=R.id.iv_left;
        ImageView ivLeft=ViewBindings.findChildViewById(rootView,id);
        if(ivLeft==null)break missingId;
        id=R.id.iv_right;
        ImageView ivRight=ViewBindings.findChildViewById(rootView,id);
        if(ivRight==null)break missingId;
        id=R.id.ll_left;
        LinearLayout llLeft=ViewBindings.findChildViewById(rootView,id);
        if(llLeft==null)break missingId;
        id=R.id.ll_right;
        LinearLayout llRight=ViewBindings.findChildViewById(rootView,id);
        if(llRight==null)break missingId;
        id=R.id.tv_left;
        TextView tvLeft=ViewBindings.findChildViewById(rootView,id);
        if(tvLeft==null)break missingId;
        id=R.id.tv_right;
        TextView tvRight=ViewBindings.findChildViewById(rootView,id);
        if(tvRight==null)break missingId;
        id=R.id.tv_title;
        TextView tvTitle=ViewBindings.findChildViewById(rootView,id);
        if(tvTitle==null)break missingId;
        // The root is cast, not looked up, so the layout's top element must be a FrameLayout or
        // this throws ClassCastException.
        return new CustomToolbarBinding((FrameLayout)rootView,ivLeft,ivRight,llLeft,llRight,tvLeft,tvRight,tvTitle);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

/**
 * Private, so bind is the only way to build a binding, and the fields, all final, never change
 * afterwards.
 */
private CustomToolbarBinding(@NonNull FrameLayout rootView,ImageView ivLeft,ImageView ivRight,LinearLayout llLeft,LinearLayout llRight,TextView tvLeft,TextView tvRight,TextView tvTitle){
        this.rootView=rootView;
        this.ivLeft=ivLeft;
        this.ivRight=ivRight;
        this.llLeft=llLeft;
        this.llRight=llRight;
        this.tvLeft=tvLeft;
        this.tvRight=tvRight;
        this.tvTitle=tvTitle;
        }

        @NonNull
        @Override
public FrameLayout getRoot(){
        return rootView;
        }
        }
