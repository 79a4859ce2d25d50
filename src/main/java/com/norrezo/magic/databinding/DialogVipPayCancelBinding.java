/*
 * Wraps the inflated dialog_vip_pay_cancel layout in an object that holds its root
 * ConstraintLayout and six child views as final fields. Both inflate overloads end in bind, which
 * looks each child up once and hands them all to the private constructor, so callers read the
 * fields instead of searching the view tree again.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class DialogVipPayCancelBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

    public final ConstraintLayout clContent;

    public final ImageView closeIv;

    public final ImageView confirmTv;

    public final TextView dayPriceTv;

    public final ImageView ivBgImg;

    public final ImageView ivOneDay;

/**
 * Passes a null parent and no attaching, so the root is built without layout params from any
 * parent.
 */
public static DialogVipPayCancelBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogVipPayCancelBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // The inflater is always told not to attach; attaching happens on the next line, so
        // attachToParent true with a null parent fails there.
        View root=inflater.inflate(R.layout.dialog_vip_pay_cancel,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogVipPayCancelBinding bind(@NonNull View rootView){
        // After a break this still holds the id that was not found, which the message below
        // reports.
        int id;
        missingId:
        {
        id=R.id.cl_content;
        // Lookups run in field order and stop at the first null, so only the first absent view is
        // named: a layout lacking both closeIv and iv_one_day reports closeIv.
        ConstraintLayout clContent=ViewBindings.findChildViewById(rootView,id);
        if(clContent==null)break missingId;
        id=R.id.closeIv;
        ImageView closeIv=ViewBindings.findChildViewById(rootView,id);
        if(closeIv==null)break missingId;
        id=R.id.confirmTv;
        ImageView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.dayPriceTv;
        TextView dayPriceTv=ViewBindings.findChildViewById(rootView,id);
        if(dayPriceTv==null)break missingId;
        id=R.id.iv_bg_img;
        ImageView ivBgImg=ViewBindings.findChildViewById(rootView,id);
        if(ivBgImg==null)break missingId;
        id=R.id.iv_one_day;
        ImageView ivOneDay=ViewBindings.findChildViewById(rootView,id);
        if(ivOneDay==null)break missingId;
        // Casting the root means a layout whose root is not a ConstraintLayout throws
        // ClassCastException here.
        return new DialogVipPayCancelBinding((ConstraintLayout)rootView,clContent,closeIv,confirmTv,dayPriceTv,ivBgImg,ivOneDay);
        }
        // Reached only through a break; getResourceName turns the int id into its resource name
        // for the message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogVipPayCancelBinding(@NonNull ConstraintLayout rootView,ConstraintLayout clContent,ImageView closeIv,ImageView confirmTv,TextView dayPriceTv,ImageView ivBgImg,ImageView ivOneDay){
        this.rootView=rootView;
        this.clContent=clContent;
        this.closeIv=closeIv;
        this.confirmTv=confirmTv;
        this.dayPriceTv=dayPriceTv;
        this.ivBgImg=ivBgImg;
        this.ivOneDay=ivOneDay;
        }

        @NonNull
        @Override
public ConstraintLayout getRoot(){
        return rootView;
        }
        }
