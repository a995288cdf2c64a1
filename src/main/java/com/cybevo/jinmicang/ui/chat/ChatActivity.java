/*
 * Runs one chat. History arrives through the presenter, live pushes come over a websocket, and
 * sent messages go out through the presenter; every result lands in one list that the adapter
 * shows. A push carrying client_id triggers the bind call. A push carrying message is broadcast on
 * RxBus and appended only when its sender is the current peer. Images are picked, uploaded and
 * then sent as image messages holding their returned URLs. A reply with code 1 counts as success;
 * otherwise its msg is shown.
 */
package com.cybevo.jinmicang.ui.chat;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.base.BaseActivity;
import com.cybevo.jinmicang.callback.MsgEvent;
import com.cybevo.jinmicang.callback.RxBus;
import com.cybevo.jinmicang.model.ChatBean;
import com.cybevo.jinmicang.model.ChatHistoryModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.presenter.ChatPresenter;
import com.cybevo.jinmicang.presenter.contract.ChatContract;
import com.cybevo.jinmicang.weight.GlideEngine;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.listener.OnResultCallbackListener;

import java.io.File;

import java.net.URI;
import java.util.ArrayList;
import java.util.List;

/**
 * Chat with a shop or the service desk. Extra "bundle_chat": sId (shop id), sName, logo and toUser
 * (the other side's chat id). The push socket at Util.ws first sends {"type":"init","client_id":…},
 * which is bound to the login through the presenter; every later push is a ChatBean.
 */
public class ChatActivity extends BaseActivity<ChatPresenter> implements ChatContract.View {
    @BindView(R.id.chat_rv)
    RecyclerView recyclerView;
    @BindView(R.id.chat_et)
    EditText contentEt;

    private int sId;
    /**
     * toUser is compared with each message's sender id to tell the peer's messages from the user's
     * own.
     */
    private String logo, toUser;
    /**
     * The same list object is handed to the adapter, so rows update by changing this list and
     * calling notifyDataSetChanged.
     */
    private List<ChatBean> list = new ArrayList<>();
    private ChatAdapter adapter;
    private JWebSocketClient client;
    private Gson gson = new Gson();

    @Override
    protected int attachLayoutRes() {
        return R.layout.activity_chat;
    }

    @Override
    protected void createPresenter() {
        mPresenter = new ChatPresenter();
    }

    @Override
    protected void initViews() {
        // The intent must carry this bundle; without it the next line fails on null.
        Bundle bundle = getIntent().getBundleExtra("bundle_chat");
        sId = bundle.getInt("sId");
        logo = bundle.getString("logo");
        toUser = bundle.getString("toUser");
        myTitleBar.setTitle(bundle.getString("sName"));
        adapter = new ChatAdapter(R.layout.item_chat, list);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
        // Loads page 1 of the history, and its reply replaces the whole list in
        // loadHistoryMessage.
        mPresenter.getHistoryMessage(sId, 1);
        initSocket();
    }

    private void initSocket() {
        client = new JWebSocketClient(URI.create(Util.ws)) {
            @Override
            public void onMessage(final String message) {
                super.onMessage(message);
                // Socket callbacks run on the socket's own thread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        receive(message);
                    }
                });
            }
        };
        client.connect();
    }

    private void receive(String message) {
        // A push that is not valid JSON makes Gson throw here, on the UI thread.
        JsonObject json = gson.fromJson(message, JsonObject.class);
        // An object with neither key is ignored.
        if (json.has("client_id")) {
            mPresenter.bindSocket(json.get("client_id").getAsString());
        } else if (json.has("message")) {
            // FragmentMessage updates its conversation rows from this event.
            RxBus.getInstance().post(new MsgEvent("message", message));
            ChatBean bean = gson.fromJson(json, ChatBean.class);
            // Example: with toUser "u7", a push whose form id is "u7" is shown here, while one
            // from "u9" only reaches the RxBus listeners.
            if (toUser.equals(bean.getForm().getId())) {
                addMessage(bean);
            }
        }
    }

    /**
     * Appends the message, redraws all rows and scrolls to the new last row.
     */
    private void addMessage(ChatBean bean) {
        list.add(bean);
        adapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(list.size() - 1);
    }

    @OnClick({R.id.chat_send, R.id.chat_image, R.id.chat_report})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.chat_send:
                String content = contentEt.getText().toString();
                // The input is cleared only when the server accepts the message, so a failed send
                // keeps the text.
                if (!isEmpty(content)) {
                    send(content, "text");
                }
                break;
            case R.id.chat_image:
                PictureSelector.create(this).openGallery(PictureMimeType.ofImage())
                        .imageEngine(GlideEngine.createGlideEngine())
                        .forResult(new OnResultCallbackListener<LocalMedia>() {
                            @Override
                            public void onResult(List<LocalMedia> result) {
                                List<File> files = new ArrayList<>();
                                for (LocalMedia media : result) {
                                    // Prefers the compressed file, then the Android Q copy when
                                    // its path is not empty, then the original path.
                                    files.add(new File(media.isCompressed() ? media.getCompressPath()
                                            : !isEmpty(media.getAndroidQToPath()) ? media.getAndroidQToPath() : media.getPath()));
                                }
                                // The upload reply comes back in loadLoadRes, which sends each
                                // returned URL.
                                mPresenter.upLoadFiles(1, "chat", files);
                            }

                            @Override
                            public void onCancel() {
                            }
                        });
                break;
            case R.id.chat_report:
                // The shop id travels to ReportActivity under the key "cId".
                startActivity(new Intent(this, ReportActivity.class).putExtra("cId", sId));
                break;
        }
    }

    /**
     * The send call's "message" field carries the receiver and the content as JSON; its "type" is
     * text or image (an uploaded image's URL).
     */
    private void send(String content, String type) {
        // Example: toUser "u7" and content "hi" give the message string
        // {"to_user":"u7","content":"hi"}, sent with type "text".
        JsonObject message = new JsonObject();
        message.addProperty("to_user", toUser);
        message.addProperty("content", content);
        mPresenter.sendMessage(message.toString(), type);
    }

    @Override
    public void loadSendRes(JsonObject json) {
        // Only code 1 counts as success, and the reply must then hold data; on any other code it
        // must hold msg.
        if (1 == json.get("code").getAsInt()) {
            contentEt.setText("");
            // The reply's data is the stored message, in the same form as a pushed one.
            addMessage(gson.fromJson(json.get("data"), ChatBean.class));
        } else {
            showErrorMsg(json.get("msg").getAsString());
        }
    }

    @Override
    public void loadHistoryMessage(ChatHistoryModel model) {
        // Because the list is replaced rather than appended to, a reload never shows a message
        // twice.
        list.clear();
        list.addAll(model.getData());
        adapter.notifyDataSetChanged();
        // The size check avoids scrolling to position -1 when the history is empty.
        if (list.size() > 0) recyclerView.scrollToPosition(list.size() - 1);
    }

    @Override
    public void loadBindRes(JsonObject json) {
        // A successful bind needs no action; only a failure is reported.
        if (1 != json.get("code").getAsInt()) {
            showErrorMsg(json.get("msg").getAsString());
        }
    }

    @Override
    public void loadState(JsonObject json) {
    }

    @Override
    public void loadLoadRes(UpLoadFilesModel model) {
        // Sends one image message per uploaded file, in the order the reply lists them.
        for (UpLoadFilesModel.DataBean file : model.getData()) {
            send(file.getCdnurl(), "image");
        }
    }

    @Override
    protected void onDestroy() {
        // Closing the socket stops pushes from reaching an activity that is being destroyed.
        // client is null if initViews never reached initSocket.
        if (client != null) client.close();
        super.onDestroy();
    }

    /**
     * The other side's messages show on the left with its logo, the user's own on the right.
     */
    private class ChatAdapter extends BaseQuickAdapter<ChatBean, BaseViewHolder> {
        public ChatAdapter(int layoutResId, List<ChatBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ChatBean item) {
            // Uses the same sender test as receive, so a message appears on the left exactly when
            // it would have been accepted as the peer's push.
            boolean fromOther = toUser.equals(item.getForm().getId());
            // Only type "text" shows its text; any other type shows the placeholder.
            String text = "text".equals(item.getMessage().getType()) ? item.getMessage().getContent().getText() : "[图片]";
            // Both sides get the same text and setGone picks which one is visible, so a recycled
            // row never keeps the other side's layout.
            helper.setGone(R.id.item_chat_left, fromOther)
                    .setGone(R.id.item_chat_right_tv, !fromOther)
                    .setText(R.id.item_chat_left_tv, text)
                    .setText(R.id.item_chat_right_tv, text);
            if (fromOther) {
                // The logo loads only into rows from the peer, since the user's own rows keep the
                // left side hidden.
                Glide.with(ChatActivity.this).load(logo).into((ImageView) helper.getView(R.id.item_chat_logo));
            }
        }
    }
}
