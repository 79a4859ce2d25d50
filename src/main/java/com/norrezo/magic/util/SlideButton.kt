/*
 * Draws an on/off switch view and animates it between its two states. Styled attributes fix the
 * colours and the thumb inset once, in init. isChecked holds the state, and its setter drives both
 * the thumb animation and the change listener. offset is the thumb position from 0 to 1, and it is
 * the only value onDraw reads to place the thumb and blend the track colour. It changes either at
 * once or through a ValueAnimator.
 */
package com.norrezo.magic.util

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import com.norrezo.magic.R
import kotlin.math.min

/**
 * A switch: a rounded track (sBackgroundColorOn / sBackgroundColorOff) with a round thumb
 * (sButtonColor) inset by sMargin, which slides over when tapped. isCheck sets the start state.
 */
class SlideButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    private val colorOn: Int
    private val colorOff: Int
    private val buttonColor: Int
    private val margin: Float
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val track = RectF()
    private var offset = 0f // 0 = off position, 1 = on position
    private var animator: ValueAnimator? = null
    private var listener: ((Boolean) -> Unit)? = null

    var isChecked: Boolean = false
        set(value) {
            // Setting the same value again does nothing, so repeated sets start no animation and
            // do not notify the listener.
            if (field == value) return
            field = value
            animateTo(if (value) 1f else 0f)
            listener?.invoke(value)
        }

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.SlideButton)
        colorOn = a.getColor(R.styleable.SlideButton_sBackgroundColorOn, Color.parseColor("#4CD964"))
        colorOff = a.getColor(R.styleable.SlideButton_sBackgroundColorOff, Color.parseColor("#E5E5E5"))
        buttonColor = a.getColor(R.styleable.SlideButton_sButtonColor, Color.WHITE)
        margin = a.getDimension(R.styleable.SlideButton_sMargin, dp(2f))
        val checked = a.getBoolean(R.styleable.SlideButton_isCheck, false)
        a.recycle()
        // During init the view is not yet attached, so the setter moves offset straight to its end
        // value without animating. The listener is still null at this point, so nothing is
        // notified.
        isChecked = checked
        offset = if (checked) 1f else 0f
        animator?.cancel()
        setOnClickListener { isChecked = !isChecked }
    }

    fun setOnCheckedChangeListener(listener: ((Boolean) -> Unit)?) {
        this.listener = listener
    }

    private fun dp(value: Float) = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics)

    private fun animateTo(target: Float) {
        animator?.cancel()
        // Before the view is attached there is nothing to animate, so the thumb jumps straight to
        // the target.
        if (!isAttachedToWindow) {
            offset = target
            invalidate()
            return
        }
        // The animation starts from the current offset, so a tap in the middle of an animation
        // reverses from wherever the thumb is.
        animator = ValueAnimator.ofFloat(offset, target).apply {
            duration = 200
            addUpdateListener {
                offset = it.animatedValue as Float
                invalidate()
            }
            start()
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // With wrap_content the size is 50×28 dp. An exact spec replaces that size, and an at-most
        // spec caps it.
        val w = resolveSize(dp(50f).toInt(), widthMeasureSpec)
        val h = resolveSize(dp(28f).toInt(), heightMeasureSpec)
        setMeasuredDimension(w, h)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // The track keeps a 1.8:1 ratio and is right-aligned inside the padding. For example, a
        // 100×56 px view with no padding gives h = min(56, 55.6) = 55.6 and w = 100, and the thumb
        // centre moves from 27.8 to 72.2.
        val h = min(height.toFloat(), (width - paddingLeft - paddingRight) / 1.8f)
        val w = h * 1.8f
        val left = width - paddingRight - w
        val top = (height - h) / 2f
        track.set(left, top, left + w, top + h)
        paint.color = blend(colorOff, colorOn, offset)
        canvas.drawRoundRect(track, h / 2f, h / 2f, paint)
        val radius = h / 2f - margin
        val cx = left + h / 2f + (w - h) * offset
        paint.color = buttonColor
        canvas.drawCircle(cx, top + h / 2f, radius, paint)
    }

    /**
     * Mixes the two colours linearly, one channel at a time. For example, the red channel of the
     * default colours at t = 0.5 is 229 + (76 − 229) × 0.5 = 152.
     */
    private fun blend(from: Int, to: Int, t: Float): Int = Color.argb(
        (Color.alpha(from) + (Color.alpha(to) - Color.alpha(from)) * t).toInt(),
        (Color.red(from) + (Color.red(to) - Color.red(from)) * t).toInt(),
        (Color.green(from) + (Color.green(to) - Color.green(from)) * t).toInt(),
        (Color.blue(from) + (Color.blue(to) - Color.blue(from)) * t).toInt()
    )
}
