/*
 * Shows the user's orders as five swipeable pages, one FragmentOrder per tab id 0 to 4, with a
 * MagicIndicator tab strip above the ViewPager. initViews() reads which page to open from the
 * launching intent, then builds the tab list, creates one fragment per tab and hands both lists to
 * MyPagerAdapter. The navigator reads the same tab list for its titles, and ViewPagerHelper links
 * the indicator to the pager so swiping and tapping stay in step.
 */
package com.cybevo.jinmicang.ui.order;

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
import com.cybevo.jinmicang.ui.fragment.FragmentOrder;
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

public class OrderListActivity extends BaseActivity{
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.order_vp)
    ViewPager viewPager;
    /**
     * Tab order here fixes page order: index i in this list, in fragments and in the pager all
     * refer to the same tab.
     */
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private MyPagerAdapter adapter;
    /**
     * Page to select on open; it stays 0 when the intent carries no "position" extra.
     */
    private int position;
    private List<Fragment> fragments = new ArrayList<>();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_order_list;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        position = getIntent().getIntExtra("position",0);
       initIndicator();
    }
    private void initIndicator() {
        // Each id is handed to that page's FragmentOrder.newInstance call below, so the ids, not
        // the titles, are what the fragments receive.
        mTitleDataList.add(new TabLayoutModel(0,"全部"));
        mTitleDataList.add(new TabLayoutModel(1,"待支付"));
        mTitleDataList.add(new TabLayoutModel(2,"待发货"));
        mTitleDataList.add(new TabLayoutModel(3,"待收货"));
        mTitleDataList.add(new TabLayoutModel(4,"待评价"));
        for(int i=0; i< mTitleDataList.size();i++){
            fragments.add(FragmentOrder.newInstance(mTitleDataList.get(i).getId()));
        }
        adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            // index is final so the click listener can capture it; tapping a title moves the
            // pager, and the pager's change then reaches the indicator through ViewPagerHelper.
            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                SimplePagerTitleView titleView = new ScaleTransitionPagerTitleView(context);
                titleView.setText(mTitleDataList.get(index).getcName());
                // getDimensionPixelOffset already returns pixels, so the size is applied with
                // COMPLEX_UNIT_PX to keep it from being scaled a second time.
                titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX,getResources().getDimensionPixelOffset(R.dimen.sp_16));
                titleView.setNormalColor(ContextCompat.getColor(context, R.color.gray_333));
                titleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
                titleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        viewPager.setCurrentItem(index);
                    }
                });
                return titleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // MODE_WRAP_CONTENT makes the underline as wide as the title's content rather than
                // the whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.themeTv));
                indicator.setRoundRadius(5);
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // ViewPagerHelper.bind forwards the pager's scroll and selection events to the indicator.
        ViewPagerHelper.bind(indicator, viewPager);
        // The start page is selected after binding so the indicator also receives this selection;
        // for example, position 3 from the intent opens the fourth tab, the one with id 3.
        viewPager.setCurrentItem(position);
        viewPager.setOffscreenPageLimit(0);
    }
}
