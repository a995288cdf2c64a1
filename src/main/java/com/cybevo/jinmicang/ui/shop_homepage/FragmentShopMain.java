/*
 * Builds a shop's home screen: a ViewPager with three child fragments (recommend, new goods, group
 * buy), plus a tab strip that follows the pager. The shop id enters through newInstance's
 * arguments. initViews reads it before initIndicator, so every child fragment and the search
 * screen receive the same id. Tab titles and fragments sit in two parallel lists whose indexes
 * must match. The adapter pairs them by position, and the navigator reads the titles list for its
 * count and labels. A tap on a title moves the pager, and ViewPagerHelper feeds pager scrolls back
 * to the indicator.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.model.TabLayoutModel;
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
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

public class FragmentShopMain extends BaseFragment {

    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.shop_main_vp)
    ViewPager viewPager;
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;
    private int sId;

    /**
     * Use this factory rather than the constructor. initViews reads the "id" argument with no null
     * check, so a fragment built without arguments throws there.
     */
    public static Fragment newInstance(int sId) {
        FragmentShopMain fragmentShopMain = new FragmentShopMain();
        Bundle args = new Bundle();
        args.putInt("id", sId);
        fragmentShopMain.setArguments(args);
        return fragmentShopMain;
    }

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // This must run before initIndicator, which passes sId to each child fragment; a missing
        // "id" key yields 0.
        sId = getArguments().getInt("id");
        initIndicator();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_shop_main;
    }

    @OnClick({R.id.back_iv, R.id.seach_iv})
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.back_iv:
                // Back closes the whole host activity, not just this fragment.
                getActivity().finish();
                break;
            case R.id.seach_iv:
                // The shop id is forwarded under the same "id" key, which SearchActivity reads
                // with a default of 0.
                startActivity(new Intent(getActivity(), SearchActivity.class).putExtra("id", sId));
                break;
        }
    }

    private void initIndicator() {
        // The order here fixes tab order. Index 0 is recommend, 1 new goods and 2 group buy, and
        // it must match the fragments added below one for one.
        mTitleDataList.add(new TabLayoutModel(1, "推荐"));
        mTitleDataList.add(new TabLayoutModel(2, "新品"));
        mTitleDataList.add(new TabLayoutModel(3, "拼团"));
        fragments.add(FGShopMainRecommend.newInstance(sId));
        fragments.add(FGShopMainNewGoods.newInstance(sId));
        fragments.add(FGShopMainGroup.newInstance(sId));

        // Child fragment manager is used because the pages are nested inside this fragment, so
        // their lifecycle follows it.
        adapter = new MyPagerAdapter(getChildFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);

        CommonNavigator commonNavigator = new CommonNavigator(getActivity());
        // With adjust mode off, tabs keep their natural width instead of being stretched to share
        // the full strip width.
        commonNavigator.setAdjustMode(false);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes straight from the titles list, so it stays equal to the pager's
                // page count only while both lists are filled together.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                SimplePagerTitleView simplePagerTitleView = new ScaleTransitionPagerTitleView(context);
                simplePagerTitleView.setText(mTitleDataList.get(index).getcName());
                // dp2px converts 17dp to pixels, which is why the unit passed is COMPLEX_UNIT_PX
                // rather than SP.
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, CustomUtils.dp2px(17f));
                simplePagerTitleView.setNormalColor(Color.GRAY);
                simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.gray_333));
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // index is captured per title, so tapping the third title calls
                        // setCurrentItem(2).
                        viewPager.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setColors(ContextCompat.getColor(context, R.color.gray_333));
                indicator.setRoundRadius(6);
                // A line height of 0 draws no visible bar, so the selected tab is marked only by
                // its title's selected color.
                indicator.setLineHeight(0);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        // This must come after setNavigator; bind forwards page scroll and selection events so the
        // strip tracks swipes.
        ViewPagerHelper.bind(indicator, viewPager);
    }
}
