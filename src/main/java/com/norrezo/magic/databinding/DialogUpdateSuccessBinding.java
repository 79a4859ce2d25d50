/*
 * Binds the dialog_update_success layout to a TextView and a ProgressBar. inflate builds the tree
 * and passes it to bind. bind finds both views before the private constructor runs, so a returned
 * binding has both fields set.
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
 * Views of dialog_update_success: the full progress bar and the install button.
 */
public final class DialogUpdateSuccessBinding implements ViewBinding {
/**
 * Outer view returned by getRoot; bind casts its argument to LinearLayout, so any other root type
 * throws ClassCastException.
 */
@NonNull
private final LinearLayout rootView;

    public final TextView confirmTv;

    public final ProgressBar progress;

public static DialogUpdateSuccessBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * The inflater only uses the parent for layout params; addView attaches the root when
 * attachToParent is true, which requires a non-null parent.
 */
public static DialogUpdateSuccessBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_update_success,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * confirmTv is looked up before progress; the first missing one breaks out with its id kept for
 * the message.
 */
public static DialogUpdateSuccessBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.progress;
        ProgressBar progress=ViewBindings.findChildViewById(rootView,id);
        if(progress==null)break missingId;
        return new DialogUpdateSuccessBinding((LinearLayout)rootView,confirmTv,progress);
        }
        // getResourceName gives the package:type/name of that id.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogUpdateSuccessBinding(@NonNull LinearLayout rootView,TextView confirmTv,ProgressBar progress){
        this.rootView=rootView;
        this.confirmTv=confirmTv;
        this.progress=progress;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
