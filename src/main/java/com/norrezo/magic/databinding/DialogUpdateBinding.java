/*
 * Binds the dialog_update layout to typed references for its ProgressBar and TextView. inflate
 * creates the tree and hands it to bind. bind checks both ids before calling the private
 * constructor, so neither field of a returned binding is null.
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
 * Views of dialog_update: the download progress bar and its text.
 */
public final class DialogUpdateBinding implements ViewBinding {
/**
 * Outer view returned by getRoot; bind casts the given root to LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

    public final ProgressBar progress;

    public final TextView tipTv;

public static DialogUpdateBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * The root is attached by addView only when attachToParent is true, and the parent must then be
 * non-null.
 */
public static DialogUpdateBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_update,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * progress is checked before tipTv, so if both are absent the error names progress.
 */
public static DialogUpdateBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.progress;
        ProgressBar progress=ViewBindings.findChildViewById(rootView,id);
        if(progress==null)break missingId;
        id=R.id.tipTv;
        TextView tipTv=ViewBindings.findChildViewById(rootView,id);
        if(tipTv==null)break missingId;
        return new DialogUpdateBinding((LinearLayout)rootView,progress,tipTv);
        }
        // getResourceName renders the unresolved id as package:type/name for the message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogUpdateBinding(@NonNull LinearLayout rootView,ProgressBar progress,TextView tipTv){
        this.rootView=rootView;
        this.progress=progress;
        this.tipTv=tipTv;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
