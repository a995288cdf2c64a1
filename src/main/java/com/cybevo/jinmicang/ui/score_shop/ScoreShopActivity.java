/*
 * Shows a two-column grid of points-shop goods that pages in from the presenter, with sort
 * buttons, a price sort toggle, a price-range filter popup and keyword search. Every control
 * writes into one shared request map and calls mPresenter.getGoods with the whole map. Keywords,
 * price range and sort therefore persist across later requests until they are overwritten. Results
 * come back through loadGoods, which replaces the list on page 1 and appends on later pages, and
 * curPage tracks which page the last request asked for.
 */
package com.cybevo.jinmicang.ui.score_shop;

import android.content.Intent;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.ScoreShopListModel;
import com.cybevo.jinmicang.presenter.ScoreShopPresenter;
import com.cybevo.jinmicang.presenter.contract.ScoreShopContract;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.FilterPopUpWindow;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ScoreShopActivity extends BaseActivity<ScoreShopPresenter> implements ScoreShopContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;

    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.sort_child_gp)
    RadioGroup radioGroup;
    @BindView(R.id.sort_child_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.sort_child_rbtn_all)
    RadioButton allBtn;
    @BindView(R.id.sort_child_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.sort_child_cbx_price)
    CheckBox priceCbx;
    @BindView(R.id.sort_child_cbx_filter)
    CheckBox filterCbx;
    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;
    /**
     * Backing list handed to GoodsAdapter; it is cleared and refilled in place, so the adapter and
     * the item click handler always see the same instance.
     */
    private List<ScoreShopListModel.DataBean> list;
    private GoodsAdapter adapter;
    /**
     * Query parameters sent on every request; keys are page, sort_field, sort, keywords and price.
     */
    private Map<String, Object> map;
    private String keyWords;
    private int curPage;
    private String sort_field;
    private String sort;
    private String name;
    private int sortId;

    public ScoreShopActivity() {
        list = new ArrayList<>();
        map = new HashMap<>();
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ScoreShopPresenter();
    }

    @Override
    protected void initViews() {
        String title = getIntent().getStringExtra("name");
        myTitleBar.setTitle(title);

        curPage = 1;
        sort = "desc";
        sort_field = "weight";
        // Each radio change restarts at page 1 with descending order and unchecks the price box,
        // which the price listener then ignores. The default branch is reached when clearCheck
        // fires this listener with id -1, so price sorting runs through here.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                curPage = 1;
                sort = "desc";
                switch (i) {
                    case R.id.sort_child_rbtn_all:
                        sort_field = "weigh";
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    case R.id.sort_child_rbtn_sales:
                        sort_field = "sales_num";
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    case R.id.sort_child_rbtn_last:
                        sort_field = "create_time";
                        priceCbx.setChecked(false);
                        priceCbx.setActivated(false);
                        break;
                    default:
                        sort_field = "integral_price";
                        priceCbx.setActivated(true);
                        // The checkbox state picks the direction, so checked gives "asc" and
                        // unchecked gives "desc".
                        if (priceCbx.isChecked())
                            sort = "asc";
                        else
                            sort = "desc";
                        break;
                }
                map.put("page", curPage);
                map.put("sort_field", sort_field);
                map.put("sort", sort);
                mPresenter.getGoods(map);
            }
        });
        // Without the early return, the setChecked(false) calls in the radio branches would
        // re-enter here and clear the radio group. A real toggle while a radio button is checked
        // makes clearCheck fire the group listener, which sends the price-sorted request.
        priceCbx.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (!b && radioGroup.getCheckedRadioButtonId() != -1) {
                    return;
                }
                priceCbx.setActivated(true);
                radioGroup.clearCheck();
                if (priceCbx.isChecked()) {
                    sort = "asc";
                } else {
                    sort = "desc";
                }
            }
        });

        filterCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FilterPopUpWindow.getInstance(ScoreShopActivity.this).show(searchView);
                FilterPopUpWindow.getInstance(ScoreShopActivity.this).setOnItemClickListener(new FilterPopUpWindow.OnItemClickListener() {
                    @Override
                    public void onClick(View popView, String startTime, String endTime, String stratNum, String endNum, int index) {
                        // A range is stored only when both bounds are set: 10 and 50 give "10-50".
                        // If either bound is empty, the empty string replaces any earlier range,
                        // which removes the filter. stratNum, endNum and index are not read here.
                        String price = "";
                        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
                            price = startTime + "-" + endTime;
                        }
                        // If "all" is already checked there is no check change to trigger a
                        // request, so it is made here. Otherwise checking "all" fires the radio
                        // listener, which sends the map with this price.
                        map.put("price", price);
                        if (allBtn.isChecked()) {
                            curPage = 1;
                            sort_field = "weigh";
                            map.put("sort_field", sort_field);
                            map.put("page", curPage);
                            mPresenter.getGoods(map);
                        } else {
                            allBtn.setChecked(true);
                        }
                    }
                });
            }
        });

        // Both setups must run before the first request, because loadGoods uses adapter and
        // smartRefreshLayout.
        initSearchView();
        initRecyc();

        // The first load sends only page 1, since sort_field and sort are set as fields but not
        // put into the map yet.
        map.put("page", curPage);
        mPresenter.getGoods(map);
    }

    private void initSearchView() {
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s) {
                // The keyword stays in the map, so later paging and sorting keep filtering by it.
                // Returning false leaves the SearchView's default submit handling in place.
                keyWords = s;
                curPage = 1;
                map.put("page", curPage);
                map.put("keywords", keyWords);
                mPresenter.getGoods(map);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // The id refers to the close button inside the AndroidX SearchView layout, and it is cast
        // to ImageView to replace its click handler.
        ImageView closeBtn = (ImageView) searchView.findViewById(R.id.search_close_btn);
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.clearFocus();
                    // Submitting an empty query does not reach onQueryTextSubmit, so the request
                    // with the cleared keyword is sent explicitly below.
                    searchView.setQuery("", true);

                    keyWords = "";
                    curPage = 1;
                    map.put("page", curPage);
                    map.put("keywords", keyWords);
                    mPresenter.getGoods(map);
                }
            });
        }
    }

    private void initRecyc() {

        // Pull-to-refresh is off, so onRefresh is not reached by a user gesture, and paging
        // happens only through load-more.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);//是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//是否在加载的时候禁止列表的操作
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//是否在列表不满一页时候开启上拉加载功能
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // The page is incremented before the request. If the request fails, showErr lets
                // CustomUtils.pageAfterError decide the new curPage.
                curPage++;
                map.put("page", curPage);
                mPresenter.getGoods(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                map.put("page", curPage);
                mPresenter.getGoods(map);
            }
        });
        adapter = new GoodsAdapter(R.layout.item_goods_score, list);
        // Two columns with 10dp spacing that also applies to the outer edges; GoodsAdapter sizes
        // images to match.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(10), true));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Opens the detail screen with the id of the tapped entry, read from the shared
                // list at the adapter position.
                startActivity(new Intent(ScoreShopActivity.this, ScoreGoodsDetailsActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadGoods(ScoreShopListModel model) {
        // Both finish calls run whichever action started the request, so neither indicator stays
        // spinning.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (model.getData() != null && model.getData().size() > 0) {
            // Page 1 replaces the data and re-enables load-more, which an earlier empty page may
            // have switched off.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page shows the no-data view. An empty later page means the end was
            // reached, so load-more stays disabled until a page-1 request returns data again.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The base class reports the error, then CustomUtils.pageAfterError recomputes curPage
        // from the refresh layout and the failed page.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The popup is held as a shared instance obtained per context, so it is released here
        // along with the activity.
        FilterPopUpWindow.getInstance(this).destoryDialog();
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_goods_list;
    }

    /**
     * Binds one goods card with title flags, label tags, price text, buy count and a square image.
     */
    private class GoodsAdapter extends BaseQuickAdapter<ScoreShopListModel.DataBean, BaseViewHolder> {

        /**
         * Side length in pixels of each square image. With a 1080 px wide screen and 15dp equal to
         * 45 px, it is 540 − 45 = 495.
         */
        private int wh;

        public GoodsAdapter(int layoutResId, List<ScoreShopListModel.DataBean> data) {
            super(layoutResId, data);

            DisplayMetrics dm = CustomUtils.getDisplayMetrics(ScoreShopActivity.this);
            int w_screen = dm.widthPixels;
            wh = (w_screen / 2) - CustomUtils.dp2px(15);
        }

        @Override
        protected void convert(BaseViewHolder holder, ScoreShopListModel.DataBean dataBean) {
            TagTextView title = (TagTextView) holder.getView(R.id.item_goods_title);
            TagTextView label = (TagTextView) holder.getView(R.id.item_goods_label);
            List<String> flagList = new ArrayList<>();
            List<String> labelList = new ArrayList<>();
            // Labels are optional and null-checked, while the flag list is iterated directly.
            if (dataBean.getLabel() != null && dataBean.getLabel().size() > 0) {
                for (int i = 0; i < dataBean.getLabel().size(); i++) {
                    labelList.add(dataBean.getLabel().get(i).getName());
                }
            }
            for (int i = 0; i < dataBean.getFlag().size(); i++) {
                flagList.add(dataBean.getFlag().get(i));
            }
            title.setContentStartTagBg(dataBean.getName(), flagList);
            label.setContentStartTagBorder("", labelList);

            ImageView imageView = (ImageView) holder.getView(R.id.item_goods_img);
            // The size-12 span covers characters from goods_integral length + 2 to length + 4 of
            // the price text. For goods_integral "100", that is 5 to 7.
            holder.setText(R.id.item_goods_price, CustomUtils.setSizeSpan(dataBean.getPrice_text(), 12, dataBean.getGoods_integral().length() + 2, dataBean.getGoods_integral().length() + 4))
                    .setText(R.id.item_goods_num, dataBean.getBuy_num_text());
            Glide.with(ScoreShopActivity.this).load(dataBean.getMain_graph()).into(imageView);
            // Fixed square params override the layout's size, and FIT_XY stretches the loaded
            // image to fill it.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(wh, wh));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
        }
    }
}
