/*
 * Draws 1px grid dividers for a RecyclerView. getItemOffsets reserves one pixel below every item,
 * and one pixel to the right of every item outside the last column. onDraw paints gray_eee lines
 * into those same gaps. Both methods find the last column the same way, from the adapter position
 * modulo spanCount, so the offsets and the drawn lines stay in step.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;

/**
 * 1px divider lines for a grid of spanCount columns: under every item, and right of every item
 * that is not in the last column.
 */
public class GridItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final Paint paint = new Paint();

    public GridItemDecoration(Context context, int spanCount) {
        this.spanCount = spanCount;
        paint.setColor(ContextCompat.getColor(context, R.color.gray_eee));
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // Assumes items fill the columns in adapter order, each one column wide; with spanCount 3,
        // positions 2, 5 and 8 give (p+1)%3 == 0 and get no right gap.
        boolean lastColumn = (position + 1) % spanCount == 0;
        outRect.set(0, 0, lastColumn ? 0 : 1, 1);
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            c.drawRect(child.getLeft(), child.getBottom(), child.getRight() + 1, child.getBottom() + 1, paint);
            if ((parent.getChildAdapterPosition(child) + 1) % spanCount != 0) {
                c.drawRect(child.getRight(), child.getTop(), child.getRight() + 1, child.getBottom(), paint);
            }
        }
    }
}
