/*
 * Wraps the inflated flip_page_clock_hour_adapter_view layout, whose root is an
 * AdapterViewFlipper. The binding searches for no children: bind casts the root and stores it as
 * both rootView and avfHour, so that field and getRoot return the same flipper.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterViewFlipper;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.norrezo.magic.R;

public final class FlipPageClockHourAdapterViewBinding implements ViewBinding {
@NonNull
private final AdapterViewFlipper rootView;

    public final AdapterViewFlipper avfHour;

public static FlipPageClockHourAdapterViewBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static FlipPageClockHourAdapterViewBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.flip_page_clock_hour_adapter_view,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static FlipPageClockHourAdapterViewBinding bind(@NonNull View rootView){
        // With no child lookups to fail, this explicit check is the only guard, turning a null
        // root into a NullPointerException that names the parameter.
        if(rootView==null)throw new NullPointerException("rootView");
        // Both casts fail with ClassCastException if the root is not an AdapterViewFlipper.
        return new FlipPageClockHourAdapterViewBinding((AdapterViewFlipper)rootView,(AdapterViewFlipper)rootView);
        }

private FlipPageClockHourAdapterViewBinding(@NonNull AdapterViewFlipper rootView,AdapterViewFlipper avfHour){
        this.rootView=rootView;
        this.avfHour=avfHour;
        }

        @NonNull
        @Override
public AdapterViewFlipper getRoot(){
        return rootView;
        }
        }
