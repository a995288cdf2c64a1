/*
 * Sends the group-related network requests through MyLoader and routes each reply to the view.
 * These cover tab data, a list, coupon receipt, two detail lookups, collect and uncollect, and
 * share data. Every method follows one path: build a request, apply the view's bindLifecycle
 * transformer, then subscribe with a success and an error consumer. Typed replies with code 1 go
 * to a matching load method on the view; any other code sends the server's msg to showErrorMsg.
 * Throwables are converted by ExceptionHandle.handleException and passed to showErr. The list and
 * share requests also show a loading indicator while they run.
 */
package com.cybevo.jinmicang.presenter;

import com.cybevo.jinmicang.http.ExceptionHandle;
import com.cybevo.jinmicang.http.MyLoader;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.presenter.contract.GroupContract;
import com.google.gson.JsonObject;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.Map;

/**
 * The presenter keeps no fields. Each callback looks the view up again through getView() when it
 * runs, rather than holding a reference captured when the request was made.
 */
public class GroupPresenter extends GroupContract.Presenter {

    @Override
    public void getGroupTabData() {
        // A new MyLoader is made for each call. Nothing is sent until subscribe runs, and the
        // lifecycle transformer is applied before any handler is attached.
        new MyLoader().getGroupTabData()
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GroupTabModel>() {
                    @Override
                    public void accept(GroupTabModel groupTabModel) throws Exception {
                        String msg = groupTabModel.getMsg();
                        // Code 1 is the only success value. For example, a reply with code 0 skips
                        // loadTabData and shows the msg read just above. That msg is used only in
                        // this failure branch.
                        if (1 == groupTabModel.getCode()) {
                            getView().loadTabData(groupTabModel);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // In RxJava 2, an exception thrown inside the success consumer is also
                        // delivered here. That includes one thrown by a view method.
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getGroupList(Map<String, Object> params) {
        new MyLoader().getGroupList(params)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<GoodsModel>() {
                    @Override
                    public void accept(GoodsModel groupGoodsModel) throws Exception {
                        String msg = groupGoodsModel.getMsg();
                        // The same code 1 rule applies here. The GoodsModel is handed whole to
                        // loadGroupList.
                        if (1 == groupGoodsModel.getCode()) {
                            getView().loadGroupList(groupGoodsModel);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void receiveCoupon(final int position, int id) {
        new MyLoader().receiveCoupon(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        // The reply is read as raw JSON. Gson's get returns null for a missing
                        // key, so a reply without code or msg throws NullPointerException here.
                        // RxJava then routes that exception to the error consumer below, which
                        // shows it through showErr.
                        int code = jsonObject.get("code").getAsInt();
                        String msg = jsonObject.get("msg").getAsString();
                        if (1 == code) {
                            // On success the view receives the captured position and the server's
                            // message, not a parsed model.
                            getView().loadReceiveCouponRes(position, msg);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getGroupDetails(int id) {
        new MyLoader().getGroupDetails(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GroupDetailsModel>() {
                    @Override
                    public void accept(GroupDetailsModel groupDetailsModel) throws Exception {
                        String msg = groupDetailsModel.getMsg();
                        if (1 == groupDetailsModel.getCode()) {
                            getView().loadGroupDetails(groupDetailsModel);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getGroupGoodsDetails(int id) {
        new MyLoader().getGroupGoodsDetails(id)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<GroupGoodsDetailsModel>() {
                    @Override
                    public void accept(GroupGoodsDetailsModel groupGoodsDetailsModel) throws Exception {
                        String msg = groupGoodsDetailsModel.getMsg();
                        if (1 == groupGoodsDetailsModel.getCode()) {
                            getView().loadGroupGoodsDetails(groupGoodsDetailsModel);
                        } else {
                            getView().showErrorMsg(msg);
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void collectGoods(int id, String type) {
        // The request goes through doFocus. No code check is made here: the view receives the raw
        // JSON whatever its code, so any success test has to happen in loadCollectRes. No loading
        // indicator is used.
        new MyLoader().doFocus(id, type)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadCollectRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void unCollectGoods(int id, String type) {
        // This mirrors collectGoods, but the request goes through unFocus and the raw reply is
        // passed to loadUnCollectRes.
        new MyLoader().unFocus(id, type)
                .compose(getView().bindLifecycle())
                .subscribe(new Consumer<JsonObject>() {
                    @Override
                    public void accept(JsonObject jsonObject) throws Exception {
                        getView().loadUnCollectRes(jsonObject);
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getShare(int id, String type) {
        // type is a String here, while getShareImage takes an int type. Both wrap the request in
        // the loading indicator and both deliver a ShareModel.
        new MyLoader().getShare(id, type)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<ShareModel>() {
                    @Override
                    public void accept(ShareModel shareModel) throws Exception {
                        if (1 == shareModel.getCode()) {
                            getView().loadShareData(shareModel);
                        } else {
                            getView().showErrorMsg(shareModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }

    @Override
    public void getShareImage(int id, int type) {
        // This follows the same show, call, hide pattern as getShare. A successful ShareModel goes
        // to loadShareImage instead.
        new MyLoader().getShareImage(id, type)
                .compose(getView().bindLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) throws Exception {
                        getView().showLoading();
                    }
                })
                .doFinally(new Action() {
                    @Override
                    public void run() throws Exception {
                        getView().hideLoading();
                    }
                })
                .subscribe(new Consumer<ShareModel>() {
                    @Override
                    public void accept(ShareModel shareModel) throws Exception {
                        if (1 == shareModel.getCode()) {
                            getView().loadShareImage(shareModel);
                        } else {
                            getView().showErrorMsg(shareModel.getMsg());
                        }
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        getView().showErr(ExceptionHandle.handleException(throwable));
                    }
                });
    }
}
