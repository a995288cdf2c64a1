/*
 * Shows a start-up banner fetched from the server with the "start" key and the current area id. A
 * four-second countdown timer moves it forward one page at a time and opens MainActivity after the
 * last page. The timer starts before the banner data arrives and restarts on every page change.
 * The skip label works like the timer's finish. Tapping an item opens MainActivity with a details
 * screen chosen by the item's type on top. A response code other than 1 opens MainActivity at
 * once. Request errors are ignored, so only the timer or the skip label moves the screen on.
 */
package com.cybevo.jinmicang.ui;

import android.content.Intent;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.ui.score_shop.ScoreGoodsDetailsActivity;
import com.gyf.immersionbar.ImmersionBar;
import com.stx.xhb.xbanner.XBanner;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class AdvertPagesActivity extends BaseActivity {

    @BindView(R.id.banner)
    XBanner banner;
    @BindView(R.id.advert_jump)
    TextView jumpTv;

    /**
     * Index of the page now shown, set on page selection. It is compared with the banner's real
     * page count to decide between advancing and leaving.
     */
    private int bannerPosition;
    private List<String> images;
    /**
     * Holds the last response and stays null until a response arrives. Item clicks do nothing
     * while it is null.
     */
    private BannerModel bannerModel;

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_advert_pages;
    }

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        ImmersionBar.with(this).statusBarDarkFont(false).init();

        initBanner();

        // The countdown starts before the request returns, so it runs even while the banner is
        // still empty.
        countDownTimer.start();

        new MyLoader().getBanner("start", MyApplication.areaId)
                .compose(bindLifecycle())
                .subscribe(new Consumer<BannerModel>() {
                    @Override
                    public void accept(final BannerModel bannerModel) throws Exception {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                AdvertPagesActivity.this.bannerModel = bannerModel;
                                images = new ArrayList<>();
                                // Only code 1 fills the banner. Each item's image URL is collected
                                // into images, and the banner receives the response's data list.
                                // Any other code cancels the timer and leaves at once.
                                if (1 == bannerModel.getCode()) {
                                    for (int i = 0; i < bannerModel.getData().size(); i++) {
                                        images.add(bannerModel.getData().get(i).getImages());
                                        banner.setBannerData(bannerModel.getData());
                                    }
                                } else {
                                    // The timer is nulled after cancelling so that onDestroy skips
                                    // it. The null check matters because the skip label may
                                    // already have nulled it.
                                    if (countDownTimer != null) {
                                        countDownTimer.cancel();
                                        countDownTimer = null;
                                    }
                                    startActivity(new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                                    finish();
                                }
                            }
                        });
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {

                    }
                });
    }

    /**
     * Registers the click, image and page-change listeners before any data arrives. Clicks are
     * guarded by the bannerModel null check.
     */
    private void initBanner() {
        banner.setOnItemClickListener(new XBanner.OnItemClickListener() {
            @Override
            public void onItemClick(XBanner banner, Object model, View view, int position) {
                if (bannerModel != null) {
                    // The click position indexes the same data list that was handed to the banner.
                    // The id is sent as the "id" extra to whichever details screen is picked.
                    int relation_id = bannerModel.getData().get(position).getRelation_id();
                    if ("goods".equals(bannerModel.getData().get(position).getType())) {
                        // Two intents are started together: MainActivity, clearing the task, then
                        // the details screen on top of it. Leaving the details screen therefore
                        // lands on MainActivity.
                        intents = new Intent[]{
                                new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                new Intent(AdvertPagesActivity.this, GoodsDetailsActivity.class).putExtra("id", relation_id)
                        };
                    } else if ("integral".equals(bannerModel.getData().get(position).getType())) {
                        intents = new Intent[]{
                                new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                new Intent(AdvertPagesActivity.this, ScoreGoodsDetailsActivity.class).putExtra("id", relation_id)
                        };
                    } else if ("groups".equals(bannerModel.getData().get(position).getType())) {
                        intents = new Intent[]{
                                new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                                new Intent(AdvertPagesActivity.this, GroupGoodsDetailsActivity.class).putExtra("id", relation_id)
                        };
                    }
                    // An id of 0, or an unknown type while no array has been built yet, keeps the
                    // user on this screen.
                    if (relation_id == 0 || intents == null) {
                        return;
                    }
                    startActivities(intents);
                    finish();
                }
            }
        });
        banner.loadImage(new XBanner.XBannerAdapter() {
            @Override
            public void loadBanner(XBanner banner, Object model, View view, int position) {
                // The model is a DataBean from the list given to setBannerData. Its image URL is
                // loaded center-cropped with Glide into the item view.
                String imgs = ((BannerModel.DataBean) model).getImages();
                RequestOptions options = new RequestOptions();
                options.centerCrop();
                Glide.with(AdvertPagesActivity.this).load(imgs).apply(options).into((ImageView) view);
            }
        });
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Restarting the timer here gives every page a full four seconds, whether the page
                // changed by a swipe, the timer or the skip label.
                AdvertPagesActivity.this.bannerPosition = position;
                countDownTimer.cancel();
                countDownTimer.start();
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    /**
     * Runs for 4000 ms with a tick every 1000 ms and drives both the skip label text and the
     * automatic paging.
     */
    CountDownTimer countDownTimer = new CountDownTimer(4000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            // The cast applies to millisUntilFinished before the division, and integer division
            // truncates, so 2999 ms shows 2. Under 1000 ms gives 0, which calls onFinish directly
            // instead of showing a zero.
            int second = (int) millisUntilFinished / 1000;
            if (second == 0) {
                onFinish();
            } else {
                jumpTv.setText(second + "S 跳过");
            }
        }

        @Override
        public void onFinish() {
            // Example with 3 real pages: at positions 0 and 1 it advances and restarts the timer,
            // and at position 2 it opens MainActivity and finishes.
            if (bannerPosition < banner.getRealCount() - 1) {
                banner.setBannerCurrentItem(bannerPosition + 1);
                countDownTimer.cancel();
                countDownTimer.start();
            } else {
                startActivity(new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                finish();
            }
        }
    };

    /**
     * The skip label mirrors onFinish. Before leaving it also cancels and nulls the timer so that
     * no later tick runs.
     */
    @OnClick(R.id.advert_jump)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.advert_jump:
                if (bannerPosition < banner.getRealCount() - 1) {
                    banner.setBannerCurrentItem(bannerPosition + 1);
                    countDownTimer.cancel();
                    countDownTimer.start();
                } else {
                    if (countDownTimer != null) {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                    startActivity(new Intent(AdvertPagesActivity.this, MainActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP));
                    finish();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops ticks that would otherwise touch views of a destroyed activity.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    /**
     * Set by banner clicks and kept between clicks.
     */
    Intent[] intents;
}
