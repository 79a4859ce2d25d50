/*
 * Wraps the inflated double_photo_widget layout, a FrameLayout root with one FrameLayout child,
 * three ImageView children and a flWidget field. bind, called by both inflate overloads, finds the
 * children by id and sets flWidget to the root itself, so flWidget and getRoot refer to the same
 * FrameLayout.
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

public final class DoublePhotoWidgetBinding implements ViewBinding {
@NonNull
private final FrameLayout rootView;

    public final FrameLayout flOverdue;

    public final FrameLayout flWidget;

    public final ImageView ivBgDefault;

    public final ImageView ivImg01;

    public final ImageView ivImg02;

public static DoublePhotoWidgetBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DoublePhotoWidgetBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Attaching is done on the next line rather than by the inflater; a true attachToParent
        // with a null parent fails there.
        View root=inflater.inflate(R.layout.double_photo_widget,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DoublePhotoWidgetBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // The three ImageView lookups follow in order, and the first null ends the search with id
        // naming the missing view.
        id=R.id.fl_overdue;
        FrameLayout flOverdue=ViewBindings.findChildViewById(rootView,id);
        if(flOverdue==null)break missingId;
        // flWidget is the root cast to FrameLayout, not a child lookup, so it cannot be the view
        // reported as missing.
        FrameLayout flWidget=(FrameLayout)rootView;
        id=R.id.iv_bg_default;
        ImageView ivBgDefault=ViewBindings.findChildViewById(rootView,id);
        if(ivBgDefault==null)break missingId;
        id=R.id.iv_img01;
        ImageView ivImg01=ViewBindings.findChildViewById(rootView,id);
        if(ivImg01==null)break missingId;
        id=R.id.iv_img02;
        ImageView ivImg02=ViewBindings.findChildViewById(rootView,id);
        if(ivImg02==null)break missingId;
        // A root that is not a FrameLayout fails the casts here and above with ClassCastException.
        return new DoublePhotoWidgetBinding((FrameLayout)rootView,flOverdue,flWidget,ivBgDefault,ivImg01,ivImg02);
        }
        // Only a break reaches this point; getResourceName supplies the missing view's name for
        // the message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DoublePhotoWidgetBinding(@NonNull FrameLayout rootView,FrameLayout flOverdue,FrameLayout flWidget,ImageView ivBgDefault,ImageView ivImg01,ImageView ivImg02){
        this.rootView=rootView;
        this.flOverdue=flOverdue;
        this.flWidget=flWidget;
        this.ivBgDefault=ivBgDefault;
        this.ivImg01=ivImg01;
        this.ivImg02=ivImg02;
        }

        @NonNull
        @Override
public FrameLayout getRoot(){
        return rootView;
        }
        }
