/*
 * Shows the shipment tracking of one order: the order id, a type flag, and a header title and
 * image arrive as intent extras, and initViews sets up the list before requesting the tracking
 * data. The reply fills the courier name and number and appends each tracking entry to the list
 * the adapter also holds, so the adapter renders exactly those entries. The copy button puts the
 * shown tracking number on the clipboard. The adapter styles the first and last rows differently
 * from the middle ones to draw a timeline.
 */
package com.cybevo.jinmicang.ui;

import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ExpressModel;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.StepProgressLayout;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ExpressInfoActivity extends BaseActivity {

    @BindView(R.id.express_title)
    TextView titleTv;
    @BindView(R.id.express_iv)
    ImageView iv;
    @BindView(R.id.express_ename)
    TextView enameTv;
    @BindView(R.id.express_ecode)
    TextView ecodeTv;
    @BindView(R.id.express_info_rv)
    RecyclerView recyclerView;

    private ExpressAdapter adapter;
    /**
     * Shared with the adapter, which renders this same list object; getData appends to it without
     * clearing it first.
     */
    private List<ExpressModel.DataBean.ExpressDataBean> list = new ArrayList<>();
    private int oId;
    private String name, image, type;

    @Override
    protected void createPresenter() {
    }

    @Override
    protected void initViews() {
        // Defaults to 0 when the extra is absent; the header below is only filled for a non-zero
        // id, while the request is still sent with the id as read.
        oId = getIntent().getIntExtra("id", 0);
        type = getIntent().getStringExtra("type");
        name = getIntent().getStringExtra("name");
        image = getIntent().getStringExtra("image");

        if (oId != 0) {
            titleTv.setText(name);
            Glide.with(this).load(image).into(iv);
        }
        initRecyc();
        getData();
    }

    private void initRecyc() {
        adapter = new ExpressAdapter(R.layout.item_express_track_item, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void getData() {
        Observable<ExpressModel> ob = null;
        // Comparing against the literal first keeps a null type from throwing: any type other than
        // exactly "group", null included, uses the ordinary express endpoint.
        if ("group".equals(type)) {
            ob = new MyLoader().getGroupExpressInfo(oId);
        } else {
            ob = new MyLoader().getExpressInfo(oId);
        }
        ob.compose(bindLifecycle()).subscribe(new Consumer<ExpressModel>() {
            @Override
            public void accept(ExpressModel model) throws Exception {
                // A code of 1 counts as success; any other code shows the server's message and
                // leaves the list untouched.
                if (1 == model.getCode()) {
                    enameTv.setText(model.getData().getExpressName());
                    ecodeTv.setText(model.getData().getExpressNo());
                    list.addAll(model.getData().getExpressData());
                    adapter.notifyDataSetChanged();
                } else {
                    showErrorMsg(model.getMsg());
                }
            }
        }, new Consumer<Throwable>() {
            @Override
            public void accept(Throwable throwable) throws Exception {
                // Network and parse failures are converted by ExceptionHandle.handleException into
                // the form that showErr takes before being shown.
                showErr(ExceptionHandle.handleException(throwable));
            }
        });
    }

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_express_info;
    }


    @OnClick(R.id.express_copy)
    public void onClick() {
        // The toast appears before the copy runs, and whatever text the number field holds at that
        // moment is copied, even if the data has not loaded yet.
        ToastUtil.getInstance().showToast("复制成功");
        CustomUtils.doClip(ecodeTv.getText().toString());
    }

    private class ExpressAdapter extends BaseQuickAdapter<ExpressModel.DataBean.ExpressDataBean, BaseViewHolder> {

        public ExpressAdapter(int layoutResId, @Nullable List<ExpressModel.DataBean.ExpressDataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ExpressModel.DataBean.ExpressDataBean item) {
            StepProgressLayout stepView = (StepProgressLayout) helper.getView(R.id.step_view);
            TextView nameTv = (TextView) helper.getView(R.id.tv_name);
            TextView timeTv = (TextView) helper.getView(R.id.tv_time);
            nameTv.setText(item.getContext());
            timeTv.setText(item.getTime());
            // The position-0 check runs before the last-row check, so a single entry gets the
            // first-row style; with three entries, row 0 gets the first style in gray_333, row 1
            // the normal style and row 2 the end style, both in gray_999.
            if (helper.getAbsoluteAdapterPosition() == 0) {
                stepView.changeFirstStyle();
                nameTv.setTextColor(getResources().getColor(R.color.gray_333));
                timeTv.setTextColor(getResources().getColor(R.color.gray_333));
            } else if (helper.getAbsoluteAdapterPosition() == list.size() - 1) {
                stepView.changeEndStyle();
                nameTv.setTextColor(getResources().getColor(R.color.gray_999));
                timeTv.setTextColor(getResources().getColor(R.color.gray_999));
            } else {
                stepView.changeNormalStyle();
                nameTv.setTextColor(getResources().getColor(R.color.gray_999));
                timeTv.setTextColor(getResources().getColor(R.color.gray_999));
            }
        }
    }
}
