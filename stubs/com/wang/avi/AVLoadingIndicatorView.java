// Stand-in for the AVLoadingIndicatorView library (not served by any registry here), written from
// this project's calls: FragmentLiveWallpapersBinding / ItemWallpaperPreviewViewBinding hold one,
// WallpaperItemAdapter calls show()/hide(), LiveWallpapersFragment toggles its visibility. A small
// working View: a ring of dots whose brightness runs round while it is shown.
package com.wang.avi;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * Draws only a fixed ring of white dots, unlike the library, which draws the indicator chosen by
 * name and colour in its layout attributes; the attributes passed to these constructors are
 * ignored.
 */
public class AVLoadingIndicatorView extends View {
    private static final int DOTS = 8;
    private static final int DEFAULT_SIZE_DP = 40;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ValueAnimator animator;
    private float phase;

    public AVLoadingIndicatorView(Context context) {
        this(context, null);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AVLoadingIndicatorView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
    }

    /** Shows the indicator at once and starts its animation. */
    public void show() {
        // This stub shows the view at once, unlike the library, whose show() first waits a short
        // delay before the indicator appears.
        animate().cancel();
        setAlpha(1f);
        setVisibility(VISIBLE);
    }

    /** Hides the indicator at once and stops its animation. */
    public void hide() {
        animate().cancel();
        setVisibility(GONE);
    }

    public void smoothToShow() {
        animate().cancel();
        if (getVisibility() != VISIBLE) {
            setAlpha(0f);
            setVisibility(VISIBLE);
        }
        animate().alpha(1f).setDuration(200);
    }

    public void smoothToHide() {
        animate().cancel();
        animate().alpha(0f).setDuration(200).withEndAction(() -> {
            setVisibility(GONE);
            setAlpha(1f);
        });
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        updateAnimation();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        updateAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        updateAnimation();
    }

    private void updateAnimation() {
        if (getVisibility() == VISIBLE && isAttachedToWindow() && isShown()) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    private void startAnimation() {
        if (animator != null) {
            return;
        }
        ValueAnimator started = ValueAnimator.ofFloat(0f, DOTS);
        animator = started;
        animator.setDuration(900);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(a -> {
            phase = (float) a.getAnimatedValue();
            invalidate();
        });
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator a) {
                // Ended by the system (e.g. animations switched off): the next show() restarts it.
                if (animator == started) {
                    animator = null;
                }
            }
        });
        animator.start();
    }

    private void stopAnimation() {
        ValueAnimator running = animator;
        animator = null;
        if (running != null) {
            running.cancel();
        }
    }

    /** True while the animation is started (shown, visible and on a window). */
    public boolean isAnimating() {
        return animator != null && animator.isStarted();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int size = Math.round(DEFAULT_SIZE_DP * getResources().getDisplayMetrics().density);
        setMeasuredDimension(resolveSize(size + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
                resolveSize(size + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float w = getWidth() - getPaddingLeft() - getPaddingRight();
        float h = getHeight() - getPaddingTop() - getPaddingBottom();
        float size = Math.min(w, h);
        if (size <= 0) {
            return;
        }
        float cx = getPaddingLeft() + w / 2f;
        float cy = getPaddingTop() + h / 2f;
        float dot = size / 10f;
        float ring = size / 2f - dot;
        int baseAlpha = Color.alpha(paint.getColor());
        for (int i = 0; i < DOTS; i++) {
            // The dot at the animated phase is brightest; those behind it fade out.
            float behind = (phase - i + DOTS) % DOTS;
            float strength = 1f - behind / DOTS;
            double angle = 2 * Math.PI * i / DOTS - Math.PI / 2;
            paint.setAlpha(Math.round(baseAlpha * (0.2f + 0.8f * strength)));
            canvas.drawCircle(cx + (float) (ring * Math.cos(angle)),
                    cy + (float) (ring * Math.sin(angle)), dot * (0.6f + 0.4f * strength), paint);
        }
        paint.setAlpha(baseAlpha);
    }
}
