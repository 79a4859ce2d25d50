/*
 * Gives access to the tv_city TextView of the item_select_city layout, under a LinearLayout root.
 * Both inflate overloads go through bind, which either finds tv_city or throws, naming it.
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
 * Views of item_select_city: the city name.
 */
public final class ItemSelectCityBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final TextView tvCity;

public static ItemSelectCityBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

public static ItemSelectCityBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.item_select_city,parent,false);
        // attachToParent true requires a non-null parent, since addView is called on it.
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static ItemSelectCityBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.tv_city;
        TextView tvCity=ViewBindings.findChildViewById(rootView,id);
        // A missing tv_city breaks out with id still set to R.id.tv_city, which the error then
        // names.
        if(tvCity==null)break missingId;
        // The cast needs rootView to be a LinearLayout.
        return new ItemSelectCityBinding((LinearLayout)rootView,tvCity);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

/**
 * Private. bind is its only caller and has already checked tvCity for null.
 */
private ItemSelectCityBinding(@NonNull LinearLayout rootView,TextView tvCity){
        this.rootView=rootView;
        this.tvCity=tvCity;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
