/*
 * Base RecyclerView holder that gives each subclass a class-name tag and a required bind step.
 */
package com.norrezo.magic.deskComponent.adapter.viewholder.base

import android.view.View

import androidx.recyclerview.widget.RecyclerView

abstract class BaseViewHolder(view: View): RecyclerView.ViewHolder(view) {

    val TAG = javaClass.simpleName

    abstract fun bind()
}
