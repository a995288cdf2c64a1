// Stand-in for MyRatingBar (com.xl.ratingbar, not served by any registry): five stars; a tap on star n sets n stars and tells the listener.
package com.xl.ratingbar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

public class MyRatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(MyRatingBar ratingBar, float rating);
    }

    private OnRatingChangeListener mListener;

    public MyRatingBar(Context context) {
        this(context, null);
    }

    public MyRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        for (int i = 0; i < 5; i++) {
            TextView star = new TextView(context);
            final int stars = i + 1;
            star.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setStar(stars);
                    if (mListener != null) {
                        mListener.onRatingChange(MyRatingBar.this, stars);
                    }
                }
            });
            addView(star);
        }
        setStar(0);
    }

    public void setStar(float star) {
        for (int i = 0; i < 5; i++) {
            ((TextView) getChildAt(i)).setText(i < Math.round(star) ? "★" : "☆");
        }
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
