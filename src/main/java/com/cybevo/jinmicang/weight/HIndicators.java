/*
 * Draws a pill-shaped horizontal scroll indicator for a RecyclerView. bindRecyclerView adds a
 * scroll listener that turns the list's horizontal range, extent and offset into ratio and
 * progress, then invalidates. onDraw paints the grey track and an orange thumb from those two
 * fields. Until the list first scrolls, ratio 1 and progress 0 make the thumb cover the whole
 * track.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;

/**
 * Horizontal scroll bar for a sideways RecyclerView: a grey track with an orange thumb whose width
 * and place follow the visible part of the list.
 */
public class HIndicators extends View {
    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF rect = new RectF();
    private float ratio = 1f;
    private float progress;

    public HIndicators(Context context) {
        this(context, null);
    }

    public HIndicators(Context context, AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(ContextCompat.getColor(context, R.color.gray_eee));
        thumbPaint.setColor(ContextCompat.getColor(context, R.color.orange));
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                int range = rv.computeHorizontalScrollRange();
                int extent = rv.computeHorizontalScrollExtent();
                // Thumb width is the visible share of the content, capped at 1; extent 300 of
                // range 1200 gives 0.25. A zero range falls back to a full thumb.
                ratio = range > 0 ? Math.min(1f, (float) extent / range) : 1f;
                progress = range > extent ? (float) rv.computeHorizontalScrollOffset() / (range - extent) : 0f;
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        rect.set(0, 0, w, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, trackPaint);
        float thumb = w * ratio;
        // The thumb slides only over the free part of the track, so progress 1 puts its right edge
        // at w; with w 100 and ratio 0.25, progress 0.5 gives left 37.5.
        float left = (w - thumb) * progress;
        rect.set(left, 0, left + thumb, h);
        canvas.drawRoundRect(rect, h / 2, h / 2, thumbPaint);
    }
}
