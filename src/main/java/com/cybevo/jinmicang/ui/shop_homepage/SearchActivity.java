/*
 * Runs a shop search screen with a typed query, a hot keyword cloud and a search history cloud.
 * Every path into a search (submit, hot tag, history tag) writes one row into the local shop
 * database, then opens the results screen with the shop id and keyword. Hot keywords arrive
 * asynchronously from the presenter into loadHotKeyWords. History is reloaded from the database on
 * each onResume, so a search made here appears once the user returns. One ContentValues instance
 * is shared and overwritten by every insert.
 */
package com.cybevo.jinmicang.ui.shop_homepage;

import android.content.ContentValues;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.SearchView;

import butterknife.BindView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.db.MySQLiteOpenHelperForShop;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.HotKeyWordsModel;
import com.cybevo.jinmicang.presenter.SearchPresenter;
import com.cybevo.jinmicang.presenter.contract.SearchContract;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.cybevo.jinmicang.weight.taglayout.OnTagClickListener;
import com.cybevo.jinmicang.weight.taglayout.TagAdapter;
import com.cybevo.jinmicang.weight.taglayout.TagAdapterForSku;

import java.util.ArrayList;
import java.util.List;

public class SearchActivity extends BaseActivity<SearchPresenter> implements SearchContract.View {
    @BindView(R.id.searchview)
    SearchView searchView;
    @BindView(R.id.search_ll)
    LinearLayout ll;
    @BindView(R.id.flow_layout)
    FlowTagLayout flowTagLayout;
    @BindView(R.id.search_cl)
    LinearLayout cl;
    @BindView(R.id.flow_layout_history_del)
    ImageView delIv;
    @BindView(R.id.flow_layout_history)
    FlowTagLayout flowTagLayoutHistory;

    private TagAdapter<String> mTopAdapter;
    private TagAdapterForSku<String> historyAdapter;
    private String keyWords;
    private List<String> list = new ArrayList<>();
    private List<String> listHistory = new ArrayList<>();
    private int maxNum = 50;
    private MySQLiteOpenHelperForShop dbHelper;
    /**
     * Reused for every insert; each put replaces the same five keys, so no value from an earlier
     * search is left over.
     */
    private ContentValues contentValues;
    private String type;
    private int sId;

    @Override
    protected void createPresenter() {
        mPresenter = new SearchPresenter();
    }

    @Override
    protected void initViews() {
        dbHelper = MySQLiteOpenHelperForShop.getInstance(this, 1);
        type = getIntent().getStringExtra("type");
        sId = getIntent().getIntExtra("id", 0);
        // Callers such as FragmentShopMain pass no "type" extra, so shop searches are stored with
        // type "shop".
        if (type == null) {
            type = "shop";
        }
        contentValues = new ContentValues();
        // Adapters are created here so they exist before onResume fills the history and before hot
        // keywords arrive.
        initHistoryFlowTabLayout();
        initFlowTabLayout();
        initSearchView();
        // The reply is delivered later through loadHotKeyWords.
        mPresenter.getHotKeyWords(1, "hot");
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_search_shop;
    }

    private void initFlowTabLayout() {
        mTopAdapter = new TagAdapter<>(this);
        flowTagLayout.setTagCheckedMode(0);
        flowTagLayout.setAdapter(mTopAdapter);
        flowTagLayout.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                // The entry is recorded before navigating, so it is in the database by the time
                // onResume reloads history on return.
                contentValues.put("id", getUId());
                contentValues.put("sid", sId);
                contentValues.put("name", list.get(position));
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                dbHelper.insertData(contentValues);
                dpJump(list.get(position));
            }
        });
    }

    private void initHistoryFlowTabLayout() {
        historyAdapter = new TagAdapterForSku<>(this);
        flowTagLayoutHistory.setTagCheckedMode(0);
        flowTagLayoutHistory.setAdapter(historyAdapter);
        flowTagLayoutHistory.setOnTagClickListener(new OnTagClickListener() {
            @Override
            public void onItemClick(FlowTagLayout parent, View view, int position) {
                contentValues.put("id", getUId());
                contentValues.put("sid", sId);
                contentValues.put("name", listHistory.get(position));
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                dbHelper.insertData(contentValues);
                dpJump(listHistory.get(position));
            }
        });
        delIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogModel dialogModel = new DialogModel();
                dialogModel.setContent("您确定要清空搜索历史吗？");
                CustomDialog.getInstance(SearchActivity.this).showAtCenter(dialogModel);
                CustomDialog.getInstance(SearchActivity.this).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        // After the database is emptied, history is reloaded (now empty) and the
                        // whole history section is hidden.
                        dbHelper.cleanUpData();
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
            public boolean onQueryTextSubmit(String s) {
                // Returning false leaves SearchView free to run its default submit handling after
                // this listener.
                keyWords = s;
                contentValues.put("id", getUId());
                contentValues.put("sid", sId);
                contentValues.put("name", keyWords);
                contentValues.put("time", String.valueOf(System.currentTimeMillis()));
                contentValues.put("type", type);
                dbHelper.insertData(contentValues);
                dpJump(keyWords);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String s) {
                return false;
            }
        });
        // search_close_btn is the id of the clear button inside the AppCompat SearchView layout,
        // so this replaces its stock click behaviour.
        ImageView closeBtn = searchView.findViewById(R.id.search_close_btn);
        if (closeBtn.isClickable()) {
            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    searchView.clearFocus();
                    searchView.setQuery("", true);
                    keyWords = "";
                }
            });
        }
    }

    private void dpJump(String name) {
        startActivity(new Intent(this, SearchResActivity.class)
                .putExtra("id", sId)
                .putExtra("keyWords", name));
    }

    @Override
    public void loadHotKeyWords(HotKeyWordsModel model) {
        // Null data adds nothing. Otherwise each call appends to list, and the tag indexes in the
        // click handler match list positions.
        if (model.getData() != null) {
            for (int i = 0; i < model.getData().size(); i++) {
                list.add(model.getData().get(i).getKeywords());
            }
            mTopAdapter.onlyAddAll(list);
        }
    }

    public List<String> getHistoryList() {
        // This empties the old list object. listHistory is then pointed at the list returned by
        // the database query for this shop.
        listHistory.clear();
        listHistory = dbHelper.selectData(sId);
        return listHistory;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Visibility is decided twice. With three stored entries and no login, this first shows
        // the section, then the else branch hides it, so it stays visible only when history is
        // non-empty and the user is logged in.
        if (getHistoryList().size() > 0) {
            cl.setVisibility(View.VISIBLE);
        }
        historyAdapter.clearAndAddAll(getHistoryList());
        if (listHistory.size() > 0 && isLogin()) {
            cl.setVisibility(View.VISIBLE);
            // Posting delays the check until after layout, when getMeasuredHeight reflects the
            // newly added tags. For example, if dp_40 resolves to 120px, the cap is 720px, so a
            // 900px cloud is fixed at 720px.
            flowTagLayoutHistory.post(new Runnable() {
                @Override
                public void run() {
                    // Cap the history area at six rows
                    if (flowTagLayoutHistory.getMeasuredHeight() > getResources().getDimensionPixelOffset(R.dimen.dp_40) * 6) {
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                        lp.height = getResources().getDimensionPixelOffset(R.dimen.dp_40) * 6;
                        flowTagLayoutHistory.setLayoutParams(lp);
                    }
                }
            });
        } else {
            cl.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadGuessYouLike(GuessYouLikeModel model) {

    }
}
