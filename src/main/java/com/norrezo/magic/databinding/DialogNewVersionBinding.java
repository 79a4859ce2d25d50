/*
 * Wraps the dialog_new_version layout: a LinearLayout root plus three TextViews. Every instance
 * comes from bind, which inflate calls after building the tree, and bind returns only once all
 * three ids resolve.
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
 * Views of dialog_new_version: release notes and the two buttons.
 */
public final class DialogNewVersionBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final TextView cancelTv;

    public final TextView confirmTv;

    public final TextView content;

public static DialogNewVersionBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogNewVersionBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // parent, when given, only supplies layout params. A true attachToParent then adds the
        // root once, and would throw if parent were null.
        View root=inflater.inflate(R.layout.dialog_new_version,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogNewVersionBinding bind(@NonNull View rootView){
        int id;
        // A null from any lookup breaks to the shared error path with id naming that view. The
        // lookups search the views below rootView.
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
        return new DialogNewVersionBinding((LinearLayout)rootView,cancelTv,confirmTv,content);
        }
        // For example, a layout missing only content reaches here with id equal to R.id.content,
        // and the message ends in its resource name.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogNewVersionBinding(@NonNull LinearLayout rootView,TextView cancelTv,TextView confirmTv,TextView content){
        this.rootView=rootView;
        this.cancelTv=cancelTv;
        this.confirmTv=confirmTv;
        this.content=content;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
