/*
 * Binds the dialog_set_live_wallpapers_tip layout to seven typed view references, one of them a
 * media3 PlayerView. inflate creates the tree and delegates to bind, which can also wrap a tree
 * inflated elsewhere. bind resolves every id, in field order, before the private constructor runs,
 * so no field of a returned binding is null.
 */
package com.norrezo.magic.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.norrezo.magic.R;

/**
 * Views of dialog_set_live_wallpapers_tip: the explain video, the text, the buttons and the
 * don't-show-again toggle.
 */
public final class DialogSetLiveWallpapersTipBinding implements ViewBinding {
/**
 * Outer view given back by getRoot; because bind casts its argument to LinearLayout, the layout's
 * top element must be one.
 */
@NonNull
private final LinearLayout rootView;

    public final TextView confirmTv;

    public final ImageView ivChecked;

    public final ImageView ivClose;

    public final LinearLayout llNoMoreTips;

    public final PlayerView playerView;

    public final TextView settingTv;

    public final TextView tvInfo;

public static DialogSetLiveWallpapersTipBinding inflate(LayoutInflater inflater){
        return inflate(inflater, null, false);
        }

/**
 * false is passed so that the parent only contributes layout params; the root is attached once, by
 * addView, and only if attachToParent is true, which needs a non-null parent.
 */
public static DialogSetLiveWallpapersTipBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        View root=inflater.inflate(R.layout.dialog_set_live_wallpapers_tip,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

/**
 * The labeled block exits on the first missing view, so whenever the code after the block runs, id
 * names that view.
 */
public static DialogSetLiveWallpapersTipBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        id=R.id.confirmTv;
        TextView confirmTv=ViewBindings.findChildViewById(rootView,id);
        if(confirmTv==null)break missingId;
        id=R.id.iv_checked;
        ImageView ivChecked=ViewBindings.findChildViewById(rootView,id);
        if(ivChecked==null)break missingId;
        id=R.id.iv_close;
        ImageView ivClose=ViewBindings.findChildViewById(rootView,id);
        if(ivClose==null)break missingId;
        id=R.id.ll_no_more_tips;
        LinearLayout llNoMoreTips=ViewBindings.findChildViewById(rootView,id);
        if(llNoMoreTips==null)break missingId;
        id=R.id.player_view;
        // findChildViewById is generic, so the declared type is checked only at this assignment: a
        // player_view element that is not a PlayerView throws ClassCastException here rather than
        // the missing-view error.
        PlayerView playerView=ViewBindings.findChildViewById(rootView,id);
        if(playerView==null)break missingId;
        id=R.id.settingTv;
        TextView settingTv=ViewBindings.findChildViewById(rootView,id);
        if(settingTv==null)break missingId;
        id=R.id.tv_info;
        TextView tvInfo=ViewBindings.findChildViewById(rootView,id);
        if(tvInfo==null)break missingId;
        return new DialogSetLiveWallpapersTipBinding((LinearLayout)rootView,confirmTv,ivChecked,ivClose,llNoMoreTips,playerView,settingTv,tvInfo);
        }
        // getResourceName gives the readable package:type/name form of the id for the message.
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

private DialogSetLiveWallpapersTipBinding(@NonNull LinearLayout rootView,TextView confirmTv,ImageView ivChecked,ImageView ivClose,LinearLayout llNoMoreTips,PlayerView playerView,TextView settingTv,TextView tvInfo){
        this.rootView=rootView;
        this.confirmTv=confirmTv;
        this.ivChecked=ivChecked;
        this.ivClose=ivClose;
        this.llNoMoreTips=llNoMoreTips;
        this.playerView=playerView;
        this.settingTv=settingTv;
        this.tvInfo=tvInfo;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
