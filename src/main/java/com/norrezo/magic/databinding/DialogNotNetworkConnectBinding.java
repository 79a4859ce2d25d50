/*
 * Wraps the dialog_not_network_connect layout by its LinearLayout root alone, with no child views
 * looked up. inflate builds the tree and bind wraps it.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Root of dialog_not_network_connect, which has no looked-up views.
 */
public final class DialogNotNetworkConnectBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

public static DialogNotNetworkConnectBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogNotNetworkConnectBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_not_network_connect,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogNotNetworkConnectBinding bind(@NonNull View rootView){
        // With no child lookup to fail, this explicit test is bind's only null check, and it
        // rejects a null root with a NullPointerException whose message is "rootView".
        if(rootView==null){
        throw new NullPointerException("rootView");
        }
        // A root of another view type fails at this cast with a ClassCastException.
        return new DialogNotNetworkConnectBinding((LinearLayout)rootView);
        }

private DialogNotNetworkConnectBinding(@NonNull LinearLayout rootView){
        this.rootView=rootView;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
