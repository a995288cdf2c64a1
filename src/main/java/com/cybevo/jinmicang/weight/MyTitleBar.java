package com.cybevo.jinmicang.weight;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cybevo.jinmicang.R;

/**
 * Title bar with a back button and a centred title. The title comes from app:title in the layout
 * or from setTitle. Until another listener is set, back finishes the hosting activity.
 */
public class MyTitleBar extends RelativeLayout {
    private TextView titleTv;
    private View leftBtn;

    public MyTitleBar(Context context) {
        this(context, null);
    }

    public MyTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.view_title_bar, this, true);
        titleTv = findViewById(R.id.title_bar_title);
        leftBtn = findViewById(R.id.title_bar_back);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.MyTitleBar);
        titleTv.setText(a.getString(R.styleable.MyTitleBar_title));
        a.recycle();
        leftBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getContext() instanceof Activity) ((Activity) getContext()).finish();
            }
        });
    }

    public void setTitle(String title) {
        titleTv.setText(title);
    }

    public void setLeftBtnClickListener(OnClickListener listener) {
        leftBtn.setOnClickListener(listener);
    }
}
