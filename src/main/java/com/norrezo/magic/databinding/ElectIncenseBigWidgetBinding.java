/*
 * Wraps the inflated elect_incense_big_widget layout, with a FrameLayout root, three ImageView
 * children, a FrameLayout child and a layoutBg field. bind checks each child by id under the root,
 * then sets layoutBg to the root itself, so layoutBg and getRoot return the same FrameLayout.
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

public final class ElectIncenseBigWidgetBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

    public final FrameLayout flOverdue;

    public final ImageView image;

    public final ImageView ivBgImg;

    public final ImageView ivFire;

    public final FrameLayout layoutBg;

public static ElectIncenseBigWidgetBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static ElectIncenseBigWidgetBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Attaching is done by hand on the next line, so attachToParent true needs a non-null
        // parent.
        View root=inflater.inflate(R.layout.elect_incense_big_widget,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static ElectIncenseBigWidgetBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // Lookups run fl_overdue, image, iv_bg_img, iv_fire; the first null breaks out with id
        // left on that view.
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
        // layoutBg is assigned only after every lookup has passed, and it is the root cast rather
        // than a found child.
        FrameLayout layoutBg=(FrameLayout)rootView;
        // A root that is not a FrameLayout throws ClassCastException at these casts.
        return new ElectIncenseBigWidgetBinding((FrameLayout)rootView,flOverdue,image,ivBgImg,ivFire,layoutBg);
        }
        // Reached only through a break; the resource name of the missing id goes into the
        // exception message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private ElectIncenseBigWidgetBinding(@NonNull FrameLayout rootView,FrameLayout flOverdue,ImageView image,ImageView ivBgImg,ImageView ivFire,FrameLayout layoutBg){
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
