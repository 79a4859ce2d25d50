/*
 * Turns the dialog_select_date layout into one object with typed references to its eight required
 * views, among them the GregorianLunarCalendarView. The inflate overloads create the view tree and
 * hand it to bind, and bind alone can wrap a tree inflated elsewhere; both paths end in the
 * private constructor. bind looks up every id before constructing, so a returned binding never has
 * a null field, and a layout lacking any of these views fails at once with the missing id named.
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

import cn.carbs.android.gregorianlunarcalendar.library.view.GregorianLunarCalendarView;

import com.norrezo.magic.R;

/**
 * Views of dialog_select_date: the gregorian/lunar tabs and their indicator, the date wheels, the
 * show-today toggle and the two buttons.
 */
public final class DialogSelectDateBinding implements ViewBinding {
/**
 * Top view of the layout, returned by getRoot; bind casts whatever root it receives to
 * LinearLayout, so the layout's outer element has to be one.
 */
@NonNull
private final LinearLayout rootView;

    public final GregorianLunarCalendarView calendarView;

    public final ImageView ivSelectState;

    public final LinearLayout llSelectNowDay;

    public final TextView tvCancel;

    public final TextView tvConfirm;

    public final TextView tvGregorian;

    public final TextView tvLunar;

    public final View viewChoice;

/**
 * With no parent, the root is inflated without layout params from a container and is never
 * attached.
 */
public static DialogSelectDateBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * The inflater always gets false, so the parent only shapes layout params and the root is added at
 * most once, by addView below; a true attachToParent with a null parent fails there.
 */
public static DialogSelectDateBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_select_date,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * Ids are checked in the order shown and the first null result stops the block, so if
 * iv_select_state and tv_lunar were both absent, the error names only iv_select_state.
 */
public static DialogSelectDateBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.calendar_view;
        GregorianLunarCalendarView calendarView=ViewBindings.findChildViewById(rootView,id);
        if(calendarView==null)break missingId;
        id=R.id.iv_select_state;
        ImageView ivSelectState=ViewBindings.findChildViewById(rootView,id);
        if(ivSelectState==null)break missingId;
        id=R.id.ll_select_now_day;
        LinearLayout llSelectNowDay=ViewBindings.findChildViewById(rootView,id);
        if(llSelectNowDay==null)break missingId;
        id=R.id.tv_cancel;
        TextView tvCancel=ViewBindings.findChildViewById(rootView,id);
        if(tvCancel==null)break missingId;
        id=R.id.tv_confirm;
        TextView tvConfirm=ViewBindings.findChildViewById(rootView,id);
        if(tvConfirm==null)break missingId;
        id=R.id.tv_gregorian;
        TextView tvGregorian=ViewBindings.findChildViewById(rootView,id);
        if(tvGregorian==null)break missingId;
        id=R.id.tv_lunar;
        TextView tvLunar=ViewBindings.findChildViewById(rootView,id);
        if(tvLunar==null)break missingId;
        id=R.id.view_choice;
        View viewChoice=ViewBindings.findChildViewById(rootView,id);
        if(viewChoice==null)break missingId;
        return new DialogSelectDateBinding((LinearLayout)rootView,calendarView,ivSelectState,llSelectNowDay,tvCancel,tvConfirm,tvGregorian,tvLunar,viewChoice);
        }
        // Reached only by a break, with id still holding the failed lookup; getResourceName
        // renders it as package:type/name for the message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogSelectDateBinding(@NonNull LinearLayout rootView,GregorianLunarCalendarView calendarView,ImageView ivSelectState,LinearLayout llSelectNowDay,TextView tvCancel,TextView tvConfirm,TextView tvGregorian,TextView tvLunar,View viewChoice){
        this.rootView=rootView;
        this.calendarView=calendarView;
        this.ivSelectState=ivSelectState;
        this.llSelectNowDay=llSelectNowDay;
        this.tvCancel=tvCancel;
        this.tvConfirm=tvConfirm;
        this.tvGregorian=tvGregorian;
        this.tvLunar=tvLunar;
        this.viewChoice=viewChoice;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
