/*
 * Shows shop search results for a keyword as a paged list, with each row carrying a horizontal
 * strip of that shop's goods. All request parameters live in one shared map. The sort buttons,
 * load-more, refresh and bus "search" events each update the map and then call getShopList, which
 * reads only that map. A reply on page 1 replaces the list, and a reply on a later page appends to
 * it. A failure rolls the page back through finishLoadFailed. The bus subscription is collected
 * into a CompositeDisposable and disposed in onDestroy.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ShopListModel;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.shop_homepage.ShopActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentSearceResForShop extends BaseFragment {


    /**
     * The generated binding class assigns these package-private fields directly once the layout is
     * inflated.
     */
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.sort_child_gp)
    RadioGroup radioGroup;
    @BindView(R.id.sort_child_rbtn_all)
    RadioButton allBtn;
    @BindView(R.id.sort_child_rbtn_sales)
    RadioButton salesBtn;
    @BindView(R.id.sort_child_rbtn_last)
    RadioButton lastBtn;
    @BindView(R.id.sort_child_rv)
    RecyclerView recyclerView;

    private ShopListAdapter adapter;

    /**
     * The adapter wraps this same instance, so the list is changed in place and never replaced.
     */
    private List<ShopListModel.DataBean> list = new ArrayList<>();
    /**
     * The page number is 1-based. It resets to 1 on a sort change, a refresh or a new keyword,
     * grows on load-more and steps back on failure.
     */
    private int curPage = 1;
    /**
     * Holds the request parameters "search", "shop_type", "sort" and "page". Page is stored as a
     * boxed value, so every change to curPage has to be written into the map again.
     */
    private Map<String, Object> map = new HashMap<>();
    private String sort;


    /**
     * The keyword travels in the arguments bundle, which Android keeps when it recreates the
     * fragment.
     */
    public static FragmentSearceResForShop newInstance(String keyWords) {
        FragmentSearceResForShop fragmentSearceResult = new FragmentSearceResForShop();

        Bundle bundle = new Bundle();
        bundle.putString("keyWords", keyWords);


        fragmentSearceResult.setArguments(bundle);
        return fragmentSearceResult;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_search_shops;
    }

    @Override
    protected void createPresenter() {
    }

    /**
     * Holds only the bus subscription. Request streams are composed with bindLifecycle instead.
     */
    private CompositeDisposable compositeDisposable;
    private String keyWords;

    @Override
    protected void initViews() {
        // This must be created before initRxBus, because onSubscribe adds to it straight away.
        compositeDisposable = new CompositeDisposable();


        sort = "weigh";
        // This requires arguments set by newInstance; without them getArguments() returns null.
        keyWords = getArguments().getString("keyWords");

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // A new sort restarts at page 1, so the success path clears the old rows instead
                // of appending to them. For example, tapping the sales button sends sort
                // "sales_num" with page 1.
                curPage = 1;

                switch (checkedId) {
                    case R.id.sort_child_rbtn_all:
                        sort = "weigh";
                        break;
                    case R.id.sort_child_rbtn_sales:
                        sort = "sales_num";
                        break;
                    case R.id.sort_child_rbtn_last:
                        sort = "describe_degree";
                        break;
                    default:
                        sort = "weight";
                        break;
                }
                map.put("page", curPage);
                map.put("sort", sort);

                getShopList();
            }
        });

        // The bus subscription and the adapter are set up before the first request, so the reply
        // has an adapter to fill.
        initRxBus();

        initRecyc();

        // The shop type stays "all" for the fragment's whole life, while search, sort and page
        // change.
        map.put("search", keyWords);
        map.put("shop_type", "all");
        map.put("sort", sort);
        map.put("page", curPage);

        getShopList();


    }


    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能

        // These block touches on the list while a request is running, when its rows may be about
        // to be cleared.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        // Load-more is not offered while the rows do not fill the screen.
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);

        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // The page is advanced before the request and is rolled back if the request
                // fails.
                curPage++;
                map.put("page", curPage);
                getShopList();
            }
        });

        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes the success path replace the list.
                curPage = 1;
                map.put("page", curPage);
                getShopList();
            }
        });

        adapter = new ShopListAdapter(R.layout.item_shop, list);

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        recyclerView.setAdapter(adapter);

        // The only clickable child in a row is the enter-shop view registered in convert, so this
        // opens that row's shop.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

                startActivity(new Intent(getActivity(), ShopActivity.class).putExtra("id", list.get(position).getId()));
            }
        });

    }


    /**
     * Only events whose message is "search" are handled. Their second field carries the new
     * keyword, while sort and shop type are kept and the page restarts at 1.
     */
    private void initRxBus() {
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                if ("search".equals(msgEvent.getMsg())) {
                    TLog.error("msgEvent.getMsg2()----" + msgEvent.getMsg2());

                    curPage = 1;

                    keyWords = msgEvent.getMsg2();
                    map.put("search", keyWords);
                    map.put("page", curPage);

                    getShopList();
                }
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * showLoading runs when the request is subscribed. doFinally calls hideLoading after success,
     * error or disposal alike, so the indicator never stays up. The map is read by MyLoader at
     * call time, with whatever page and sort it holds then.
     */
    public void getShopList() {
        new MyLoader().getShopList(map)
                .compose(bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        hideLoading();
                    }
                })
                .subscribe(new Consumer<ShopListModel>() {
                    @Override
                    public void accept(ShopListModel shopListModel) throws Exception {
                        // Code 1 means success. With any other code, refresh and load-more are
                        // finished and the page is stepped back.
                        if (1 == shopListModel.getCode()) {
                            smartRefreshLayout.finishRefresh();
                            smartRefreshLayout.finishLoadMore();

                            // Success has four outcomes. Page 1 with rows clears the list, fills
                            // it, and turns load-more back on. A later page with rows appends
                            // them. Page 1 with no rows clears the list and shows the empty state.
                            // A later page with no rows shows a toast and switches load-more off.
                            // Example: page 3 comes back empty, so load-more turns off, and it
                            // only turns on again when a later page-1 reply has rows.
                            if (null != shopListModel.getData() && shopListModel.getData().size() > 0) {
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    smartRefreshLayout.setEnableLoadMore(true);
                                }
                                list.addAll(shopListModel.getData());
                                adapter.notifyDataSetChanged();
                            } else {
                                if (curPage == 1) {
                                    list.clear();
                                    adapter.notifyDataSetChanged();
                                    showNoData();
                                } else {
                                    ToastUtil.getInstance().showToast("没有更多内容了");
                                    smartRefreshLayout.setEnableLoadMore(false);
                                }
                            }
                        } else {
                            finishLoadFailed();
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // ExceptionHandle turns the throwable into the message that showErr
                        // displays.
                        finishLoadFailed();
                        showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    /**
     * Marks any running refresh or load as failed. The page is decremented only above 1, so it
     * never drops below 1. Example: load-more from 2 to 3 fails, so curPage and the map's page go
     * back to 2, and the next load-more asks for 3 again.
     */
    private void finishLoadFailed() {
        smartRefreshLayout.finishRefresh(false);
        smartRefreshLayout.finishLoadMore(false);
        if (curPage > 1) {
            curPage--;
            map.put("page", curPage);
        }
    }

    /**
     * Builds one row per shop, with its name, type text, years text and logo, plus a nested
     * horizontal list of that shop's goods.
     */
    private class ShopListAdapter extends BaseQuickAdapter<ShopListModel.DataBean, BaseViewHolder> {
        private ShopListChildAdapter childAdapter;

        public ShopListAdapter(int layoutResId, List<ShopListModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopListModel.DataBean item) {
            helper.setText(R.id.item_shop_name, item.getName())
                    .setText(R.id.item_shop_tag, item.getShop_type_text())
                    .setText(R.id.item_shop_flag, item.getYear_num_text());

            Glide.with(getActivity()).load(item.getShopinfo().getLogo()).into((ImageView) helper.getView(R.id.item_shop_logo));

            // Marks the enter-shop view as a clickable child, so a tap on it reaches the
            // item-child listener set in initRecyc.
            helper.addOnClickListener(R.id.item_shop_into);

            RecyclerView recyclerView = helper.getView(R.id.item_shop_rv);
            // A new child adapter is built on every bind, because a recycled row may now show a
            // different shop. The click handler captures this row's item.
            childAdapter = new ShopListChildAdapter(R.layout.item_shop_child, item.getGoods());
            recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false));
            recyclerView.setAdapter(childAdapter);
            childAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The position indexes the same goods list that was handed to the child
                    // adapter.
                    startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id", item.getGoods().get(position).getId()));
                }
            });
        }
    }

    /**
     * The screen width is read once, when the adapter is built, and is reused to size every tile.
     */
    private class ShopListChildAdapter extends BaseQuickAdapter<ShopListModel.DataBean.GoodsBean, BaseViewHolder> {
        private int wh = 0;

        public ShopListChildAdapter(int layoutResId, List<ShopListModel.DataBean.GoodsBean> data) {
            super(layoutResId, data);
            wh = CustomUtils.getDisplayMetrics(getActivity()).widthPixels;
        }

        @Override
        protected void convert(BaseViewHolder helper, ShopListModel.DataBean.GoodsBean item) {

            ConstraintLayout constraintLayout = (ConstraintLayout) helper.getView(R.id.item_shop_child_cl);
            // Each tile is square, with a side of one third of the screen width minus 100 px. For
            // example, 1080 px becomes 1080/3 − 100 = 260 px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(wh / 3 - 100, wh / 3 - 100);
            constraintLayout.setLayoutParams(layoutParams);

            helper.setText(R.id.item_shop_child_price, "¥" + item.getPrice());

            Glide.with(getActivity()).load(item.getMain_graph()).into((ImageView) helper.getView(R.id.item_shop_child_iv));
        }
    }

    /**
     * Disposing the bus subscription stops later "search" events from starting requests against
     * views that no longer exist.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != compositeDisposable && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }
}
