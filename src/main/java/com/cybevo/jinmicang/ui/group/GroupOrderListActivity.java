/*
 * Shows group buy orders in six status tabs, one FragmentOrderGroup page per tab, with a
 * MagicIndicator tab strip kept in step with the ViewPager. initViews reads the starting tab from
 * the "position" intent extra and then builds the titles, the fragments, the pager adapter and the
 * navigator, in that order. The one title list sets the page count, the tab labels and each
 * fragment's id, so pages and tabs always match. No presenter is created.
 */
package com.cybevo.jinmicang.ui.group;

import android.content.Context;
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
import com.cybevo.jinmicang.ui.fragment.FragmentOrderGroup;
import com.cybevo.jinmicang.utils.CustomUtils;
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

public class GroupOrderListActivity extends BaseActivity {


    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.order_vp)
    ViewPager viewPager;

    /**
     * Index of the tab to open first. It defaults to 0, the "全部" tab, when the intent has no
     * "position" extra.
     */
    private int position;
    private MyPagerAdapter adapter;
    /**
     * Pairs of tab id and label. Each id is passed to the fragment for that tab, and each label is
     * shown in the strip.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void createPresenter() {
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void initViews() {
        position = getIntent().getIntExtra("position", 0);
        initIndicator();

    }


    private void initIndicator() {
        // The ids 0 to 5 follow list order, so tab i gets id i. For example the second tab, "待支付",
        // builds FragmentOrderGroup.newInstance(1).
        mTitleDataList.add(new TabLayoutModel(0, "全部"));
        mTitleDataList.add(new TabLayoutModel(1, "待支付"));
        mTitleDataList.add(new TabLayoutModel(2, "待成团"));
        mTitleDataList.add(new TabLayoutModel(3, "待发货"));
        mTitleDataList.add(new TabLayoutModel(4, "待收货"));
        mTitleDataList.add(new TabLayoutModel(5, "待评价"));

        for (int i = 0; i < mTitleDataList.size(); i++) {
            fragments.add(FragmentOrderGroup.newInstance(mTitleDataList.get(i).getId()));
        }

        // The adapter gets the same lists, so page i shows fragments[i] under the title
        // mTitleDataList[i].
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode shares the strip's width among all six titles instead of letting the strip
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getcName());
                // sp2px turns 15sp into pixels, and COMPLEX_UNIT_PX keeps the view from scaling
                // the value again.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomUtils.sp2px(15));
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.gray_333));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                colorTransitionPagerTitleView.setPadding(0, 0, 0, 0);

                // A tap on a title moves the pager. The other direction, a swipe moving the
                // indicator, comes from ViewPagerHelper.bind below.
                colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(1);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(5);
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
        // The starting page is set after bind so the indicator gets the page change and highlights
        // that tab. ViewPager clamps an index that is out of range for its six pages.
        viewPager.setCurrentItem(position);
    }
}
