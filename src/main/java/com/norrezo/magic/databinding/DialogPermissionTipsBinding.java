/*
 * Exposes the views of the dialog_permission_tips layout as final fields: a LinearLayout root and
 * four TextViews. The inflate overloads create the tree and delegate to bind, which searches the
 * tree for each id and builds an instance only when none is missing.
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
 * Views of dialog_permission_tips: title, message and the two buttons.
 */
public final class DialogPermissionTipsBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final TextView cancelTv;

    public final TextView confirmTv;

    public final TextView content;

    public final TextView title;

public static DialogPermissionTipsBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogPermissionTipsBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Inflating with false and adding afterwards puts attachment in one place. Passing null as
        // parent, as the one-argument overload does, skips attaching.
        View root=inflater.inflate(R.layout.dialog_permission_tips,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogPermissionTipsBinding bind(@NonNull View rootView){
        int id;
        // The four lookups run in a fixed order. For example, if title alone is absent, the first
        // three succeed, id ends as R.id.title, and the exception reports that name.
        missingId:
        {
        id=R.id.cancelTv;
        TextView cancelTv=ViewBindings.findChildViewById(rootView,id);
        if(cancelTv==null)break missingId;
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.content;
        TextView content=ViewBindings.findChildViewById(rootView,id);
        if(content==null)break missingId;
        id=R.id.title;
        TextView title=ViewBindings.findChildViewById(rootView,id);
        if(title==null)break missingId;
        return new DialogPermissionTipsBinding((LinearLayout)rootView,cancelTv,confirmTv,content,title);
        }
        // getResourceName maps the numeric id to a package:id/entry string, so the message can be
        // read without the R class.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogPermissionTipsBinding(@NonNull LinearLayout rootView,TextView cancelTv,TextView confirmTv,TextView content,TextView title){
        this.rootView=rootView;
        this.cancelTv=cancelTv;
        this.confirmTv=confirmTv;
        this.content=content;
        this.title=title;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
