/*
 * Holds the dialog_loading root LinearLayout together with its ProgressBar and TextView once they
 * have been found by id. Both inflate overloads funnel into bind, which must find both views
 * before it builds an instance, so neither field is null in a returned binding.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Views of dialog_loading: the spinner and its text.
 */
public final class DialogLoadingBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final ProgressBar avi;

    public final TextView tvTip;

public static DialogLoadingBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogLoadingBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_loading,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogLoadingBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // The ProgressBar is looked up first, so when both views are absent the message names
        // R.id.avi.
        id=R.id.avi;
        ProgressBar avi=ViewBindings.findChildViewById(rootView,id);
        if(avi==null)break missingId;
        // The layout id is tv_tip while the field is tvTip, and the message on a miss uses the
        // layout name.
        id=R.id.tv_tip;
        TextView tvTip=ViewBindings.findChildViewById(rootView,id);
        if(tvTip==null)break missingId;
        // rootView must be a LinearLayout, or this cast throws a ClassCastException.
        return new DialogLoadingBinding((LinearLayout)rootView,avi,tvTip);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogLoadingBinding(@NonNull LinearLayout rootView,ProgressBar avi,TextView tvTip){
        this.rootView=rootView;
        this.avi=avi;
        this.tvTip=tvTip;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
