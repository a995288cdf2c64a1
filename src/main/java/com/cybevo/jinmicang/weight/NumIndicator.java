/*
 * Draws the banner's page counter as a fixed 40x20dp rounded pill, and onMeasure ignores the
 * parent's specs. On each draw, onDraw reads the page count and current position from the
 * indicator config. It paints a translucent black background and centres the one-based
 * "current/total" text on it.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.cybevo.jinmicang.utils.CustomUtils;
import com.youth.banner.indicator.BaseIndicator;

/**
 * Banner indicator drawn as "current/total", e.g. "2/5", in white on a dark pill.
 */
public class NumIndicator extends BaseIndicator {
    private final int width = CustomUtils.dp2px(40);
    private final int height = CustomUtils.dp2px(20);
    private final RectF rect = new RectF();

    public NumIndicator(Context context) {
        this(context, null);
    }

    public NumIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setTextSize(CustomUtils.sp2px(12));
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = config.getIndicatorSize();
        // With one page or none, nothing is drawn, but the view still takes its fixed size.
        if (count <= 1) return;
        mPaint.setColor(Color.parseColor("#66000000"));
        rect.set(0, 0, width, height);
        canvas.drawRoundRect(rect, height / 2f, height / 2f, mPaint);
        mPaint.setColor(Color.WHITE);
        String text = (config.getCurrentPosition() + 1) + "/" + count;
        // Ascent is negative, so subtracting half of descent plus ascent from the mid-height moves
        // the baseline down to centre the glyphs vertically.
        float baseline = height / 2f - (mPaint.descent() + mPaint.ascent()) / 2;
        canvas.drawText(text, width / 2f, baseline, mPaint);
    }
}
