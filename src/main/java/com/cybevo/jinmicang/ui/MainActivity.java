/*
 * Builds the home screen from five tab fragments in a fixed order. They back a pager that the
 * bottom navigation bar drives, and swiping is switched off so only the bar changes pages. The
 * adapter keeps the list and the fragmentMain field pointed at the fragment instances the
 * FragmentManager actually shows. A posted task then asks that home fragment for permissions once
 * the pager has added it.
 */
package com.cybevo.jinmicang.ui;

import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.ui.fragment.FragmentMain;
import com.cybevo.jinmicang.ui.fragment.FragmentMessage;
import com.cybevo.jinmicang.ui.fragment.FragmentShopCar;
import com.cybevo.jinmicang.ui.fragment.FragmentSort;
import com.cybevo.jinmicang.ui.fragment.FragmentUcenter;
import com.cybevo.jinmicang.weight.NoScrollViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;
import java.util.List;

/**
 * Home screen: five tabs (首页/分类/消息/购物车/我的) in a non-swipeable pager driven by the bottom
 * navigation bar, the same way ShopActivity does it.
 */
public class MainActivity extends BaseActivity {
    @BindView(R.id.main_viewpager)
    NoScrollViewPager viewPager;
    @BindView(R.id.main_bottom_nav)
    BottomNavigationView bottomNavigationView;
    /**
     * A fragment's index in this list equals its pager page and, through changeFragment, its
     * bottom-bar item.
     */
    private List<Fragment> fragments;
    /**
     * Kept apart from the list so the posted permission call can reach the home fragment directly.
     */
    private FragmentMain fragmentMain;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_main;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // A null tint list leaves the icons in their own drawable colors instead of tinting them.
        bottomNavigationView.setItemIconTintList(null);
        bottomNavigationView.setOnNavigationItemSelectedListener(changeFragment);
        bottomNavigationView.setItemTextAppearanceActive(R.style.bottom_selected_text);
        bottomNavigationView.setItemTextAppearanceInactive(R.style.bottom_normal_text);
        fragmentMain = new FragmentMain();
        fragments = new ArrayList<>();
        fragments.add(fragmentMain);
        fragments.add(new FragmentSort());
        fragments.add(new FragmentMessage());
        fragments.add(new FragmentShopCar());
        fragments.add(new FragmentUcenter());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // After the activity is recreated, the FragmentManager may already hold a fragment
                // for this page and returns it instead of getItem's. Storing it back keeps the
                // list and fragmentMain on the instance that is shown, not on an unattached new
                // one.
                Fragment fragment = (Fragment) super.instantiateItem(container, position);
                fragments.set(position, fragment);
                if (position == 0) {
                    fragmentMain = (FragmentMain) fragment;
                }
                return fragment;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        // With a limit equal to the page count (5), every page stays alive once created, so
        // switching tabs does not destroy fragments.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setNoScroll(true);
        // The pager adds its fragments on its first layout; the home fragment's presenter exists
        // only after that, so the permission request waits for it.
        viewPager.post(new Runnable() {
            @Override
            public void run() {
                fragmentMain.getPermission();
            }
        });
    }

    /**
     * Maps each menu id to its page without smooth scrolling. For example, main_menu4 selects page
     * 3, which is the FragmentShopCar added fourth. Returning true marks the item selected; an
     * unknown id returns false and the bar keeps its old selection.
     */
    private BottomNavigationView.OnNavigationItemSelectedListener changeFragment = new BottomNavigationView.OnNavigationItemSelectedListener() {
        @Override
        public boolean onNavigationItemSelected(@NonNull MenuItem menuItem) {
            switch (menuItem.getItemId()) {
                case R.id.main_menu1:
                    viewPager.setCurrentItem(0, false);
                    return true;
                case R.id.main_menu2:
                    viewPager.setCurrentItem(1, false);
                    return true;
                case R.id.main_menu3:
                    viewPager.setCurrentItem(2, false);
                    return true;
                case R.id.main_menu4:
                    viewPager.setCurrentItem(3, false);
                    return true;
                case R.id.main_menu5:
                    viewPager.setCurrentItem(4, false);
                    return true;
            }
            return false;
        }
    };
}
