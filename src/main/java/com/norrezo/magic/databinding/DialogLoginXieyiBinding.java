/*
 * Binds the dialog_login_xieyi layout to typed fields: four TextViews and one ImageView under a
 * LinearLayout root. inflate creates the tree and hands it to bind. bind checks the five ids one
 * at a time and is the only caller of the private constructor, so an instance exists only when
 * every view was found.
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

/**
 * Views of dialog_login_xieyi: the two agreement links, the buttons and the close icon.
 */
public final class DialogLoginXieyiBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final TextView cancelTv;

    /**
     * This is the only field that is not a TextView. findChildViewById returns it through a
     * generic result, so a view with this id of another type fails with a ClassCastException at
     * the assignment in bind.
     */
    public final ImageView closeIv;

    public final TextView confirmTv;

    public final TextView userXieyiTv;

    public final TextView yinsiTv;

public static DialogLoginXieyiBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static DialogLoginXieyiBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_login_xieyi,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogLoginXieyiBinding bind(@NonNull View rootView){
        int id;
        // Lookups follow the order below, and the first null stops the search. If closeIv and
        // yinsiTv were both missing, only closeIv would be reported.
        missingId:
        {
        id=R.id.cancelTv;
        TextView cancelTv=ViewBindings.findChildViewById(rootView,id);
        if(cancelTv==null)break missingId;
        id=R.id.closeIv;
        ImageView closeIv=ViewBindings.findChildViewById(rootView,id);
        if(closeIv==null)break missingId;
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.userXieyiTv;
        TextView userXieyiTv=ViewBindings.findChildViewById(rootView,id);
        if(userXieyiTv==null)break missingId;
        id=R.id.yinsiTv;
        TextView yinsiTv=ViewBindings.findChildViewById(rootView,id);
        if(yinsiTv==null)break missingId;
        // The root cast assumes the layout's top element is a LinearLayout.
        return new DialogLoginXieyiBinding((LinearLayout)rootView,cancelTv,closeIv,confirmTv,userXieyiTv,yinsiTv);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogLoginXieyiBinding(@NonNull LinearLayout rootView,TextView cancelTv,ImageView closeIv,TextView confirmTv,TextView userXieyiTv,TextView yinsiTv){
        this.rootView=rootView;
        this.cancelTv=cancelTv;
        this.closeIv=closeIv;
        this.confirmTv=confirmTv;
        this.userXieyiTv=userXieyiTv;
        this.yinsiTv=yinsiTv;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
