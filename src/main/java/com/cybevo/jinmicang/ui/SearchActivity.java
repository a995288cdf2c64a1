/*
 * Search entry screen: it shows hot keywords from the presenter, a history of earlier searches
 * read from a local SQLite helper, and a two-column grid of suggested goods. Submitting a query or
 * tapping a tag in either list writes one history row (user id, keyword, time, type) and opens
 * SearchResActivity with that keyword. History rows are filtered by the type extra, so callers
 * that pass different types keep separate histories. The history section is reread in onResume, so
 * a search made before leaving appears on return, and the delete button empties the database after
 * a confirmation dialog. Presenter callbacks stop the refresh animation and fill the adapters.
 */
package com.cybevo.jinmicang.ui;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.adapter.GuessYouLikeAdapter;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.db.MySQLiteOpenHelper;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.HotKeyWordsModel;
import com.cybevo.jinmicang.presenter.SearchPresenter;
import com.cybevo.jinmicang.presenter.contract.SearchContract;
import com.cybevo.jinmicang.ui.group.GroupGoodsDetailsActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.cybevo.jinmicang.weight.taglayout.OnTagClickListener;
import com.cybevo.jinmicang.weight.taglayout.TagAdapter;
import com.cybevo.jinmicang.weight.taglayout.TagAdapterForSku;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {

    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowTagLayout;
    @BindView(R.id.search_ll)
    LinearLayout ll;
    @BindView(R.id.flow_layout_history_del)
    ImageView delIv;
    @BindView(R.id.flow_layout_history)
    FlowTagLayout flowTagLayoutHistory;
    @BindView(R.id.search_cl)
    LinearLayout cl;
    @BindView(R.id.search_rv)
    RecyclerView recyclerView;
    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    /**
     * Last submitted query; set to "" when the view is set up and again when the close button
     * clears the box.
     */
    private String keyWords;
    private MySQLiteOpenHelper mySQLiteOpenHelper;
    /**
     * One ContentValues is reused for each insert; every insert puts the same four keys, so each
     * put overwrites the previous row's value and nothing stale reaches the database.
     */
    private ContentValues contentValues;
    /**
     * Defaults to "main" when the intent has no "type" extra; it is stored with each history row
     * and is the filter for selectData, keeping histories apart per entry point.
     */
    private String type;
    private List<GuessYouLikeModel.DataBean> goodsList = new ArrayList<>();
    private GuessYouLikeAdapter adapter;
    /**
     * Page passed to getGuessYouLike; loadGuessYouLike treats page 1 as a fresh list that replaces
     * goodsList, any other page as an append.
     */
    private int curPage;

    @Override
    protected void createPresenter() {
        mPresenter = new SearchPresenter();
    }

    // 热门搜索关键词
    private List<String> list = new ArrayList<String>();
    private List<String> listHistory = new ArrayList<String>();
    private int maxNum = 50;

    private TagAdapter<String> mTopAdapter;

    private TagAdapterForSku<String> historyAdapter;

    @Override
    protected void initViews() {
        // Setup order matters: the database helper and contentValues must exist before any tag or
        // search listener can fire, and the adapters are created before the presenter requests so
        // the load callbacks find them non-null.
        curPage = 1;
        mySQLiteOpenHelper = MySQLiteOpenHelper.getInstance(this,1);
        type = getIntent().getStringExtra("type");
        if (type == null){
            type = "main";
        }
        contentValues = new ContentValues();
        initHistoryFlowTabLayout();
        initFlowTabLayout();
        initSearchView();
        initRecyc();
        // Hot keywords and the first suggestion page are requested in parallel; each result
        // arrives through its own load callback.
        mPresenter.getHotKeyWords(1, "index");
        mPresenter.getGuessYouLike(curPage);
    }

    private void initRecyc() {
        smartRefreshLayout.setEnableRefresh(true);
        // Load-more is off, so pull-to-refresh is the only way the grid reloads, and it always
        // restarts at page 1.
        smartRefreshLayout.setEnableLoadMore(false);
        // The content is blocked while a refresh or load runs, so taps cannot reach rows that are
        // about to be replaced.
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
            }
        });
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                curPage = 1;
                mPresenter.getGuessYouLike(curPage);
            }
        });
        // The adapter holds goodsList itself, so the load callback edits goodsList and then only
        // has to call notifyDataSetChanged.
        adapter = new GuessYouLikeAdapter(R.layout.item_goods, goodsList,SearchActivity.this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,2));
        // Two columns to match the GridLayoutManager, 14dp converted to pixels as spacing, with
        // the outer edges spaced too.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(2, CustomUtils.dp2px(14),true));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Goods whose activity type is "group" open the group detail screen, and all
                // others open the normal goods detail screen; both receive the goods id under
                // "id".
                if ("group".equals(goodsList.get(position).getActivity_type())){
                    startActivity(new Intent(SearchActivity.this, GroupGoodsDetailsActivity.class).putExtra("id",goodsList.get(position).getId()));
                }else {
                    startActivity(new Intent(SearchActivity.this, GoodsDetailsActivity.class).putExtra("id",goodsList.get(position).getId()));
                }
            }
        });
    }

    private void initFlowTabLayout() {
        mTopAdapter = new TagAdapter<String>(this);
        flowTagLayout.setTagCheckedMode(0);
        flowTagLayout.setAdapter(mTopAdapter);
        flowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // A tapped hot keyword is recorded as history exactly like a typed query before
                // navigating.
                contentValues.put("id",getUId());
                contentValues.put("name", list.get(position));
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                mySQLiteOpenHelper.insertData(contentValues);
                dpJump(list.get(position));
            }
        });
    }

    private void initHistoryFlowTabLayout() {
        historyAdapter = new TagAdapterForSku<String>(this);
        flowTagLayoutHistory.setTagCheckedMode(0);
        flowTagLayoutHistory.setAdapter(historyAdapter);
        flowTagLayoutHistory.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // Reselecting an old history tag inserts a new row rather than reusing the old
                // one; what selectData then returns for repeated names depends on the helper.
                contentValues.put("id",getUId());
                contentValues.put("name", listHistory.get(position));
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                mySQLiteOpenHelper.insertData(contentValues);
                dpJump(listHistory.get(position));
            }
        });
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("您确定要清空搜索历史吗？");
                CustomDialog.getInstance(SearchActivity.this).showAtCenter(dialogModel);
                // The listener is set on the same shared dialog instance that was just shown, so
                // only confirming runs the cleanup below.
                CustomDialog.getInstance(SearchActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        // After wiping the table, getHistoryList reloads the now empty list and
                        // the whole history section is hidden; the tags reappear only when
                        // onResume refills the adapter.
                        mySQLiteOpenHelper.cleanUpData();
                        getHistoryList();
                        cl.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    private void initSearchView() {
        keyWords = "";
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                keyWords = query;
                contentValues.put("id",getUId());
                contentValues.put("name", keyWords);
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                mySQLiteOpenHelper.insertData(contentValues);
                dpJump(keyWords);
                // Returning false lets SearchView also carry out its own submit handling after the
                // row is stored and the results screen is opened.
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                return false;
            }
        });
        // search_close_btn is the SearchView's own clear button; the isClickable check guards
        // replacing its default listener.
        ImageView closeImage = (ImageView) searchView.findViewById(R.id.search_close_btn);
        if(closeImage.isClickable()){
            closeImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    searchView.clearFocus();
                    // SearchView only delivers a submit for non-blank text, so submitting "" here
                    // clears the box without recording an empty history entry.
                    searchView.setQuery("", true);
                    keyWords = "";
                }
            });
        }
    }

    /**
     * The keyword travels under the "keyWords" extra, which SearchResActivity reads as its
     * starting query.
     */
    private void dpJump(String keyWords) {
        startActivity(new Intent(this, SearchResActivity.class).putExtra("keyWords", keyWords));
    }

    /**
     * Replaces listHistory with the rows selectData returns for the current type; callers get that
     * same field back.
     */
    public List<String> getHistoryList(){
        listHistory.clear();
        listHistory = mySQLiteOpenHelper.selectData(type);
        return listHistory;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // First read only decides whether the section starts visible; the list is read again for
        // the adapter.
        if (getHistoryList().size() > 0){
            cl.setVisibility(View.VISIBLE);
        }
        historyAdapter.clearAndAddAll(getHistoryList());
        // History is shown only when rows exist and the user is logged in; for example, three rows
        // while logged out first make the section visible and then hide it again below.
        if (listHistory.size() > 0 && isLogin()){
            cl.setVisibility(View.VISIBLE);
            // 历史标签最多显示 6 行高度
            flowTagLayoutHistory.post(new Runnable() {
                @Override
                public void run() {
                    if (flowTagLayoutHistory.getMeasuredHeight() > getResources().getDimensionPixelOffset(R.dimen.dp_40)*6){
                        LinearLayout.LayoutParams params =new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.height = getResources().getDimensionPixelOffset(R.dimen.dp_40)*6;
                        flowTagLayoutHistory.setLayoutParams(params);
                    }
                }
            });
        }else {
            cl.setVisibility(View.GONE);
        }
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search;
    }

    @Override
    public void loadHotKeyWords(HotKeyWordsModel modle) {
        // Both finish calls are made because the callback cannot tell whether a refresh or a load
        // triggered it.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        if (modle.getData() != null){
            for (int i = 0; i < modle.getData().size(); i++) {
                // Keywords are appended in server order, and the tag click looks up list by
                // position, so list and the tag adapter must stay in the same order.
                list.add(modle.getData().get(i).getKeywords());
            }
            mTopAdapter.onlyAddAll(list);
        }
    }

    @Override
    public void loadGuessYouLike(GuessYouLikeModel curModel) {
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        // Three outcomes: page 1 with data replaces the grid, page 1 without data empties it, and
        // a later page without data only shows a "no more content" toast.
        if (curModel.getData() != null && curModel.getData().size() > 0){
            if (curPage == 1){
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }
            goodsList.addAll(curModel.getData());
            adapter.notifyDataSetChanged();
        } else {
            if (curPage == 1){
                goodsList.clear();
                adapter.notifyDataSetChanged();
            }else {
                ToastUtil.getInstance().showToast("没有更多内容了");
            }
        }
    }
}
