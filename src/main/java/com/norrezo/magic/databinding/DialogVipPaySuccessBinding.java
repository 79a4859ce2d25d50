/*
 * Wraps the inflated dialog_vip_pay_success layout, keeping its root ConstraintLayout and three
 * children found by id. The inflate overloads feed bind, which either returns a fully populated
 * binding or throws naming the first view it could not find.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

public final class DialogVipPaySuccessBinding implements ViewBinding {
@NonNull
private final ConstraintLayout rootView;

    public final TextView confirmTv;

    public final TextView textView;

    public final View view;

public static DialogVipPaySuccessBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogVipPaySuccessBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Attaching is never left to the inflater; the next line adds the root itself, which needs
        // a non-null parent when attachToParent is true.
        View root=inflater.inflate(R.layout.dialog_vip_pay_success,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogVipPaySuccessBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // Checks run confirmTv, textView, then view, and the first null jumps out of the block
        // with id still set to that view.
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.textView;
        TextView textView=ViewBindings.findChildViewById(rootView,id);
        if(textView==null)break missingId;
        id=R.id.view;
        // Found as a plain View, so any view type carrying this id satisfies the lookup.
        View view=ViewBindings.findChildViewById(rootView,id);
        if(view==null)break missingId;
        // The cast fails with ClassCastException if the layout root is not a ConstraintLayout.
        return new DialogVipPaySuccessBinding((ConstraintLayout)rootView,confirmTv,textView,view);
        }
        // getResourceName converts the missing id into a readable name for the exception text.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogVipPaySuccessBinding(@NonNull ConstraintLayout rootView,TextView confirmTv,TextView textView,View view){
        this.rootView=rootView;
        this.confirmTv=confirmTv;
        this.textView=textView;
        this.view=view;
        }

        @NonNull
        @Override
public ConstraintLayout getRoot(){
        return rootView;
        }
        }
