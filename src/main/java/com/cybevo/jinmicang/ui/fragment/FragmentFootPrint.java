/*
 * Shows one tab of the browsing footprint, three items per row, loaded a page at a time through
 * FootPrintPresenter; a long press deletes an item. Tab 0 requests "goods" and any other tab
 * requests "groups". initViews, refresh and load-more all send that kind with curPage, and
 * loadFootPrint adds each reply to the list FootPrintAdapter draws, inserting an extra copy of an
 * item wherever a new day starts. dateNum counts those extra entries, and loadDelRes uses it to
 * reload page 1 once deletions leave no more entries than that count.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.FootPrintAdapter;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.FootPrintModel;
import com.cybevo.jinmicang.presenter.FootPrintPresenter;
import com.cybevo.jinmicang.presenter.contract.FootPrintContract;
import com.cybevo.jinmicang.ui.GoodsDetailsActivity;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class FragmentFootPrint extends BaseFragment<FootPrintPresenter> implements FootPrintContract.View {


    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_collect_rv)
    RecyclerView recyclerView;
    private FootPrintAdapter adapter;
    private int tagPosition;
    /**
     * Shared with FootPrintAdapter by reference; besides the items, it holds the repeated items
     * that loadFootPrint adds to mark each new day.
     */
    private List<FootPrintModel.DataBean.ListBean> list = new ArrayList<>();
    private int curPage;
    /**
     * Number of day-marking entries added so far. It starts at 1 for page 1's first marker and is
     * reset to 1 on refresh and on the reload in loadDelRes.
     */
    private int dateNum=1;

    public static FragmentFootPrint newInstance(int position) {
        FragmentFootPrint fragmentCategory = new FragmentFootPrint();
        Bundle bundle = new Bundle();
        bundle.putInt("tagPosition", position);
        fragmentCategory.setArguments(bundle);
        return fragmentCategory;
    }


    @Override
    protected void createPresenter() {
        mPresenter = new FootPrintPresenter();
    }



    @Override
    protected void initViews() {
        curPage = 1;
        tagPosition = getArguments().getInt("tagPosition", 0);
        initRecyc();
        // Tab 0 asks for "goods"; any other position asks for "groups".
        if (tagPosition==0){
            mPresenter.getFootPrint(curPage,"goods");

        }else{
            mPresenter.getFootPrint(curPage,"groups");
        }


    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        // Keeps the page number that CustomUtils.pageAfterError returns for the failed request.
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        smartRefreshLayout.setEnableLoadMore(true);
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                curPage += 1;
                if (tagPosition==0){
                    mPresenter.getFootPrint(curPage,"goods");

                }else{
                    mPresenter.getFootPrint(curPage,"groups");
                }

            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The day-marker count is reset with the page, because the page-1 reply rebuilds
                // the list from scratch.
                dateNum=1;
                curPage = 1;
                if (tagPosition==0){
                    mPresenter.getFootPrint(curPage,"goods");

                }else{
                    mPresenter.getFootPrint(curPage,"groups");
                }

            }
        });

        adapter = new FootPrintAdapter(getActivity(), list);
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(getActivity(), 3, 0, false));
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new FootPrintAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Tab 1 opens group goods details and any other tab opens regular goods details,
                // each with the row's goods_id.
                if (1==tagPosition){
                    FragmentFootPrint.this.startActivity(new Intent(getActivity(), GroupGoodsDetailsActivity.class).putExtra("id",list.get(position).getGoods_id()));
                }else{
                    FragmentFootPrint.this.startActivity(new Intent(getActivity(), GoodsDetailsActivity.class).putExtra("id",list.get(position).getGoods_id()));
                }

            }

            @Override
            public void onItemLongClick(int position) {
                    DialogModel model=new DialogModel();
                    model.setContent("您确定要删除此足迹吗？");
                    // The dialog is shown before its listener is set. Confirming deletes the row's
                    // id and passes the position through to loadDelRes.
                    CustomDialog.getInstance(getActivity()).showAtCenter(model);
                CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.delFootPrint(list.get(position).getId(),position);
                    }
                });

            }
        });
    }

    @Override
    public void loadFootPrint(FootPrintModel collectModel) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Page 1 clears the list and turns load-more back on, since an empty later page turns it
        // off; a non-empty page is then appended.
        if (collectModel.getData()!=null&&collectModel.getData().getList().size()>0) {
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }

            // Each item is added, then added a second time as a day marker when it is the page's
            // first item or its day differs from the previous item's. For example, page 1 with
            // days A, A, B gives a1, a1, a2, b1, b1: five entries with dateNum 2.
            for (int i=0;i<collectModel.getData().getList().size();i++){
                list.add(collectModel.getData().getList().get(i));
                if (i==0){
                    //添加时间
                    list.add(collectModel.getData().getList().get(0));
                    // Page 1's first marker is already counted by dateNum's starting value of 1;
                    // the first item of every later page adds one.
                    if (curPage > 1) {
                        dateNum++;
                    }
                }else{
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                    long c = collectModel.getData().getList().get(i).getUpdatetime();
                    // updatetime is in seconds, so times 1000 gives milliseconds; days are
                    // compared as yyyy-MM-dd text in the device's default time zone.
                    c=c*1000L;
                    String str = sdf.format(new Timestamp(c));
                    SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");
                    long c2 = collectModel.getData().getList().get(i-1).getUpdatetime();
                    c2=c2*1000L;

                    String str2 = sdf2.format(new Timestamp(c2));
                    if (!str2.equals(str)){
                        //添加日期

                        list.add(collectModel.getData().getList().get(i));
                        dateNum++;
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }else {
            if (curPage==1) {
                list.clear();
                adapter.notifyDataSetChanged();
                showNoData();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
                smartRefreshLayout.setEnableLoadMore(false);
            }
        }
    }

    @Override
    public void loadDelRes(String message, int positon) {
        // Removes the entry and tells the adapter that the rows from this position on have
        // shifted.
        list.remove(positon);
        adapter.notifyItemRemoved(positon);
        adapter.notifyItemRangeChanged(positon,list.size());
        // When no more entries than day markers remain, for example 2 entries left with dateNum 2,
        // the list is reloaded from page 1 with the count reset.
        if(list.size()<=dateNum){
            dateNum=1;
            curPage = 1;
            if (tagPosition==0){
                mPresenter.getFootPrint(curPage,"goods");

            }else{
                mPresenter.getFootPrint(curPage,"groups");
            }
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_collect;
    }


}
