/*
 * Holds typed references to the four views of dialog_share: a cancel TextView and three
 * LinearLayouts. inflate creates the tree and hands it to bind. bind finds each view by id and
 * calls the private constructor only when all are present, so a returned binding has no null
 * field.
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
 * Views of dialog_share: the three share targets and the cancel button.
 */
public final class DialogShareBinding implements ViewBinding {
/**
 * Outer view returned by getRoot; bind casts the given root to LinearLayout.
 */
@NonNull
private final LinearLayout rootView;

    public final TextView cancel;

    public final LinearLayout doyin;

    public final LinearLayout wx;

    public final LinearLayout wxFriends;

public static DialogShareBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * The inflater is told not to attach; addView below does it instead when attachToParent is true,
 * which needs a non-null parent.
 */
public static DialogShareBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_share,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * Lookups run in the order cancel, doyin, wx, wxFriends; the first one that returns null stops the
 * block with id still set to it.
 */
public static DialogShareBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.cancel;
        TextView cancel=ViewBindings.findChildViewById(rootView,id);
        if(cancel==null)break missingId;
        id=R.id.doyin;
        LinearLayout doyin=ViewBindings.findChildViewById(rootView,id);
        if(doyin==null)break missingId;
        id=R.id.wx;
        LinearLayout wx=ViewBindings.findChildViewById(rootView,id);
        if(wx==null)break missingId;
        id=R.id.wxFriends;
        LinearLayout wxFriends=ViewBindings.findChildViewById(rootView,id);
        if(wxFriends==null)break missingId;
        return new DialogShareBinding((LinearLayout)rootView,cancel,doyin,wx,wxFriends);
        }
        // Reached only through a break; the message carries the missing id's package:type/name
        // resource name.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogShareBinding(@NonNull LinearLayout rootView,TextView cancel,LinearLayout doyin,LinearLayout wx,LinearLayout wxFriends){
        this.rootView=rootView;
        this.cancel=cancel;
        this.doyin=doyin;
        this.wx=wx;
        this.wxFriends=wxFriends;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
