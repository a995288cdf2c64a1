/*
 * Hosts two footprint pages in a ViewPager with a tab strip above it. Titles and fragments are
 * added in the same order, so tab index i and page index i refer to the same FragmentFootPrint,
 * created with type 0 or 1. The navigator builds one scaling title per entry, and tapping a title
 * switches the pager. ViewPagerHelper feeds pager scrolling back to the strip.
 */
package com.cybevo.jinmicang.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.model.TabLayoutModel;
import com.cybevo.jinmicang.ui.fragment.FragmentFootPrint;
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

public class FootPrintActivity extends BaseActivity {
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.foot_print_vp)
    ViewPager viewPager;

    private MyPagerAdapter adapter;
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_foot_print;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        initIndicator();
    }

    private void initIndicator() {
        mTitleDataList.add(new TabLayoutModel(0,"商品足迹"));
        mTitleDataList.add(new TabLayoutModel(1,"团购足迹"));

        // These must stay index-aligned with mTitleDataList above, because the pager adapter and
        // the navigator both read the two lists by position.
        fragments.add(FragmentFootPrint.newInstance(0));
        fragments.add(FragmentFootPrint.newInstance(1));

        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the titles evenly across the strip's width instead of letting the
        // strip scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Returning 0 for a null list leaves the strip empty instead of failing.
                if (mTitleDataList == null) return 0;
                return mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getcName());
                // getDimensionPixelOffset already returns pixels, so the unit is set to PX to
                // avoid scaling the size a second time.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.sp_16));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab's position, which equals the page position because both
                        // lists share one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // The line spans the width of the title text rather than the whole tab; the radius
                // and height below are in pixels.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(6f);
                indicator.setLineHeight(3f);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // Without this binding, the indicator would follow neither swipes nor page changes made by
        // tapping a title.
        ViewPagerHelper.bind(indicator, viewPager);

    }
}
