/*
 * Group buy screen whose tabs come from the server rather than being fixed. initViews sets the
 * title from the "name" extra, wires the search box and asks GroupPresenter for the tab list. When
 * loadTabData receives that list, it fills the titles and only then builds the pages and the tab
 * strip. Until then the pager has no adapter. A submitted search, or a clear through the close
 * button, is posted as a MsgEvent on RxBus for any subscriber. Of the GroupContract.View
 * callbacks, only loadTabData does anything here.
 */
package com.cybevo.jinmicang.ui.group;

import android.content.Context;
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
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.TabLayoutModel;
import com.cybevo.jinmicang.presenter.GroupPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupContract;
import com.cybevo.jinmicang.ui.fragment.FragmentGroup;
import com.cybevo.jinmicang.weight.ScaleTransitionPagerTitleView;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * 拼团
 */
public class HotGroupActivity extends BaseActivity<GroupPresenter> implements GroupContract.View {


    @BindView(R.id.magic_indicator)
    MagicIndicator indicator;
    @BindView(R.id.group_vp)
    ViewPager viewPager;
    @BindView(R.id.searchview)
    SearchView searchView;

    /**
     * Text of the "name" intent extra, shown as the title bar text; it is null when the extra is
     * absent.
     */
    private String name;
    private MyPagerAdapter adapter;
    private List<TabLayoutModel> mTitleDataList = new ArrayList<>();
    private List<Fragment> fragments = new ArrayList<>();


    @Override
    protected void createPresenter() {
        mPresenter = new GroupPresenter();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_group;
    }

    @Override
    protected void initViews() {
        name = getIntent().getStringExtra("name");
        myTitleBar.setTitle(name);
        initSearchView();
        // Nothing is built here. The pager and strip stay empty until loadTabData gets a non-empty
        // tab list.
        mPresenter.getGroupTabData();
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // Posts the submitted text. Returning false lets SearchView also run its default
                // submit action.
                RxBus.getInstance().post(new MsgEvent(s));
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                // Typing alone triggers no search; only a submit does.
                return false;
            }
        });

        //设置关闭按钮监听器
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        // The close button is found by appcompat's own id, and this listener replaces SearchView's
        // close handling, so it must clear the focus and the query itself.
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.clearFocus();
                    // SearchView submits only text that is not blank, so this empty query never
                    // reaches onQueryTextSubmit. That is why an empty MsgEvent is posted directly
                    // on the next line.
                    searchView.setQuery("", true);

                    RxBus.getInstance().post(new MsgEvent(""));

                }
            });
        }
    }

    /**
     * Builds one FragmentGroup per loaded title, passing the tab's id. Both lists are appended to
     * and never cleared, so every tab load adds pages rather than replacing them.
     */
    private void initIndicator() {
        for (int i = 0; i < mTitleDataList.size(); i++) {
            fragments.add(new FragmentGroup().newInstance(mTitleDataList.get(i).getId()));
        }

        adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, mTitleDataList);
        viewPager.setAdapter(adapter);
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode is left off here, unlike the order list. Titles keep their own width, and
        // the strip scrolls when they do not fit.
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                ScaleTransitionPagerTitleView colorTransitionPagerTitleView = new ScaleTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(ContextCompat.getColor(context, R.color.gray_333));
                colorTransitionPagerTitleView.setSelectedColor(ContextCompat.getColor(context, R.color.orange));
                colorTransitionPagerTitleView.setText(mTitleDataList.get(index).getcName());
                // With no unit given, setTextSize reads 16 as sp.
                colorTransitionPagerTitleView.setTextSize(16);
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
                indicator.setColors(ContextCompat.getColor(context, R.color.orange));
                indicator.setRoundRadius(5);
                indicator.setLineHeight(4);
                return indicator;
            }
        });
        indicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(indicator, viewPager);
    }

    /**
     * This screen has no group list, details, share, coupon or collect display, so these callbacks
     * are left empty.
     */
    @Override
    public void loadGroupList(GoodsModel model) {

    }

    @Override
    public void loadTabData(GroupTabModel tabTitleModel) {
        // Null or empty tab data returns early, so the pager gets no adapter and the strip no
        // navigator.
        if (tabTitleModel.getData() == null || tabTitleModel.getData().size() <= 0) {
            return;
        }
        for (int i = 0; i < tabTitleModel.getData().size(); i++) {
            // Copies each entry's id and name. The id later picks the content of that tab's
            // FragmentGroup.
            mTitleDataList.add(new TabLayoutModel(tabTitleModel.getData().get(i).getId(),
                    tabTitleModel.getData().get(i).getName()));
        }
        if (mTitleDataList.size() > 0) {
            initIndicator();
        }
    }

    @Override
    public void loadGroupDetails(GroupDetailsModel model) {

    }

    @Override
    public void loadShareData(ShareModel model) {

    }

    @Override
    public void loadShareImage(ShareModel model) {

    }

    @Override
    public void loadGroupGoodsDetails(GroupGoodsDetailsModel model) {

    }

    @Override
    public void loadReceiveCouponRes(int position, String res) {

    }

    @Override
    public void loadCollectRes(JsonObject json) {

    }

    @Override
    public void loadUnCollectRes(JsonObject json) {

    }
}
