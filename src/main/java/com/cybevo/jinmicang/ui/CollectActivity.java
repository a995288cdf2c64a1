/*
 * Shows a collections screen with two tabs, each a FragmentCollect page in a ViewPager, and a
 * MagicIndicator tab strip that stays in step with the pager. initViews builds the title list and
 * the fragment list side by side, so tab i always matches page i. Both lists go to MyPagerAdapter,
 * while the navigator adapter reads only the title list for its tab count and labels. Tapping a
 * title moves the pager, and ViewPagerHelper.bind makes the strip follow swipes and page changes.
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
import com.cybevo.jinmicang.ui.fragment.FragmentCollect;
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

public class CollectActivity extends BaseActivity {

    /**
     * Tab titles; entry i must describe the same page as fragments entry i, and the navigator
     * takes its tab count from this list's size.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    /**
     * Pager pages, kept in the same order as mTitleDataList.
     */
    private List<Fragment> fragments = new ArrayList<>();

    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;

    @BindView(R.id.collect_vp)
    ViewPager viewPager;
    private MyPagerAdapter adapter;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_collect;
    }

    /**
     * No presenter is created for this screen.
     */
    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        initIndicator();
    }

    /**
     * Both lists are only ever appended to, so a second call would add duplicate tabs and pages;
     * this runs once from initViews.
     */
    private void initIndicator() {
        mTitleDataList.add(new TabLayoutModel(1, "商品收藏"));
        mTitleDataList.add(new TabLayoutModel(2, "团购收藏"));

        // The pages get arguments 0 and 1, while the title models carry codes 1 and 2, so the two
        // numberings differ by one.
        fragments.add(FragmentCollect.newInstance(0));
        fragments.add(FragmentCollect.newInstance(1));
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the tabs evenly across the strip's width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // An empty or null title list yields zero tabs, so the strip draws nothing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getcName());
                // Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the dimension's pixel size is used
                // as-is and is not scaled a second time.
                simplePagerTitleView.setTextSize(0, getResources().getDimensionPixelOffset(R.dimen.sp_16));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is the tab position, which is also the page position because both
                        // lists share one order.
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // In wrap-content mode the underline is as wide as the title text, not the whole
                // tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(6);
                indicator.setLineHeight(3);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // This link lets swipes and page changes in the pager drive the strip's selection and
        // indicator position.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
