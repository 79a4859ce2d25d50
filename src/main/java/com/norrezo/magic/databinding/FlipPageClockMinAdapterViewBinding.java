/*
 * Wraps the inflated flip_page_clock_min_adapter_view layout, whose root is an AdapterViewFlipper.
 * bind finds no children; it casts the root once for rootView and once for avfMin, so that field
 * and getRoot hand back the same flipper.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norrezo.magic.R;

public final class FlipPageClockMinAdapterViewBinding implements ViewBinding {
@NonNull
private final AdapterViewFlipper rootView;

    public final AdapterViewFlipper avfMin;

public static FlipPageClockMinAdapterViewBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static FlipPageClockMinAdapterViewBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.flip_page_clock_min_adapter_view,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static FlipPageClockMinAdapterViewBinding bind(@NonNull View rootView){
        // This is the only check in bind: a null root throws a NullPointerException with the
        // message rootView.
        if(rootView==null)throw new NullPointerException("rootView");
        // A root that is not an AdapterViewFlipper throws ClassCastException at these casts.
        return new FlipPageClockMinAdapterViewBinding((AdapterViewFlipper)rootView,(AdapterViewFlipper)rootView);
        }

private FlipPageClockMinAdapterViewBinding(@NonNull AdapterViewFlipper rootView,AdapterViewFlipper avfMin){
        this.rootView=rootView;
        this.avfMin=avfMin;
        }

        @NonNull
        @Override
public AdapterViewFlipper getRoot(){
        return rootView;
        }
        }
