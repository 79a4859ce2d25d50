/*
 * Horizontal progress bar painted in draw(): the built-in drawable is removed, a rounded
 * background fills the view, a rounded gradient bar covers progress/max of the width, and a
 * percentage label follows the bar's end. Colours and corner radius come from styleable attributes
 * with fallbacks. setProgressWithAnimation animates the progress property so each step repaints.
 */
package com.norrezo.magic.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.norrezo.magic.R;

public class RoundedCornerProgressBar extends ProgressBar {

    private final Paint paint;
    private final Paint paintBg;
    private final RectF rectF;
    private final RectF rectFBg;
    //底色
    private final int progressBarBackground;
    //圆角半径
    private final float progressRadius;
    //进度开始颜色
    private final int progressColorStart;
    //进度结束颜色
    private final int progressColorEnd;

    //文本矩形对象
    private Rect textRect = new Rect();
    //文本画笔
    private Paint textPaint;

    public RoundedCornerProgressBar(Context context) {
        this(context, null);
    }

    public RoundedCornerProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundedCornerProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Removes the default drawable so super.draw paints no track beneath the custom shapes.
        setProgressDrawable(null);
        paint = new Paint();
        paintBg = new Paint();
        rectF = new RectF();
        rectFBg = new RectF();
        paint.setAntiAlias(true);
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.RoundedCornerProgressBar);
        try {
            this.progressBarBackground = array.getColor(R.styleable.RoundedCornerProgressBar_progressBarBackground, Color.GRAY);
            this.progressColorStart = array.getColor(R.styleable.RoundedCornerProgressBar_progressColorStart, Color.parseColor("#FFC107"));
            this.progressColorEnd = array.getColor(R.styleable.RoundedCornerProgressBar_progressColorEnd, Color.parseColor("#FF5722"));
            // Fallback is 16 raw pixels, since getDimension returns pixels.
            this.progressRadius = array.getDimension(R.styleable.RoundedCornerProgressBar_progressRadius, 16);
        } finally {
            if (array != null) {
                array.recycle();
            }
        }
        // 初始化文本画笔对象
        textPaint = new Paint();
        textPaint.setColor(Color.WHITE);
        // Size 30 in raw pixels, not scaled for density.
        textPaint.setTextSize(30);
        textPaint.setTextAlign(Paint.Align.CENTER);
    }


    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);

        float radius = progressRadius;
        float width = getWidth();
        float height = getHeight();

        // 设置背景色
        paintBg.setColor(progressBarBackground);
        // 在画布上绘制背景
        rectFBg.set(0, 0, width, height);
        canvas.drawRoundRect(rectFBg, radius, radius, paintBg);

        int progress = getProgress();
        int max = getMax();
        // 进度宽度对应进度值
        rectF.set(0, 0, width * progress / max, height);
        // 终点
        int colorEnd = progressColorEnd;
        // 起点
        int colorStart = progressColorStart;
        // 设置线性渐变
        LinearGradient linearGradient = new LinearGradient(0, 0, width, 0, colorStart, colorEnd, Shader.TileMode.CLAMP);
        paint.setShader(linearGradient);
        canvas.drawRoundRect(rectF, radius, radius, paint);

        // 计算进度文本
        String progressText = String.format("%d%%", progress * 100 / max);
        // 获取文本矩形边界
        textPaint.getTextBounds(progressText, 0, progressText.length(), textRect);
        // 计算文本坐标
        float x = width * getProgress() / max - textRect.centerX();
        // Clamps the label so it is never left of the text width, e.g. bar end at 10 with text 40
        // wide gives x = 40.
        x = x < textRect.width() ? textRect.width() : x;
        // Bounds sit above the baseline, so their centreY is negative and subtracting it lowers
        // the baseline to centre the text vertically.
        float y = getHeight() / 2 - textRect.centerY();
        // 在画布上绘制进度文本
        canvas.drawText(progressText, x, y, textPaint);
    }

    public void setProgressWithAnimation(int progress,long duration) {
        // Animates from the current value through ProgressBar's setProgress, the "progress"
        // property.
        ObjectAnimator animator = ObjectAnimator.ofInt(this, "progress", getProgress(), progress);
        animator.setDuration(duration);
        animator.start();
    }
}
