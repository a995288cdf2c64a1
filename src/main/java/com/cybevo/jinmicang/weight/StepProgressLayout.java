/*
 * Draws one row's part of a vertical timeline behind its children: a line through the horizontal
 * centre and a dot dotY below the top. changeFirstStyle, changeNormalStyle and changeEndStyle set
 * the style. The style decides which halves of the line appear and the dot's size and colour. Each
 * setter invalidates, so the change shows at the next draw.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.utils.CustomUtils;

/**
 * The timeline column of one logistics row: a vertical line with a dot. The first row has a larger
 * orange dot and no line above it; the last row has no line below it.
 */
public class StepProgressLayout extends FrameLayout {
    private static final int FIRST = 0, NORMAL = 1, END = 2;
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint dotPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int dotY = CustomUtils.dp2px(16);
    private int style = NORMAL;

    public StepProgressLayout(Context context) {
        this(context, null);
    }

    public StepProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A FrameLayout skips onDraw by default; without this call the timeline is never drawn.
        setWillNotDraw(false);
        linePaint.setColor(ContextCompat.getColor(context, R.color.gray_eee));
        linePaint.setStrokeWidth(CustomUtils.dp2px(1));
    }

    public void changeFirstStyle() {
        style = FIRST;
        invalidate();
    }

    public void changeNormalStyle() {
        style = NORMAL;
        invalidate();
    }

    public void changeEndStyle() {
        style = END;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = getWidth() / 2f;
        // The lines are drawn before the dot, so the dot covers the line ends that meet at dotY.
        if (style != FIRST) canvas.drawLine(x, 0, x, dotY, linePaint);
        if (style != END) canvas.drawLine(x, dotY, x, getHeight(), linePaint);
        dotPaint.setColor(ContextCompat.getColor(getContext(), style == FIRST ? R.color.orange : R.color.gray_999));
        canvas.drawCircle(x, dotY, CustomUtils.dp2px(style == FIRST ? 6 : 4), dotPaint);
    }
}
