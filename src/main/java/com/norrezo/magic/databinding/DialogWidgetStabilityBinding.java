/*
 * Wraps the inflated dialog_widget_stability layout, with a LinearLayout root and eleven child
 * views held as final fields. inflate builds the view tree and passes its root to bind; bind finds
 * every child by id under that root and either constructs the binding or throws, so a returned
 * binding never holds a null child. getRoot hands back the same LinearLayout for use as the dialog
 * content.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class DialogWidgetStabilityBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final ImageView image01;

    public final ImageView image02;

    public final ImageView image03;

    public final ImageView ivClose;

    public final ImageView ivNotice;

    public final ImageView ivPowerSaving;

    public final ImageView ivSelfStarting;

    public final TextView text01;

    public final TextView text02;

    public final TextView text03;

    public final TextView tvTitle;

/**
 * Inflates with no parent and does not attach, giving a detached root.
 */
public static DialogWidgetStabilityBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogWidgetStabilityBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // attachToParent is applied by hand below rather than by the inflater, so with true the
        // parent must be non-null or addView fails.
        View root=inflater.inflate(R.layout.dialog_widget_stability,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogWidgetStabilityBinding bind(@NonNull View rootView){
        // Tracks the id under lookup; when a check breaks out of the labelled block it still names
        // the missing view.
        int id;
        missingId:
        {
        // The eleven lookups run in constructor order, image_01 to tv_title; the first null stops
        // the search, so if iv_close and text_02 were both absent only iv_close would be reported.
        id=R.id.image_01;
        ImageView image01=ViewBindings.findChildViewById(rootView,id);
        if(image01==null)break missingId;
        id=R.id.image_02;
        ImageView image02=ViewBindings.findChildViewById(rootView,id);
        if(image02==null)break missingId;
        id=R.id.image_03;
        ImageView image03=ViewBindings.findChildViewById(rootView,id);
        if(image03==null)break missingId;
        id=R.id.iv_close;
        ImageView ivClose=ViewBindings.findChildViewById(rootView,id);
        if(ivClose==null)break missingId;
        id=R.id.iv_notice;
        ImageView ivNotice=ViewBindings.findChildViewById(rootView,id);
        if(ivNotice==null)break missingId;
        id=R.id.iv_power_saving;
        ImageView ivPowerSaving=ViewBindings.findChildViewById(rootView,id);
        if(ivPowerSaving==null)break missingId;
        id=R.id.iv_self_starting;
        ImageView ivSelfStarting=ViewBindings.findChildViewById(rootView,id);
        if(ivSelfStarting==null)break missingId;
        id=R.id.text_01;
        // From here the lookups expect TextView, after seven ImageView lookups, matching the field
        // types.
        TextView text01=ViewBindings.findChildViewById(rootView,id);
        if(text01==null)break missingId;
        id=R.id.text_02;
        TextView text02=ViewBindings.findChildViewById(rootView,id);
        if(text02==null)break missingId;
        id=R.id.text_03;
        TextView text03=ViewBindings.findChildViewById(rootView,id);
        if(text03==null)break missingId;
        id=R.id.tv_title;
        TextView tvTitle=ViewBindings.findChildViewById(rootView,id);
        if(tvTitle==null)break missingId;
        // The root is cast to LinearLayout, so a layout with a different root type throws
        // ClassCastException here.
        return new DialogWidgetStabilityBinding((LinearLayout)rootView,image01,image02,image03,ivClose,ivNotice,ivPowerSaving,ivSelfStarting,text01,text02,text03,tvTitle);
        }
        // Only reached after a break; the resource name of the missing id forms the exception
        // message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

/**
 * Private, so instances come only from bind, which has already checked every argument for null.
 */
private DialogWidgetStabilityBinding(@NonNull LinearLayout rootView,ImageView image01,ImageView image02,ImageView image03,ImageView ivClose,ImageView ivNotice,ImageView ivPowerSaving,ImageView ivSelfStarting,TextView text01,TextView text02,TextView text03,TextView tvTitle){
        this.rootView=rootView;
        this.image01=image01;
        this.image02=image02;
        this.image03=image03;
        this.ivClose=ivClose;
        this.ivNotice=ivNotice;
        this.ivPowerSaving=ivPowerSaving;
        this.ivSelfStarting=ivSelfStarting;
        this.text01=text01;
        this.text02=text02;
        this.text03=text03;
        this.tvTitle=tvTitle;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
