/*
 * Wraps the dialog_select_wallpaper_type layout in an object with typed fields for its four
 * TextViews. inflate builds the tree and passes it to bind, and bind can also be called on a tree
 * inflated elsewhere. Only once all four ids resolve does bind call the private constructor, so a
 * returned binding has every field set.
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
 * Views of dialog_select_wallpaper_type: the three targets and cancel.
 */
public final class DialogSelectWallpaperTypeBinding implements ViewBinding {
/**
 * Outer view returned by getRoot; it must be a LinearLayout because bind casts the root to that
 * type.
 */
@NonNull
private final LinearLayout rootView;

    public final TextView tvAllWallpaper;

    public final TextView tvCancel;

    public final TextView tvDeskWallpaper;

    public final TextView tvLockWallpaper;

public static DialogSelectWallpaperTypeBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * The root is attached by hand after inflation rather than by the inflater, so attachToParent set
 * with a null parent throws at addView.
 */
public static DialogSelectWallpaperTypeBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_select_wallpaper_type,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * Lookups follow field order, tv_all_wallpaper first and tv_lock_wallpaper last; the first null
 * breaks out and leaves id naming that view.
 */
public static DialogSelectWallpaperTypeBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.tv_all_wallpaper;
        TextView tvAllWallpaper=ViewBindings.findChildViewById(rootView,id);
        if(tvAllWallpaper==null)break missingId;
        id=R.id.tv_cancel;
        TextView tvCancel=ViewBindings.findChildViewById(rootView,id);
        if(tvCancel==null)break missingId;
        id=R.id.tv_desk_wallpaper;
        TextView tvDeskWallpaper=ViewBindings.findChildViewById(rootView,id);
        if(tvDeskWallpaper==null)break missingId;
        id=R.id.tv_lock_wallpaper;
        TextView tvLockWallpaper=ViewBindings.findChildViewById(rootView,id);
        if(tvLockWallpaper==null)break missingId;
        // Runs only after all four lookups succeed; a root that is not a LinearLayout throws
        // ClassCastException here instead of the missing-view error.
        return new DialogSelectWallpaperTypeBinding((LinearLayout)rootView,tvAllWallpaper,tvCancel,tvDeskWallpaper,tvLockWallpaper);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogSelectWallpaperTypeBinding(@NonNull LinearLayout rootView,TextView tvAllWallpaper,TextView tvCancel,TextView tvDeskWallpaper,TextView tvLockWallpaper){
        this.rootView=rootView;
        this.tvAllWallpaper=tvAllWallpaper;
        this.tvCancel=tvCancel;
        this.tvDeskWallpaper=tvDeskWallpaper;
        this.tvLockWallpaper=tvLockWallpaper;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
