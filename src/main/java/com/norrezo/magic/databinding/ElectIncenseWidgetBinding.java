/*
 * Wraps the inflated elect_incense_widget layout, keeping a FrameLayout root, three ImageView
 * children, a FrameLayout child and a layoutBg field. bind searches under the root for each child,
 * throws naming the first missing one, and otherwise builds the binding with layoutBg set to the
 * root, so layoutBg and getRoot are the same view.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class ElectIncenseWidgetBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

    public final FrameLayout flOverdue;

    public final ImageView image;

    public final ImageView ivBgImg;

    public final ImageView ivFire;

    public final FrameLayout layoutBg;

public static ElectIncenseWidgetBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static ElectIncenseWidgetBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // The inflater never attaches; the next line adds the root, so a null parent with
        // attachToParent true fails there.
        View root=inflater.inflate(R.layout.elect_incense_widget,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static ElectIncenseWidgetBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // The four lookups run in field order and stop at the first null, leaving id set to that
        // view's id.
        id=R.id.fl_overdue;
        FrameLayout flOverdue=ViewBindings.findChildViewById(rootView,id);
        if(flOverdue==null)break missingId;
        id=R.id.image;
        ImageView image=ViewBindings.findChildViewById(rootView,id);
        if(image==null)break missingId;
        id=R.id.iv_bg_img;
        ImageView ivBgImg=ViewBindings.findChildViewById(rootView,id);
        if(ivBgImg==null)break missingId;
        id=R.id.iv_fire;
        ImageView ivFire=ViewBindings.findChildViewById(rootView,id);
        if(ivFire==null)break missingId;
        // layoutBg reuses the root cast to FrameLayout rather than a child lookup, so it never
        // triggers the missing-view path.
        FrameLayout layoutBg=(FrameLayout)rootView;
        // A root of any type other than FrameLayout throws ClassCastException here.
        return new ElectIncenseWidgetBinding((FrameLayout)rootView,flOverdue,image,ivBgImg,ivFire,layoutBg);
        }
        // Reached only after a break; getResourceName names the absent view in the exception text.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private ElectIncenseWidgetBinding(@NonNull FrameLayout rootView,FrameLayout flOverdue,ImageView image,ImageView ivBgImg,ImageView ivFire,FrameLayout layoutBg){
        this.rootView=rootView;
        this.flOverdue=flOverdue;
        this.image=image;
        this.ivBgImg=ivBgImg;
        this.ivFire=ivFire;
        this.layoutBg=layoutBg;
        }

        @NonNull
        @Override
public FrameLayout getRoot(){
        return rootView;
        }
        }
