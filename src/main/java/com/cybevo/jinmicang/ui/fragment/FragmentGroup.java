/*
 * Shows one category of group-buy goods as a two-column grid that can be refreshed, paged and
 * filtered by keyword. The category id is set by newInstance, and initViews sends the first page
 * request through GroupPresenter; the presenter answers through loadGroupList or showErr.
 * Pull-to-refresh, load-more and each MsgEvent from RxBus all change the shared request map and
 * the curPage counter, then send the whole map again. loadGroupList uses curPage to decide whether
 * new results replace the list or are added to it. The adapter and the fragment share one list, so
 * each change to it is followed by a notify call.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.presenter.GroupPresenter;
import com.cybevo.jinmicang.presenter.contract.GroupContract;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.TagTextView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.JsonObject;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FragmentGroup extends BaseFragment<GroupPresenter> implements GroupContract.View {

    /**
     * Category id read from the fragment arguments and sent as "category_id" on every request.
     */
    private int id;
    private String keywords;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.group_rv)
    RecyclerView recyclerView;
    /**
     * The same list object is given to GoodsAdapter, so adding to or clearing it changes the grid
     * once the adapter is notified.
     */
    private List<GoodsModel.DataBean> list = new ArrayList<>();
    private GoodsAdapter adapter;
    /**
     * Page last requested; the value 1 tells loadGroupList to replace the list instead of adding
     * to it.
     */
    private int curPage;
    /**
     * Request parameters kept between calls: after initViews only "page" and "keywords" are
     * changed, so category and area stay the same for refresh, load-more and search.
     */
    private Map<String, Object> map = new HashMap<>();
    /**
     * Holds the RxBus subscription so onDestroy can end it.
     */
    private CompositeDisposable compositeDisposable;

    @Override
    protected void createPresenter() {
        mPresenter = new GroupPresenter();
    }

    /**
     * The category id stored here under "id" is read back in initViews.
     */
    public static FragmentGroup newInstance(int id) {
        FragmentGroup fragment = new FragmentGroup();
        Bundle bundle = new Bundle();
        bundle.putInt("id", id);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_group;
    }

    @Override
    protected void initViews() {
        compositeDisposable = new CompositeDisposable();

        // The arguments are read without a null check, so the fragment has to be created through
        // newInstance.
        id = getArguments().getInt("id");
        keywords = "";
        curPage = 1;
        // The list view and the RxBus subscription are set up before the first request, so the
        // adapter exists when results arrive.
        initRecyc();
        initRxBus();
        map.put("page", curPage);
        map.put("category_id", id);
        // The area id is read from MyApplication only here, so later changes to it are not sent
        // until a new fragment is created.
        map.put("area_id", MyApplication.areaId);
        map.put("keywords", keywords);
        mPresenter.getGroupList(map);
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // The page counter is replaced with what CustomUtils.pageAfterError returns for this
        // refresh layout, so the next load-more or refresh goes on from that value.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRxBus() {
        // Every MsgEvent posted on the bus counts as a new keyword search for this fragment.
        RxBus.getInstance().toObservable(MsgEvent.class).subscribe(new Observer<MsgEvent>() {
            @Override
            public void onSubscribe(Disposable d) {
                compositeDisposable.add(d);
            }

            @Override
            public void onNext(MsgEvent msgEvent) {
                // The event message becomes the search keyword; the category and area in the map
                // stay as they are.
                FragmentGroup.this.keywords = msgEvent.getMsg();
                // a new search starts again from the first page
                curPage = 1;
                map.put("page", curPage);
                map.put("keywords", keywords);
                mPresenter.getGroupList(map);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(true);//是否启用上拉加载功能
        smartRefreshLayout.setDisableContentWhenRefresh(true);//设置是否在刷新的时候禁止列表的操作
        smartRefreshLayout.setDisableContentWhenLoading(true);//设置是否在加载的时候禁止列表的操作
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);//内容不满一页时是否可以上拉加载
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // The page number goes up before the request, for example from 1 to 2, so the
                // response is added after the current items.
                curPage++;
                map.put("page", curPage);
                mPresenter.getGroupList(map);
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh goes back to page 1 with the current keywords, so the response
                // replaces the whole list.
                curPage = 1;
                map.put("page", curPage);
                mPresenter.getGroupList(map);
            }
        });

        adapter = new GoodsAdapter(R.layout.item_goods, list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        // Two columns with 15dp gaps; the true argument also puts spacing along the outer edges.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(15), true));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked item's id is passed as the "id" extra to the group goods details
                // screen.
                startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id", list.get(position).getId()));
            }
        });
    }

    @Override
    public void loadGroupList(GoodsModel model) {
        // Both spinners are stopped because this one callback answers refresh and load-more
        // requests.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();

        if (model.getData() != null && model.getData().size() > 0) {
            // Page 1 means a refresh, a first load or a new search, so the old items are removed
            // before the new ones are added.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
            }
            list.addAll(model.getData());
            adapter.notifyDataSetChanged();
        } else {
            // An empty first page clears the grid and shows the empty state instead of keeping old
            // results.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            } else {
                // An empty later page leaves the list as it is and only shows a toast.
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }

    }

    /**
     * This view gets only the group list, so the other GroupContract callbacks have empty bodies.
     */
    @Override
    public void loadGroupDetails(GroupDetailsModel model) {

    }

    @Override
    public void loadGroupGoodsDetails(GroupGoodsDetailsModel model) {

    }

    @Override
    public void loadShareData(ShareModel model) {

    }

    @Override
    public void loadTabData(GroupTabModel model) {

    }

    @Override
    public void loadReceiveCouponRes(int code, String msg) {

    }

    @Override
    public void loadCollectRes(JsonObject object) {

    }

    @Override
    public void loadUnCollectRes(JsonObject object) {

    }

    @Override
    public void loadShareImage(ShareModel shareModel) {

    }

    @Override
    public void onDestroy() {
        // Ending the RxBus subscription stops search events from reaching the presenter after the
        // fragment is gone.
        if (compositeDisposable != null && !compositeDisposable.isDisposed())
            compositeDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Binds one goods card: title with filled flag tags, a row of bordered label tags, price,
     * comment count and main image.
     */
    private class GoodsAdapter extends BaseQuickAdapter<GoodsModel.DataBean, BaseViewHolder> {
        public GoodsAdapter(int layoutResId, @Nullable List<GoodsModel.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.DataBean item) {

            TagTextView titleTv = (TagTextView) helper.getView(R.id.item_goods_title);
            TagTextView labelTv = (TagTextView) helper.getView(R.id.item_goods_label);

            List<String> flagStrList = new ArrayList<>();
            List<String> labelStrList = new ArrayList<>();
            List<GoodsModel.DataBean.LabelBean> labelList = item.getLabel();
            // Label names are collected only when the item has labels; with none, the label view
            // gets an empty tag list.
            if (labelList != null && item.getLabel().size() > 0) {
                for (int i = 0; i < item.getLabel().size(); i++)
                    labelStrList.add(item.getLabel().get(i).getName());
            }
            for (int i = 0; i < item.getFlag().size(); i++)
                flagStrList.add(item.getFlag().get(i));
            // Flags are drawn as filled tags in front of the goods name, while labels are drawn as
            // bordered tags with no text after them.
            titleTv.setContentStartTagBg(item.getName(), flagStrList);
            labelTv.setContentStartTagBorder("", labelStrList);

            ImageView imageView = (ImageView) helper.getView(R.id.item_goods_img);
            helper.setText(R.id.item_goods_price, item.getPrice()).setText(R.id.item_goods_comm_num, item.getComment_num());
            Glide.with(getActivity()).load(item.getMain_graph()).into(imageView);
            DisplayMetrics dm = CustomUtils.getDisplayMetrics(getActivity());
            // The image height is half the screen width minus 100 pixels; on a 1080-pixel-wide
            // screen that gives 1080 / 2 - 100 = 440 pixels, so each card's image has the same
            // height.
            imageView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, (dm.widthPixels / 2 - 100)));
        }
    }

}
