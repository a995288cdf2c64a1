/*
 * Shows the user's coupons in three tabs. A title list and a matching fragment list feed the
 * pager, and a MagicIndicator navigator built from the same titles draws the tab row. Taps on a
 * title move the pager, and ViewPagerHelper moves the indicator when the pager changes, so the two
 * stay in step in both directions.
 */
package com.cybevo.jinmicang.ui;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.TabLayoutModel;
import com.cybevo.jinmicang.ui.fragment.FragmentMyCoupon;
import com.cybevo.jinmicang.weight.ScaleTransitionPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

/**
 * The user's coupons in three tabs, laid out like CouponCenterActivity. The tab id is the
 * FragmentMyCoupon argument: 1 unused, 2 used, 3 expired.
 */
public class MyCouponActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;

    @BindView(R.id.my_coupon_vp)
    ViewPager viewPager;

    /**
     * Both lists share indexes: tab i's title and fragment sit at position i, which is also the
     * pager page.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_my_coupon;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        mTitleDataList.add(new TabLayoutModel(1, "未使用"));
        mTitleDataList.add(new TabLayoutModel(2, "已使用"));
        mTitleDataList.add(new TabLayoutModel(3, "已过期"));
        // Creates one fragment per tab in the same order, so each tab model gets its page at the
        // matching index.
        for (TabLayoutModel tab : mTitleDataList) {
            fragments.add(FragmentMyCoupon.newInstance(tab.getId()));
        }
        viewPager.setAdapter(new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList));
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles across the full width instead of letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getcName());
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel value is used as
                // is rather than scaled again as sp.
                simplePagerTitleView.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.sp_16));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the selected title's text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(6);
                indicator.setLineHeight(3);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Forwards the pager's scroll and page-selection events to the indicator, so swiping also
        // moves the underline and the highlight.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
