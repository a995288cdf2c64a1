/*
 * Runs the shop screen, where a bottom navigation bar drives a non-swipeable ViewPager of three
 * fragments for the shop id taken from the intent; the fifth menu item opens a chat instead of a
 * page. Selecting a menu item moves the pager, and a page change checks the matching menu item, so
 * the two stay in step. initViews reads the id and starting position before initBottomNav, because
 * the fragments are built with sId and the pager opens at poi.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.weight.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ShopActivity extends BaseActivity {
    @BindView(R.id.main_viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.main_bottom_nav)
    BottomNavigationView bottomNavigationView;
    private FragmentPagerAdapter mPagerAdapter;
    private List<Fragment> fragments;
    /**
     * sId comes from the "id" extra and poi from the "position" extra, both defaulting to 0; poi
     * picks the first page shown.
     */
    private int sId,poi;
    @Override
    protected void createPresenter() {
    }
    @Override
    protected void initViews() {
        sId=getIntent().getIntExtra("id",0);
        poi=getIntent().getIntExtra("position",0);
        initBottomNav();
    }
    private void initBottomNav() {
        // A null tint list keeps the icons' own colours instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setAnimationCacheEnabled(false);
        // 为底部导航栏设置选中项的侦听器。
        bottomNavigationView.setOnNavigationItemSelectedListener(changeFragment);
        bottomNavigationView.setItemTextAppearanceActive(R.style.bottom_selected_text);
        bottomNavigationView.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        viewPager = (NoScrollViewPager) findViewById(R.id.main_viewpager);
        setViewPagerListener();
        // The fragments and adapter must exist before setAdapter, because the adapter reads the
        // fragments list.
        initFragment();//分别设置Fragment显示在对应页面上
        viewPager.setAdapter(mPagerAdapter);
        // The limit equals the fragment count (3), so every page stays created when the user
        // switches tabs.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setNoScroll(true);//去除滑动切换效果
        viewPager.setCurrentItem(poi);
    }
    //设置底部导航栏联动ViewPager效果
    private BottomNavigationView.OnNavigationItemSelectedListener changeFragment = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(MenuItem menuItem) {
            // Menu items move the pager without animation, and returning true marks the item as
            // selected.
            switch (menuItem.getItemId()) {
                case R.id.main_menu1:
                    viewPager.setCurrentItem(0,false);
                    return true;
                case R.id.main_menu2:
                    viewPager.setCurrentItem(1,false);
                    return true;
                case R.id.main_menu3:
                    viewPager.setCurrentItem(2,false);
                    return true;
                case R.id.main_menu4:
                    viewPager.setCurrentItem(3,false);
                    return true;
                case R.id.main_menu5:
                    // The chat item opens a new screen rather than a page, once the request
                    // succeeds.
                    getShopChat();
                    return false;
            }
            // Unknown ids return false, which leaves the selection unchanged.
            return false;
        }
    };
    //Fragment页面跟底部导航栏联动
    private void setViewPagerListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The page index doubles as the menu index: for example, page 1 checks the second
                // menu item; page 3 is skipped.
                if (position != 3) {
                    bottomNavigationView.getMenu().getItem(position).setChecked(true);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }
    //为底部导航栏的各个item设置fragment
    private void initFragment() {
        fragments = new ArrayList<>();
        // Every fragment gets the same shop id; list order fixes the page index of each fragment.
        fragments.add(FragmentShopMain.newInstance(sId));
        fragments.add(FGShopAllGoods.newInstance(sId));
        fragments.add(FGShopSort.newInstance(sId));
        //实例化PagerAdapter
        mPagerAdapter = new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }
            @Override
            public int getCount() {
                return fragments.size();
            }
        };
    }
    /**
     * Requests chat details for this shop; bindLifecycle ties the subscription to the activity's
     * lifecycle.
     */
    public void getShopChat(){
        new MyLoader().getShopChat(sId,"chat")
                .compose(bindLifecycle())
                .subscribe(new Consumer<ShopChatModel>() {
                    @Override
                    public void accept(ShopChatModel bean) throws Exception {
                        // Code 1 means success: name, logo and to_user are packed with sId into a
                        // bundle under "bundle_chat" for ChatActivity. Any other code shows the
                        // server's message.
                        if (1==bean.getCode()){
                            String sName=bean.getData().getName();
                            String logo=bean.getData().getLogo();
                            String toUser=bean.getData().getTo_user();
                            Bundle bundle = new Bundle();
                            bundle.putInt("sId",sId);
                            bundle.putString("sName",sName);
                            bundle.putString("logo",logo);
                            bundle.putString("toUser",toUser);
                            Intent intent = new Intent();
                            intent.putExtra("bundle_chat",bundle);
                            intent.setClass(ShopActivity.this, ChatActivity.class);
                            startActivity(intent);
                        }else {
                            showErrorMsg(bean.getMsg());
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Network or parsing failures are turned into a displayable error by
                        // ExceptionHandle.
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_shop;
    }
}
