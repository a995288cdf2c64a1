/*
 * Drives the message tab: three unread counters (order, notice, system), a paged list that mixes
 * notices with chat conversations, and a mark-all-read action. onResume starts loading through the
 * presenter: getMessageData fills the counters through loadMessageData, and
 * getMessageList(curPage) fills the list through loadMessageList. Pull-to-refresh and load-more
 * only change curPage and ask again, so curPage decides whether a response replaces the list or
 * extends it. The list is shared with the adapter and changed in place. MsgEvents from RxBus that
 * carry chat JSON update matching rows live, and those subscriptions are disposed in onDestroy.
 */
package com.cybevo.jinmicang.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseFragment;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.ChatBean;
import com.cybevo.jinmicang.model.DialogModel;
import com.cybevo.jinmicang.model.MessListBean;
import com.cybevo.jinmicang.model.MessageDataBean;
import com.cybevo.jinmicang.model.MessageListModel;
import com.cybevo.jinmicang.presenter.MessagePresenter;
import com.cybevo.jinmicang.presenter.contract.MessageContract;
import com.cybevo.jinmicang.ui.chat.ChatActivity;
import com.cybevo.jinmicang.ui.notice.NoticeExpressActivity;
import com.cybevo.jinmicang.ui.notice.NoticeMessageActivity;
import com.cybevo.jinmicang.ui.notice.NoticeSystemActivity;
import com.cybevo.jinmicang.utils.CustomDialog;
import com.cybevo.jinmicang.utils.CustomUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import retrofit2.HttpException;

public class FragmentMessage extends BaseFragment<MessagePresenter> implements MessageContract.View {

    @BindView(R.id.smart_refresh)
    SmartRefreshLayout smartRefreshLayout;
    @BindView(R.id.fg_message_rv)
    RecyclerView recyclerView;
    @BindView(R.id.fg_message_num)
    TextView numTv;
    @BindView(R.id.express_iv)
    ImageView expressIv;
    @BindView(R.id.notice_iv)
    ImageView noticeIv;
    @BindView(R.id.system_iv)
    ImageView systemIv;
    @BindView(R.id.fg_message_express_num)
    TextView expressNum;
    @BindView(R.id.fg_message_notice_num)
    TextView noticeNum;
    @BindView(R.id.fg_message_system_num)
    TextView systemNum;
    /**
     * Page last requested; when a list response arrives, 1 makes it replace the rows and any
     * higher value makes it append.
     */
    private int curPage;
    private MessListAdapter adapter;
    /**
     * Passed by reference to the adapter, so every change here must be followed by an adapter
     * notify.
     */
    private List<MessListBean> list = new ArrayList<>();
    /**
     * Created in initViews; it collects the RxBus subscription so onDestroy can dispose it.
     */
    private CompositeDisposable compositeDisposable;
    /**
     * Category picked by the last counter click; it is read again when the readNotices response
     * arrives, to choose which screen to open.
     */
    private String type;

    @Override
    protected void createPresenter() {
        mPresenter = new MessagePresenter();
    }

    @Override
    public void onResume() {
        super.onResume();
        // When isLogin is false, no request is made: the badges are hidden and the empty state is
        // shown.
        if (!isLogin()) {
            expressNum.setVisibility(View.GONE);
            noticeNum.setVisibility(View.GONE);
            systemNum.setVisibility(View.GONE);
            showNoData();
        } else {
            mPresenter.getMessageData();
            // curPage is reset before the request so the response replaces the rows from an
            // earlier visit instead of adding to them.
            curPage = 1;
            mPresenter.getMessageList(curPage);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (compositeDisposable != null && !compositeDisposable.isDisposed()) {
            compositeDisposable.dispose();
        }
    }

    @Override
    public void showErrorMsg(String s) {
        // Only the code string "401" clears the list and shows the empty state; any other message
        // is ignored here.
        if ("401".equals(s)) {
            list.clear();
            adapter.notifyDataSetChanged();
            showNoData();
        }
    }

    @Override
    public void showNoData() {
        // Both indicators are finished because the request may have come from either refresh or
        // load-more.
        super.showNoData();
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
    }

    @Override
    public void showErr(ExceptionHandle.ResponeThrowable e) {
        super.showErr(e);
        curPage = CustomUtils.pageAfterError(smartRefreshLayout, curPage);
    }

    @Override
    protected void initViews() {
        // Must exist before initRxBus subscribes, because onSubscribe adds the disposable to it.
        compositeDisposable = new CompositeDisposable();
        initRecyc();
        initRxBus();
    }

    private void initRxBus() {
        //接收单聊快捷消息
        RxBus.getInstance().toObservable(MsgEvent.class)
                .subscribe(new Observer<MsgEvent>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onNext(MsgEvent msgEvent) {
                        // Only events whose msg is "message" are handled; msg2 carries the chat
                        // payload as JSON.
                        if ("message".equals(msgEvent.getMsg())) {
                            TLog.error("fg-message----" + msgEvent.getMsg2());
                            ChatBean bean = new Gson().fromJson(msgEvent.getMsg2(), ChatBean.class);
                            for (int i = 0; i < list.size(); i++) {
                                TLog.error(list.get(i).getTo_user() + "fg-message----****" + bean.getForm().getId());
                                // Every row whose to_user equals the sender id is updated, not
                                // just the first; notice rows have to_user "" and so do not match
                                // a non-empty sender id.
                                if (list.get(i).getTo_user().equals(bean.getForm().getId())) {
                                    // Text messages show their text as the preview; any other
                                    // message type shows a fixed "new message" placeholder.
                                    if ("text".equals(bean.getMessage().getType())) {
                                        list.get(i).setContent(bean.getMessage().getContent().getText());
                                    } else {
                                        list.get(i).setContent("收到新消息");
                                    }
                                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                    // createtime is in seconds; multiplying by 1000L gives
                                    // milliseconds as a long, for example 5 becomes 5000.
                                    Date date = new Date(bean.getCreatetime() * 1000L);
                                    list.get(i).setDate(sdf.format(date));
                                    // Setting read to 0 makes the adapter show the unread marker
                                    // for this row.
                                    list.get(i).setRead(0);
                                }
                            }
                            // One notify after the loop redraws every row that was updated.
                            adapter.notifyDataSetChanged();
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
     * 初始化recycleview
     */
    private void initRecyc() {
        //刷新组件
        smartRefreshLayout.setEnableRefresh(true);
        //是否启用加载
        smartRefreshLayout.setEnableLoadMore(true);
        //是否启用刷新/加载时候积极主动地关闭滑动操作
        smartRefreshLayout.setDisableContentWhenRefresh(true);
        smartRefreshLayout.setDisableContentWhenLoading(true);
        //当内容不满一页时候，是否启用加载更多
        smartRefreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        // Load-more only advances the page; loadMessageList then appends because curPage is above
        // 1.
        smartRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                curPage++;
                mPresenter.getMessageList(curPage);
            }
        });
        // Refresh goes back to page 1, so the next response replaces the whole list.
        smartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                curPage = 1;
                mPresenter.getMessageList(curPage);
            }
        });

        //初始化recyclerview
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置adapter
        adapter = new MessListAdapter(R.layout.item_message_list, list);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chat rows open ChatActivity with a "bundle_chat" bundle holding shop id, title,
                // avatar and to-user. Other rows first mark the notice read through the presenter,
                // and loadReadNotice opens the screen for the same position.
                if ("chat".equals(list.get(position).getType())) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("sId", list.get(position).getShop_id());
                    bundle.putString("sName", list.get(position).getTitle());
                    bundle.putString("logo", list.get(position).getAvatar());
                    bundle.putString("toUser", list.get(position).getTo_user());
                    Intent intent = new Intent();
                    intent.putExtra("bundle_chat", bundle);
                    intent.setClass(getContext(), ChatActivity.class);
                    startActivity(intent);
                } else {
                    mPresenter.readNotice(position, list.get(position).getId());
                }
            }
        });

    }

    /**
     * The three counter views set type and then call readNotices. Read-all only shows a
     * confirmation dialog; readAllMessage runs from the dialog's click callback, and its result
     * comes back in loadReadAllRes.
     */
    @OnClick({R.id.fg_message_express, R.id.fg_message_notice, R.id.fg_message_system, R.id.fg_message_read_all})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fg_message_express:
                type = "order";
                readNotices();
                break;
            case R.id.fg_message_notice:
                type = "notice";
                readNotices();
                break;
            case R.id.fg_message_system:
                type = "sys";
                readNotices();
                break;
            case R.id.fg_message_read_all:
                DialogModel model = new DialogModel();
                model.setContent("您是否将全部数据标记已读状态？");
                CustomDialog.getInstance(getActivity()).showAtCenter(model);
                CustomDialog.getInstance(getActivity()).setOnDialogClickLinstener(new CustomDialog.OnDialogClickLinstener() {
                    @Override
                    public void onClick(View view) {
                        mPresenter.readAllMessage();
                    }
                });
                break;
            default:
                break;
        }
    }

    /**
     * Marks the chosen category as read on the server and opens that category's screen only after
     * the call succeeds. type is read when the response arrives, so a later counter click made
     * before that point decides which screen opens.
     */
    public void readNotices() {
        MyLoader loader = new MyLoader();
        loader.readNotices(type)
                .compose(bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        if ("order".equals(type)) {
                            startActivity(new Intent(getActivity(), NoticeExpressActivity.class));
                        } else if ("notice".equals(type)) {
                            startActivity(new Intent(getActivity(), NoticeMessageActivity.class));
                        } else if ("sys".equals(type)) {
                            startActivity(new Intent(getActivity(), NoticeSystemActivity.class));
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        ToastUtil.getInstance().showToast(throwable.getMessage());
                        // Only HTTP errors reach showErrorMsg, as their status code in string
                        // form; for example, a 401 response becomes "401" and clears the list.
                        // Other failures only show a toast.
                        if (throwable instanceof HttpException) {
                            HttpException he = (HttpException) throwable;
                            showErrorMsg(he.code() + "");
                        }
                    }
                });
    }

    @Override
    public void loadMessageData(MessageDataBean messageUnreadBean) {
        // A code of 1 counts as success; any other code hides all three badges.
        if (1 == messageUnreadBean.getCode()) {
            numTv.setText(messageUnreadBean.getData().getTotal_num() + "条未读消息");
            // Counts above 99 are capped in the text, so 150 shows "99+" and 42 shows "42"; a
            // count of 0 hides the badge.
            expressNum.setText(messageUnreadBean.getData().getOrder().getNum() > 99 ? "99+" : messageUnreadBean.getData().getOrder().getNum() + "");
            noticeNum.setText(messageUnreadBean.getData().getNotice().getNum() > 99 ? "99+" : messageUnreadBean.getData().getNotice().getNum() + "");
            systemNum.setText(messageUnreadBean.getData().getSys().getNum() > 99 ? "99+" : messageUnreadBean.getData().getSys().getNum() + "");
            expressNum.setVisibility(messageUnreadBean.getData().getOrder().getNum() == 0 ? View.GONE : View.VISIBLE);
            noticeNum.setVisibility(messageUnreadBean.getData().getNotice().getNum() == 0 ? View.GONE : View.VISIBLE);
            systemNum.setVisibility(messageUnreadBean.getData().getSys().getNum() == 0 ? View.GONE : View.VISIBLE);
            Glide.with(getActivity()).load(messageUnreadBean.getData().getOrder().getImg()).into(expressIv);
            Glide.with(getActivity()).load(messageUnreadBean.getData().getNotice().getImg()).into(noticeIv);
            Glide.with(getActivity()).load(messageUnreadBean.getData().getSys().getImg()).into(systemIv);
        } else {
            expressNum.setVisibility(View.GONE);
            noticeNum.setVisibility(View.GONE);
            systemNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void loadMessageList(MessageListModel messageListModel) {
        // Both indicators stop and the empty state hides before the result is checked; a null
        // model leaves the list as it was.
        smartRefreshLayout.finishRefresh();
        smartRefreshLayout.finishLoadMore();
        hideNoData();
        if (messageListModel != null) {
            // Page 1 clears the rows and turns load-more back on, which an earlier run out of
            // pages may have turned off.
            if (curPage == 1) {
                list.clear();
                adapter.notifyDataSetChanged();
                smartRefreshLayout.setEnableLoadMore(true);
            }
            //第一页并且有公告列表
            if (curPage == 1 && messageListModel.getData().getNotice().size() > 0) {
                for (int i = 0; i < messageListModel.getData().getNotice().size(); i++) {
                    MessListBean bean1 = new MessListBean();
                    bean1.setId(messageListModel.getData().getNotice().get(i).getId());
                    bean1.setType(messageListModel.getData().getNotice().get(i).getType());
                    bean1.setTitle(messageListModel.getData().getNotice().get(i).getTitle());
                    bean1.setContent(messageListModel.getData().getNotice().get(i).getContent());
                    bean1.setDate(messageListModel.getData().getNotice().get(i).getCreatetime_text());
                    bean1.setAvatar(messageListModel.getData().getNotice().get(i).getImage());
                    bean1.setTo_user("");
                    bean1.setRead(messageListModel.getData().getNotice().get(i).getRead());
                    list.add(bean1);
                }
            }
            // Chat rows are appended on every page after any notices.
            if (messageListModel.getData().getChat().size() > 0) {
                for (int i = 0; i < messageListModel.getData().getChat().size(); i++) {
                    MessListBean bean = new MessListBean();
                    bean.setId(messageListModel.getData().getChat().get(i).getId());
                    bean.setShop_id(messageListModel.getData().getChat().get(i).getShop_id());
                    bean.setType(messageListModel.getData().getChat().get(i).getType());
                    bean.setTitle(messageListModel.getData().getChat().get(i).getInfo().getName());
                    bean.setContent(messageListModel.getData().getChat().get(i).getMessage().getContent().getText());
                    bean.setDate(messageListModel.getData().getChat().get(i).getCreatetime_text());
                    bean.setAvatar(messageListModel.getData().getChat().get(i).getInfo().getLogo());
                    bean.setTo_user(messageListModel.getData().getChat().get(i).getTo_id());
                    bean.setRead(messageListModel.getData().getChat().get(i).getIsread());
                    list.add(bean);
                }
            } else if (curPage == 1 && list.size() < 1) {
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
    public void loadReadAllRes(JsonObject object) {
        // Shows the server's "msg" text, then reloads page 1 so the read markers reflect the new
        // state.
        ToastUtil.getInstance().showToast(object.get("msg").getAsString());
        curPage = 1;
        mPresenter.getMessageList(curPage);
    }

    @Override
    public void loadReadNotice(int position, JsonObject object) {
        // The clicked row's type picks the screen; position is the index passed when the row was
        // clicked.
        if ("notice".equals(list.get(position).getType())) {
            startActivity(new Intent(getActivity(), NoticeMessageActivity.class));
        } else if ("sys".equals(list.get(position).getType())) {
            startActivity(new Intent(getActivity(), NoticeSystemActivity.class));
        } else if ("order".equals(list.get(position).getType())) {
            startActivity(new Intent(getActivity(), NoticeExpressActivity.class));
        }
    }


    @Override
    protected int attachLayoutRes() {
        return R.layout.fragment_message;
    }

    /**
     * Binds each row's title, content, date and avatar, and shows the unread marker based on the
     * read flag.
     */
    private class MessListAdapter extends BaseQuickAdapter<MessListBean, BaseViewHolder> {


        public MessListAdapter(int layoutResId, List<MessListBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, MessListBean item) {
            helper.setText(R.id.item_message_list_title, item.getTitle())
                    .setText(R.id.item_message_list_content, item.getContent())
                    .setText(R.id.item_message_list_date, item.getDate());
            // Only read == 0 shows the marker; any other value hides it.
            helper.setVisible(R.id.item_message_list_read_status, item.getRead() == 0 ? true : false);
            Glide.with(getActivity()).load(item.getAvatar()).into((ImageView) helper.getView(R.id.item_message_list_iv));
            if ("notice".equals(item.getType())) {

            }
        }
    }

}
