/*
 * Gives typed access to the three views of dialog_time_picker: a platform NumberPicker and two
 * TextViews. inflate creates the tree and delegates to bind, which also works on a tree inflated
 * elsewhere. The private constructor runs only after all three lookups succeed.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Views of dialog_time_picker: the picker and the two buttons.
 */
public final class DialogTimePickerBinding implements ViewBinding {
/**
 * Outer view returned by getRoot; bind casts its argument to LinearLayout, so a different root
 * type fails with ClassCastException.
 */
@NonNull
private final LinearLayout rootView;

    public final NumberPicker numberPicker;

    public final TextView tvCancel;

    public final TextView tvFinish;

public static DialogTimePickerBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * Attaching is left to addView below rather than the inflater, so the root is added once;
 * attachToParent with a null parent throws there.
 */
public static DialogTimePickerBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_time_picker,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * Each id is stored before its lookup, so a break leaves id naming the first missing view in the
 * order number_picker, tv_cancel, tv_finish.
 */
public static DialogTimePickerBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.number_picker;
        NumberPicker numberPicker=ViewBindings.findChildViewById(rootView,id);
        if(numberPicker==null)break missingId;
        id=R.id.tv_cancel;
        TextView tvCancel=ViewBindings.findChildViewById(rootView,id);
        if(tvCancel==null)break missingId;
        id=R.id.tv_finish;
        TextView tvFinish=ViewBindings.findChildViewById(rootView,id);
        if(tvFinish==null)break missingId;
        return new DialogTimePickerBinding((LinearLayout)rootView,numberPicker,tvCancel,tvFinish);
        }
        // getResourceName converts that id into its package:type/name form for the
        // NullPointerException message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogTimePickerBinding(@NonNull LinearLayout rootView,NumberPicker numberPicker,TextView tvCancel,TextView tvFinish){
        this.rootView=rootView;
        this.numberPicker=numberPicker;
        this.tvCancel=tvCancel;
        this.tvFinish=tvFinish;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
