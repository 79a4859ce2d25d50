/*
 * Wraps the dialog_phone_service layout: a LinearLayout root and two TextViews kept in final
 * fields. Both inflate overloads end in bind, which resolves the two ids and builds an instance
 * only if both are found.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Views of dialog_phone_service: the two buttons.
 */
public final class DialogPhoneServiceBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final TextView cancelTv;

    public final TextView confirmTv;

public static DialogPhoneServiceBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogPhoneServiceBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Attachment happens only through the addView below, so the root is added once. A true
        // attachToParent with a null parent throws there.
        View root=inflater.inflate(R.layout.dialog_phone_service,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogPhoneServiceBinding bind(@NonNull View rootView){
        int id;
        // A missing view breaks out with id still naming it, and the shared code after the block
        // builds the exception message.
        missingId:
        {
        id=R.id.cancelTv;
        TextView cancelTv=ViewBindings.findChildViewById(rootView,id);
        if(cancelTv==null)break missingId;
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        // Requires the root to be a LinearLayout.
        return new DialogPhoneServiceBinding((LinearLayout)rootView,cancelTv,confirmTv);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogPhoneServiceBinding(@NonNull LinearLayout rootView,TextView cancelTv,TextView confirmTv){
        this.rootView=rootView;
        this.cancelTv=cancelTv;
        this.confirmTv=confirmTv;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
