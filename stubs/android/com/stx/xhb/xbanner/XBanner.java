// Stand-in for XBanner (not served by any registry): shows one banner page at a time through the caller's XBannerAdapter; pages change only through setBannerCurrentItem.
package com.stx.xhb.xbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XBanner extends FrameLayout {

    public interface OnItemClickListener {
        void onItemClick(XBanner banner, Object model, View view, int position);
    }

    public interface XBannerAdapter {
        void loadBanner(XBanner banner, Object model, View view, int position);
    }

    private final ImageView mPage;
    private List<?> mData = new ArrayList<>();
    private int mCurrent;
    private OnItemClickListener mOnItemClickListener;
    private XBannerAdapter mAdapter;
    private ViewPager.OnPageChangeListener mOnPageChangeListener;

    public XBanner(Context context) {
        this(context, null);
    }

    public XBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPage = new ImageView(context);
        mPage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        mPage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnItemClickListener != null && mCurrent < mData.size()) {
                    mOnItemClickListener.onItemClick(XBanner.this, mData.get(mCurrent), v, mCurrent);
                }
            }
        });
        addView(mPage, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setBannerData(List<?> data) {
        mData = data == null ? new ArrayList<>() : data;
        mCurrent = 0;
        showPage();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    public void loadImage(XBannerAdapter adapter) {
        mAdapter = adapter;
        showPage();
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        mOnPageChangeListener = listener;
    }

    public int getRealCount() {
        return mData.size();
    }

    public void setBannerCurrentItem(int position) {
        if (position < 0 || position >= mData.size()) {
            return;
        }
        mCurrent = position;
        showPage();
        if (mOnPageChangeListener != null) {
            // Only onPageSelected is called in this stub; onPageScrolled and
            // onPageScrollStateChanged never fire, unlike the ViewPager behind XBanner.
            mOnPageChangeListener.onPageSelected(position);
        }
    }

    private void showPage() {
        if (mAdapter != null && mCurrent < mData.size()) {
            mAdapter.loadBanner(this, mData.get(mCurrent), mPage, mCurrent);
        }
    }
}
