/*
 * Shows search results for a keyword passed in the "keyWords" extra: a ViewPager with three pages,
 * two goods result fragments (indices 0 and 1) and one shop fragment, each created with the
 * starting keyword and labelled by a MagicIndicator tab bar bound to the pager. Later queries
 * typed here are not passed to the fragments directly but posted through RxBus as a MsgEvent
 * tagged "search", and clearing the box posts an empty keyword the same way. The screen has no
 * presenter.
 */
package com.cybevo.jinmicang.ui;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.MyPagerAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.model.TabLayoutModel;
import com.cybevo.jinmicang.ui.fragment.FragmentSearceResForGoods;
import com.cybevo.jinmicang.ui.fragment.FragmentSearceResForShop;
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

public class SearchResActivity extends BaseActivity {

    @BindView(R.id.searchview)
    SearchView searchView;
    private String keyWords;
    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.collect_vp)
    ViewPager viewPager;
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();
    private MyPagerAdapter adapter;

    @Override
    protected void createPresenter() {

    }

    @Override
    protected void initViews() {
        // Can be null when the activity is started without the extra; it is passed unchanged to
        // the fragments and the search box.
        keyWords = getIntent().getStringExtra("keyWords");
        initSearchView();
        initIndicator();
        // Runs after initSearchView so the submit listener is already installed; a non-blank
        // keyword therefore also goes out as a "search" event, while the fragments were already
        // created with it.
        searchView.setQuery(keyWords,true);
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWords = query;
                RxBus.getInstance().post(new MsgEvent("search",keyWords));
                // Returning false leaves SearchView's default submit handling in place after the
                // event is posted.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        ImageView closeImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
        if(closeImage.isClickable()){
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    searchView.setQuery("", true);
                    keyWords = "";
                    // SearchView does not deliver a submit for empty text, so the cleared keyword
                    // has to be posted by hand for listeners to reset their results.
                    RxBus.getInstance().post(new MsgEvent("search",keyWords));
                }
            });
        }
    }

    private void initIndicator() {
        // Titles and fragments are matched by index: title i labels fragment i, so both lists must
        // be kept in the same order and the same size.
        mTitleDataList.add(new TabLayoutModel(0, "全部"));
        mTitleDataList.add(new TabLayoutModel(1, "示例商城优选"));
        mTitleDataList.add(new TabLayoutModel(2, "店铺"));
        fragments.add(FragmentSearceResForGoods.newInstance(0,keyWords));
        fragments.add(FragmentSearceResForGoods.newInstance(1,keyWords));
        fragments.add(FragmentSearceResForShop.newInstance(keyWords));
        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // The count comes from the title list, so a title added without a fragment would
                // show a tab with no page.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {

                // Each tab title switches between gray and the theme color on selection, and
                // tapping it jumps the pager to that tab's index.
                SimplePagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getcName());
                // The size is already converted to pixels by getDimensionPixelOffset, so it is
                // applied in px units rather than sp to avoid scaling it twice.
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelOffset(R.dimen.sp_16));
                colorTransitionPagerTitleView.setNormalColor(Color.GRAY);
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.themeTv));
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
                indicator.setRoundRadius(6);
                indicator.setLineHeight(3);
                return indicator;
            }
        });
        indicator.setNavigator(navigator);
        // Binding links pager scroll and selection events to the indicator, so swiping moves the
        // tab underline.
        ViewPagerHelper.bind(indicator, viewPager);
        // With the limit equal to the page count, none of the three pages is torn down when the
        // user switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search_res;
    }

}
