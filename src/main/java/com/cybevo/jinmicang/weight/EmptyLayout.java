package com.cybevo.jinmicang.weight;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.cybevo.jinmicang.R;

/**
 * Cover for a content area: a loading state, an empty state that retries on tap, or hidden.
 */
public class EmptyLayout extends FrameLayout {
    private static final int STATUS_LOADING = 1;
    private static final int STATUS_NO_DATA = 3;

    private View loadingView;
    private View emptyView;
    private OnRetryListener mOnRetryListener;
    private boolean keepNoData;

    public interface OnRetryListener {
        void onRetry();
    }

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true);
        loadingView = findViewById(R.id.empty_layout_loading);
        emptyView = findViewById(R.id.empty_layout_no_data);
        emptyView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnRetryListener != null) mOnRetryListener.onRetry();
            }
        });
        setVisibility(GONE);
    }

    /**
     * 1 shows loading, 3 shows the empty state; 4, or any other value, hides the layout.
     */
    public void setEmptyStatus(int status) {
        if (STATUS_LOADING == status) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(VISIBLE);
            emptyView.setVisibility(GONE);
            keepNoData = false;
        } else if (STATUS_NO_DATA == status) {
            setVisibility(VISIBLE);
            loadingView.setVisibility(GONE);
            emptyView.setVisibility(VISIBLE);
            keepNoData = true;
        } else {
            hide();
        }
    }

    /**
     * Ends loading. The hideLoading() that follows a showNoData() of the same answer leaves the empty
     * state on screen; the next call hides it.
     */
    public void hide() {
        if (keepNoData) {
            keepNoData = false;
            return;
        }
        setVisibility(GONE);
    }

    public void setRetryListener(OnRetryListener retryListener) {
        mOnRetryListener = retryListener;
    }
}
