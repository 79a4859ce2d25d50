/*
 * Builds a title bar view from an inflated layout and its styleable attributes. init reads
 * visibility, icons, texts, text colour and side padding once. It then hides the right container
 * when both of its children are hidden. Later calls can change the title and the right text, and
 * set click handlers on the left and right containers.
 */
package com.norrezo.magic.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import com.norrezo.magic.R
import com.norrezo.magic.databinding.CustomToolbarBinding

/**
 * Title bar: a left action (back icon and/or text), a centred title and a right action (icon
 * and/or text). Set up from the CustomToolBar styleable; by default only the back icon shows.
 */
class CustomToolBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The layout is inflated with attachToParent set to true, so its root is added as a child of
     * this frame.
     */
    val binding: CustomToolbarBinding = CustomToolbarBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.CustomToolBar)
        try {
            // By default only the left image shows. The other three stay hidden unless their
            // attribute is set to true.
            binding.ivLeft.visibility = if (a.getBoolean(R.styleable.CustomToolBar_isShowLeftImage, true)) View.VISIBLE else View.GONE
            binding.tvLeft.visibility = if (a.getBoolean(R.styleable.CustomToolBar_isShowLeftText, false)) View.VISIBLE else View.GONE
            binding.ivRight.visibility = if (a.getBoolean(R.styleable.CustomToolBar_isShowRightImage, false)) View.VISIBLE else View.GONE
            binding.tvRight.visibility = if (a.getBoolean(R.styleable.CustomToolBar_isShowRightText, false)) View.VISIBLE else View.GONE
            a.getDrawable(R.styleable.CustomToolBar_iv_left)?.let { binding.ivLeft.setImageDrawable(it) }
            a.getDrawable(R.styleable.CustomToolBar_iv_right)?.let { binding.ivRight.setImageDrawable(it) }
            binding.tvLeft.text = a.getString(R.styleable.CustomToolBar_tv_left) ?: ""
            binding.tvRight.text = a.getString(R.styleable.CustomToolBar_tv_right) ?: ""
            binding.tvTitle.text = a.getString(R.styleable.CustomToolBar_title) ?: ""
            // The colour is applied only when the attribute is set; otherwise the layout's own
            // text colours stay.
            if (a.hasValue(R.styleable.CustomToolBar_tv_color)) {
                val color = a.getColor(R.styleable.CustomToolBar_tv_color, 0)
                binding.tvLeft.setTextColor(color)
                binding.tvRight.setTextColor(color)
                binding.tvTitle.setTextColor(color)
            }
            if (a.hasValue(R.styleable.CustomToolBar_distance_left)) {
                val d = a.getDimensionPixelSize(R.styleable.CustomToolBar_distance_left, 0)
                // Only the left padding changes here. The right padding keeps its current value,
                // and top and bottom are set to 0.
                binding.llLeft.setPadding(d, 0, binding.llLeft.paddingRight, 0)
            }
            if (a.hasValue(R.styleable.CustomToolBar_distance_right)) {
                val d = a.getDimensionPixelSize(R.styleable.CustomToolBar_distance_right, 0)
                binding.llRight.setPadding(binding.llRight.paddingLeft, 0, d, 0)
            }
        } finally {
            a.recycle()
        }
        // The right container is hidden when it has nothing visible in it.
        if (binding.ivRight.visibility == View.GONE && binding.tvRight.visibility == View.GONE) {
            binding.llRight.visibility = View.GONE
        }
    }

    fun setOnLeftClick(onClick: () -> Unit) {
        // The listener is set on the left container, not on the icon or the text alone.
        binding.llLeft.setOnClickListener { onClick() }
    }

    fun setOnRightClick(onClick: () -> Unit) {
        binding.llRight.setOnClickListener { onClick() }
    }

    fun isShowRightTextView(isShow: Boolean) {
        binding.tvRight.visibility = if (isShow) View.VISIBLE else View.GONE
        // The container stays visible while the right icon shows, even when the text is hidden.
        binding.llRight.visibility = if (isShow || binding.ivRight.visibility == View.VISIBLE) View.VISIBLE else View.GONE
    }

    fun setTitleText(title: String) {
        binding.tvTitle.text = title
    }
}
