/*
 * Wraps a Toast in a custom inflated layout so callers can set its text, gravity, duration, color
 * and size before calling show. Duplicate suppression relies on two values in Constant that every
 * instance shares: show skips the call while the same message is already on screen. A detach
 * listener on the toast view clears the showing flag once the toast disappears.
 */
package com.norrezo.magic.widget

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.norrezo.magic.R
import com.norrezo.magic.util.Constant

class MyToast(private val context: Context, private val s: String) {

    private var toast: Toast? = null
    private var tipsText: TextView? = null

    init {
        initToast()
    }

    private fun initToast() {
        toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(R.layout.layout_my_toast, null, false)
        tipsText = view.findViewById(R.id.tv_toast)
        toast?.view = view
        this.setText(s)
        this.setDuration(Toast.LENGTH_SHORT)
        this.setGravity(Gravity.CENTER)
    }

    fun setGravity(gravity: Int) {
        toast?.setGravity(gravity, 0, 0)
    }

    fun setText(tips: String) {
        tipsText?.text = tips
    }

    fun show() {

        // Only an identical message is suppressed. A different message overwrites lastMessage and
        // is shown even while another toast is still visible.
        if(Constant.isToastShowing && Constant.lastMessage == s) {
            return
        }

        toast?.show()
        Constant.isToastShowing = true
        Constant.lastMessage = s
        toast?.view?.addOnAttachStateChangeListener(object: View.OnAttachStateChangeListener{
            override fun onViewAttachedToWindow(v: View) {

            }

            override fun onViewDetachedFromWindow(v: View) {
                Constant.isToastShowing = false
            }

        })
    }

    fun setDuration(time: Int) {
        toast?.duration = time
    }

    fun setTextColor(color: Int) {
        tipsText?.setTextColor(context.resources.getColor(color))
    }

    fun setTextSize(size: Float) {
        tipsText?.textSize = size
    }

}
