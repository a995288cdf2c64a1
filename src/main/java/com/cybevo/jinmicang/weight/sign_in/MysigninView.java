/*
 * Builds a horizontal row of sign-in days in code. setStepNum removes any old columns, then adds
 * one equal-weight column per SigninBean: a 26dp oval dot with the day number and a label below
 * it. A bean counts as signed only when its state is exactly 1, and that flag picks the dot, dot
 * text and label colours.
 */
package com.cybevo.jinmicang.weight.sign_in;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.utils.CustomUtils;

import java.util.List;

/**
 * Row of sign-in days, one equal-width column each: a round dot with the day number, orange when
 * signed and grey when not, with the day's label below.
 */
public class MysigninView extends LinearLayout {

    public MysigninView(Context context) {
        this(context, null);
    }

    public MysigninView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    /**
     * Replaces every column with one per bean, in list order.
     */
    public void setStepNum(List<SigninBean> list) {
        // Each call replaces the whole row rather than appending, so repeated calls do not pile up
        // columns.
        removeAllViews();
        int size = CustomUtils.dp2px(26);
        for (SigninBean bean : list) {
            boolean signed = 1 == bean.getState();
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER_HORIZONTAL);

            TextView dot = new TextView(getContext());
            dot.setGravity(Gravity.CENTER);
            dot.setTextSize(11);
            dot.setText(String.valueOf(bean.getNumber()));
            // A new drawable for each dot, so each dot can have its own colour.
            GradientDrawable bg = new GradientDrawable();
            bg.setShape(GradientDrawable.OVAL);
            bg.setColor(ContextCompat.getColor(getContext(), signed ? R.color.orange : R.color.gray_eee));
            dot.setBackground(bg);
            dot.setTextColor(ContextCompat.getColor(getContext(), signed ? R.color.white : R.color.gray_999));
            column.addView(dot, new LayoutParams(size, size));

            TextView label = new TextView(getContext());
            label.setTextSize(11);
            label.setText(bean.getText());
            label.setTextColor(ContextCompat.getColor(getContext(), signed ? R.color.orange : R.color.gray_999));
            column.addView(label);

            // Width 0 with weight 1 splits the row evenly; seven beans each get a seventh of the
            // width.
            addView(column, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
    }
}
