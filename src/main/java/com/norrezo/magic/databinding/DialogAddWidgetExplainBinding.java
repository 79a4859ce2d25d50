/*
 * Binds the add-widget explanation dialog: a LinearLayout root with a video PlayerView, close and
 * checked icons, the don't-show-again group and two text actions. Either inflate overload inflates
 * the layout detached, attaches it when asked, and calls bind. bind looks up six ids in a fixed
 * order and returns a binding only when all are found; otherwise it throws a NullPointerException
 * naming the first missing id. The binding only holds view references and never touches the player
 * itself.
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
 * Views of dialog_add_widget_explain: the explain video, the buttons and the don't-show-again toggle.
 */
public final class DialogAddWidgetExplainBinding implements ViewBinding {
@NonNull
private final LinearLayout rootView;

    public final ImageView ivChecked;

    public final ImageView ivClose;

    public final LinearLayout llNoMoreTips;

    /**
     * The media3 PlayerView is held as a plain reference; this class sets no player on it and
     * releases nothing.
     */
    public final PlayerView playerView;

    public final TextView tvKnow;

    public final TextView tvToDesktop;

public static DialogAddWidgetExplainBinding inflate(LayoutInflater inflater){
        // No parent is given, so the root's layout_ attributes are not turned into layout params
        // until some container adds it.
        return inflate(inflater, null, false);
        }

public static DialogAddWidgetExplainBinding inflate(LayoutInflater inflater,ViewGroup parent,boolean attachToParent){
        // Inflated with attachToParent false so the next line can add the root itself, which
        // prevents adding it twice.
        View root=inflater.inflate(R.layout.dialog_add_widget_explain,parent,false);
        if(attachToParent)parent.addView(root);
        return bind(root);
        }

public static DialogAddWidgetExplainBinding bind(@NonNull View rootView){
        int id;
        missingId:
        {
        // Lookup order decides the reported name: if player_view and tv_know are both missing, the
        // block breaks at player_view, the fourth check, and names it.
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
        PlayerView playerView=ViewBindings.findChildViewById(rootView,id);
        if(playerView==null)break missingId;
        id=R.id.tv_know;
        TextView tvKnow=ViewBindings.findChildViewById(rootView,id);
        if(tvKnow==null)break missingId;
        id=R.id.tv_to_desktop;
        TextView tvToDesktop=ViewBindings.findChildViewById(rootView,id);
        if(tvToDesktop==null)break missingId;
        // The cast requires the dialog layout's top element to be a LinearLayout; any other root
        // type throws ClassCastException here.
        return new DialogAddWidgetExplainBinding((LinearLayout)rootView,ivChecked,ivClose,llNoMoreTips,playerView,tvKnow,tvToDesktop);
        }
        String missingId=rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

/**
 * Private and called only after all six null checks, so every final field holds a non-null view.
 */
private DialogAddWidgetExplainBinding(@NonNull LinearLayout rootView,ImageView ivChecked,ImageView ivClose,LinearLayout llNoMoreTips,PlayerView playerView,TextView tvKnow,TextView tvToDesktop){
        this.rootView=rootView;
        this.ivChecked=ivChecked;
        this.ivClose=ivClose;
        this.llNoMoreTips=llNoMoreTips;
        this.playerView=playerView;
        this.tvKnow=tvKnow;
        this.tvToDesktop=tvToDesktop;
        }

        @NonNull
        @Override
public LinearLayout getRoot(){
        return rootView;
        }
        }
