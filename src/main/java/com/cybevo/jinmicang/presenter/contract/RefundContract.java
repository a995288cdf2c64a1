/*
 * Declares the refund MVP pair. The Presenter lists refunds, applies for them, edits, cancels and
 * deletes them, submits shipment details and uploads files. Each request has a View callback that
 * receives a model or a result string. Cancel and delete take a list position, matching the
 * position parameter of their callbacks.
 */
package com.cybevo.jinmicang.presenter.contract;

import com.cybevo.jinmicang.base.BasePresenter;
import com.cybevo.jinmicang.base.BaseView;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;

import java.io.File;
import java.util.List;
import java.util.Map;

public interface RefundContract {
    interface View extends BaseView{
        void loadRefundList(RefundListModel model);
        void loadRefundDetails(RefundDetailsModel model);
        void loadRefundHistory(RefundHistoryModel model);
        void loadRefundParams(RefundParamsModel model);
        void loadApplyRes(String model);
        void loadLoadRes(UpLoadFilesModel model);
        void loadCancleRes(String model,int position);
        void loadDelRes(String model,int position);
        void loadSubmitRes(String model);
    }
    abstract class Presenter extends BasePresenter<RefundContract.View>{
        public abstract void getRefundList(int page);
        public abstract void getRefundParams();
        public abstract void getRefundHistory(int rec_id);
        /**
         * applyRefund and editRefund both take a free-form parameter map, so the caller chooses
         * the keys sent with the request.
         */
        public abstract void applyRefund(Map<String, Object> params);
        public abstract void editRefund(Map<String, Object> params);
        /**
         * Files are passed as java.io.File objects together with a flag and a user id, and
         * loadLoadRes receives an UpLoadFilesModel.
         */
        public abstract void upLoadFiles(int flag,String userId, List<File> files);
        public abstract void getRefundDetails(int refund_id);
        public abstract void cancleRefund(int refund_id,int position);
        public abstract void delRefund(int refund_id,int position);
        public abstract void submitExpress(int express_id,String invoice_no,String shipping_code);
    }
}
