/*
 * Shows a coupon center with three tabs, 满减券, 折扣券 and 包邮券, each a FragmentCouponCenter page in a
 * ViewPager. A MagicIndicator strip follows the pager. It reuses the collections layout, so its
 * views have the same ids as on that screen. initViews sets the title bar text and then builds the
 * title and fragment lists in the same order, so tab i always shows page i.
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
import com.cybevo.jinmicang.ui.fragment.FragmentCouponCenter;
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

public class CouponCenterActivity extends BaseActivity {

    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;

    @BindView(R.id.collect_vp)
    ViewPager viewPager;

    /**
     * Tab titles; the navigator's tab count and labels come from this list alone, so it must stay
     * in step with fragments.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    /**
     * Pages in the same order as mTitleDataList.
     */
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        // The collections layout is reused, which is why the pager is bound through the collect_vp
        // id.
        return R.layout.activity_collect;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // myTitleBar is inherited from BaseActivity and is set before the tabs are built.
        myTitleBar.setTitle("红包卡券");
        initIndicator();
    }

    /**
     * Lists are only appended to, so this must run once; a repeat would double the tabs and pages.
     */
    private void initIndicator() {
        mTitleDataList.add(new TabLayoutModel(1, "满减券"));
        mTitleDataList.add(new TabLayoutModel(2, "折扣券"));
        mTitleDataList.add(new TabLayoutModel(3, "包邮券"));
        // Here each page's argument equals its title code (1, 2, 3), unlike the collections
        // screen, where page arguments start at 0.
        fragments.add(FragmentCouponCenter.newInstance(1));
        fragments.add(FragmentCouponCenter.newInstance(2));
        fragments.add(FragmentCouponCenter.newInstance(3));
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode gives the three tabs equal shares of the strip's width.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getcName());
                // Unit 0 means pixels, so the dimension's pixel offset is applied without further
                // scaling.
                simplePagerTitleView.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.sp_16));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The tab position doubles as the page position because titles and
                        // fragments share one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The underline takes the width of the title text.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(6);
                indicator.setLineHeight(3);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Binding makes the strip track swipes as well as title taps.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
