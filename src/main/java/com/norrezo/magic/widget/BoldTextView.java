/*
 * Text view that sets the default bold typeface after each of its three constructors, so a
 * typeface coming from XML attributes or a style is replaced by bold.
 */
package com.norrezo.magic.widget;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class BoldTextView extends AppCompatTextView {

    public BoldTextView(Context context) {
        super(context);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public BoldTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }

    public BoldTextView(Context context, AttributeSet attrs, int defStyleAttr){
        super(context, attrs, defStyleAttr);
        this.setTypeface(Typeface.DEFAULT_BOLD);
    }
}
