/*
 * Declares the app's HTTP API as a Retrofit interface. Each method maps one server endpoint to an
 * RxJava Observable, and Retrofit generates the implementation that builds the request from the
 * annotations. The calls cover accounts and login, catalog and shop browsing, cart, regular, group
 * and points orders, refunds, wallet, messages, sign-in, coupons and uploads. Most writes are
 * form-encoded POSTs and most reads are GETs with query strings; there is also one JSON PUT, two
 * multipart uploads and one streamed download. Responses are decoded either into model classes or
 * into raw Gson JsonObject values that callers read field by field.
 */
package com.cybevo.jinmicang.http.api;

import com.cybevo.jinmicang.model.AddressListModel;
import com.cybevo.jinmicang.model.ArticleListModel;
import com.cybevo.jinmicang.model.ArticleModel;
import com.cybevo.jinmicang.model.BankListModel;
import com.cybevo.jinmicang.model.BannerModel;
import com.cybevo.jinmicang.model.BillListModel;
import com.cybevo.jinmicang.model.CashModel;
import com.cybevo.jinmicang.model.CashRecordModel;
import com.cybevo.jinmicang.model.CategoryModel;
import com.cybevo.jinmicang.model.ChatHistoryModel;
import com.cybevo.jinmicang.model.CollectModel;
import com.cybevo.jinmicang.model.CommentListModel;
import com.cybevo.jinmicang.model.CouponCenterModel;
import com.cybevo.jinmicang.model.CouponListModel;
import com.cybevo.jinmicang.model.ExpressModel;
import com.cybevo.jinmicang.model.FastInputModel;
import com.cybevo.jinmicang.model.FeedBackListModel;
import com.cybevo.jinmicang.model.FocusShopModel;
import com.cybevo.jinmicang.model.FootPrintModel;
import com.cybevo.jinmicang.model.FriendListModel;
import com.cybevo.jinmicang.model.FriendModel;
import com.cybevo.jinmicang.model.GoodsDetailsModel;
import com.cybevo.jinmicang.model.GoodsForCouponModel;
import com.cybevo.jinmicang.model.GoodsModel;
import com.cybevo.jinmicang.model.GroupDetailsModel;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderDetailsModel;
import com.cybevo.jinmicang.model.GroupOrderListModel;
import com.cybevo.jinmicang.model.GroupTabModel;
import com.cybevo.jinmicang.model.GuessYouLikeModel;
import com.cybevo.jinmicang.model.HotKeyWordsModel;
import com.cybevo.jinmicang.model.JuBaoListModel;
import com.cybevo.jinmicang.model.MainModel;
import com.cybevo.jinmicang.model.MakeOrderModel;
import com.cybevo.jinmicang.model.MessageDataBean;
import com.cybevo.jinmicang.model.MessageListModel;
import com.cybevo.jinmicang.model.MyCommentListModel;
import com.cybevo.jinmicang.model.MyCouponModel;
import com.cybevo.jinmicang.model.NoticeExpressModel;
import com.cybevo.jinmicang.model.OrderDetailsModel;
import com.cybevo.jinmicang.model.OrderListModel;
import com.cybevo.jinmicang.model.OrderShowGroupModelForPrice;
import com.cybevo.jinmicang.model.OrderShowModel;
import com.cybevo.jinmicang.model.OrderShowModelForPrice;
import com.cybevo.jinmicang.model.OrderShowScoreModel;
import com.cybevo.jinmicang.model.OrderShowScoreModelForPrice;
import com.cybevo.jinmicang.model.RechargeRecordModel;
import com.cybevo.jinmicang.model.RefundDetailsModel;
import com.cybevo.jinmicang.model.RefundHistoryModel;
import com.cybevo.jinmicang.model.RefundListModel;
import com.cybevo.jinmicang.model.RefundParamsModel;
import com.cybevo.jinmicang.model.RegisterModel;
import com.cybevo.jinmicang.model.ReportModel;
import com.cybevo.jinmicang.model.RuleModel;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
import com.cybevo.jinmicang.model.ScoreMakeOrderModel;
import com.cybevo.jinmicang.model.ScoreRecordModel;
import com.cybevo.jinmicang.model.ScoreShopListModel;
import com.cybevo.jinmicang.model.ShareModel;
import com.cybevo.jinmicang.model.ShopChatModel;
import com.cybevo.jinmicang.model.ShopHomepageModel;
import com.cybevo.jinmicang.model.ShopInfoModel;
import com.cybevo.jinmicang.model.ShopListModel;
import com.cybevo.jinmicang.model.ShopNewGoodsModel;
import com.cybevo.jinmicang.model.SignDataModel;
import com.cybevo.jinmicang.model.SignModel;
import com.cybevo.jinmicang.model.SignRankingModel;
import com.cybevo.jinmicang.model.SortModel;
import com.cybevo.jinmicang.model.UcenterModel;
import com.cybevo.jinmicang.model.UpLoadFilesModel;
import com.cybevo.jinmicang.model.VersionModel;
import com.google.gson.JsonObject;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;
import retrofit2.http.Streaming;

/**
 * Retrofit builds requests only from these annotations, so this interface must go to a Retrofit
 * instance with an RxJava 2 call adapter and a converter that can produce both the model classes
 * and Gson's JsonObject. Each returned Observable is cold: nothing is sent until subscription, and
 * every new subscription sends the request again. Every path starts with a slash, so it replaces
 * any path on the base URL: a base URL ending in /v1/ still sends login to /api/user/login.
 */
public interface Apiservice {

    /**
     * Every map entry becomes one form field, with its value turned into text by toString.
     * Retrofit rejects a map holding a null key or null value with an IllegalArgumentException, so
     * callers must leave absent fields out of the map rather than putting null.
     */
    @FormUrlEncoded
    @POST("/api/user/register_new")
    Observable<RegisterModel> register(
            @FieldMap Map<String,Object> params
    );

    /**
     * Both arguments go out as form fields. Retrofit leaves a null String out of the body instead
     * of sending it empty, so a null password produces a request with only the account field.
     */
    @FormUrlEncoded
    @POST("/api/user/login")
    Observable<RegisterModel> loginByPwd(
            @Field("account")String account,
            @Field("password")String password
    );

    /**
     * Returns the same RegisterModel type as register and loginByPwd, so the results of
     * registration, password login and SMS-code login are read through one model.
     */
    @FormUrlEncoded
    @POST("/api/user/mobilelogin")
    Observable<RegisterModel> loginByCode(
            @Field("mobile")String mobile,
            @Field("captcha")String captcha
    );

    /**
     * Unlike the other logins, this is a GET that carries the code in the query string. The reply
     * arrives as a raw JsonObject, so its fields are read by hand rather than mapped into
     * RegisterModel.
     */
    @GET("/api/user/wxLogin")
    Observable<JsonObject> loginByWx(
            @Query("wx_code")String wx_code
    );

    @FormUrlEncoded
    @POST("/api/sms/send")
    Observable<JsonObject> getCode(
            @FieldMap Map<String,Object> params
    );

    /**
     * Takes the same free-form map as getCode. Nothing here names the keys, so the caller decides
     * which fields are sent, and the reply is an unmapped JsonObject.
     */
    @FormUrlEncoded
    @POST("/api/sms/onlyCheck")
    Observable<JsonObject> checkCode(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/user/resetpwd")
    Observable<JsonObject> alterPwd(
            @FieldMap Map<String,Object> params
    );

    /**
     * Sends the candidate password under the field name pwd. checkPayPwd sends the same field name
     * to its own endpoint, so the two calls differ only by path.
     */
    @FormUrlEncoded
    @POST("/api/user/checkloginpwd")
    Observable<JsonObject> checkLoginPwd(
            @Field("pwd")String pwd
    );

    @FormUrlEncoded
    @POST("/api/user/checkpaypwd")
    Observable<JsonObject> checkPayPwd(
            @Field("pwd")String pwd
    );

    @FormUrlEncoded
    @POST("/api/user/setpaypassword")
    Observable<JsonObject> alterPayPwd(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/user/changemobile")
    Observable<JsonObject> alterMobile(
            @FieldMap Map<String,Object> params
    );

    /**
     * Both values are query parameters. A null String is dropped from the URL entirely, so the
     * server sees a missing parameter rather than an empty one.
     */
    @GET("/api/system/version")
    Observable<VersionModel> checkVersion(
            @Query("type")String type,
            @Query("user_version")String user_version
    );

    /**
     * area_id is a primitive int, so it is always written to the query string, for example
     * area_id=0. Unlike a null modules string, it can never be left out.
     */
    @GET("/api/common/advertisement")
    Observable<BannerModel> getBanner(
            @Query("modules")String modules,
            @Query("area_id")int area_id
    );

    @GET("/api/common/category")
    Observable<SortModel> getSortData();

    @GET("/api/common/topCategory")
    Observable<GroupTabModel> getGroupTabData();

    /**
     * Takes no arguments, so each subscription sends an identical GET. The result can differ only
     * with server state or with anything the shared client adds outside this interface.
     */
    @GET("/api/user/index")
    Observable<UcenterModel> getUserInfo();

    @GET("/api/index/getIndexData")
    Observable<MainModel> getMainData();

    @FormUrlEncoded
    @POST("/api/user/profile")
    Observable<JsonObject> eidtUserInfo(
            @FieldMap Map<String,Object> params
    );

    @GET("/api/index/getChildrenCategory")
    Observable<CategoryModel> getChildrenCategory(
        @Query("pid")int pid
    );

    /**
     * Each map entry becomes a query parameter. For example, page=2 and cid=7 in the map yield
     * ?page=2&cid=7 in the map's iteration order. Retrofit throws on a null value rather than
     * skipping it.
     */
    @GET("/api/goods/goodsList")
    Observable<GoodsModel> getGoodsList(
        @QueryMap Map<String,Object> params
    );

    /**
     * Decodes into the same GoodsModel as getGoodsList and getGroupGoodsList, so all three goods
     * list queries share one response type while hitting different paths.
     */
    @GET("/api/goods/preferredGoods")
    Observable<GoodsModel> getSelfGoods(
        @QueryMap Map<String,Object> params
    );

    @GET("/api/goods/groupGoodsList")
    Observable<GoodsModel> getGroupGoodsList(
        @QueryMap Map<String,Object> params
    );

    @GET("/api/goods/goodsDetail")
    Observable<GoodsDetailsModel> getGoodsDetails(
        @Query("goods_id")int goods_id
    );

    /**
     * Group goods have their own detail endpoint and model, separate from getGoodsDetails,
     * although both take a single goods_id query parameter.
     */
    @GET("/api/goods/groupGoodsDetail")
    Observable<GroupGoodsDetailsModel> getGroupGoodsDetails(
            @Query("goods_id")int goods_id
    );

    @GET("/api/groups/groupsDetail")
    Observable<GroupDetailsModel> getGroupDetails(
            @Query("group_id")int group_id
    );

    /**
     * Starts the group order sequence. This call, groupOrderShowForPrice and makeGroupOrder each
     * send the selection as one pre-serialized goods_list string, so any structured list must be
     * encoded to text by the caller. The latter two also send address_id.
     */
    @FormUrlEncoded
    @POST("/api/groups/showOrder")
    Observable<OrderShowModel> groupOrderShow(
            @Field("goods_list")String goods_list
    );

    /**
     * Returns a price model distinct from the OrderShowModel of groupOrderShow, so the group
     * preview and the address-dependent totals come back as two separate types.
     */
    @FormUrlEncoded
    @POST("/api/groups/calculationOrder")
    Observable<OrderShowGroupModelForPrice> groupOrderShowForPrice(
            @Field("address_id")int address_id,
            @Field("goods_list")String goods_list
    );

    /**
     * address_id is a primitive int and is always sent, even as 0. goods_list is omitted from the
     * form if null.
     */
    @FormUrlEncoded
    @POST("/api/groups/createOrder")
    Observable<MakeOrderModel> makeGroupeOrder(
            @Field("address_id")int address_id,
            @Field("goods_list")String goods_list
    );

    @FormUrlEncoded
    @POST("/api/groups/createOrder")
    Observable<MakeOrderModel> makeGroupOrder(
            @Field("address_id")int address_id,
            @Field("goods_list")String goods_list
    );

    /**
     * status and page are both primitive ints and always appear in the query string, for example
     * ?status=0&page=1.
     */
    @GET("/api/groups/orderList")
    Observable<GroupOrderListModel> getGroupOrderList(
            @Query("status")int status,
            @Query("page")int page
    );

    @GET("/api/groups/orderDetail")
    Observable<GroupOrderDetailsModel> getGroupOrderDetails(
            @Query("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/groups/changeOrderAddress")
    Observable<JsonObject> alterGroupAddress(
            @Field("order_id")int order_id,
            @Field("address_id")int address_id
    );

    @FormUrlEncoded
    @POST("/api/groups/cancelOrder")
    Observable<JsonObject> cancleGroupOrder(
            @Field("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/groups/confirmOrder")
    Observable<JsonObject> receiveGroupOrder(
            @Field("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/groups/deleteOrder")
    Observable<JsonObject> delGroupOrder(
            @Field("order_id")int order_id
    );

    @GET("/api/groups/orderExpress")
    Observable<ExpressModel> getGroupExpressInfo(
            @Query("order_id")int order_id
    );

    /**
     * Uses a POST form body built from the map, while most other list reads here are GETs. Keys
     * and values follow the FieldMap rules: no null entries.
     */
    @FormUrlEncoded
    @POST("/api/shop/shopList")
    Observable<ShopListModel> getShopList(
            @FieldMap Map<String,Object> params
    );

    @GET("/api/shop/shopcategory")
    Observable<SortModel> getShopSortData(
        @Query("id")int id
    );

    /**
     * Sends the shop id and page number as form fields. Both are ints, so they are always present
     * in the body.
     */
    @FormUrlEncoded
    @POST("/api/shop/index")
    Observable<ShopHomepageModel> getShopHomepage(
        @Field("id")int id,
        @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/shop/shopinfo")
    Observable<ShopInfoModel> getShopInfo(
        @Field("id")int id
    );

    /**
     * Sends follow_id plus a type string. unFocus sends the same pair to cancelFollow, so a follow
     * and its undo take matching arguments.
     */
    @FormUrlEncoded
    @POST("/api/follow/follow")
    Observable<JsonObject> doFocus(
        @Field("follow_id")int follow_id,
        @Field("type")String type
    );

    @FormUrlEncoded
    @POST("/api/follow/cancelFollow")
    Observable<JsonObject> unFocus(
        @Field("follow_id")int follow_id,
        @Field("type")String type
    );


    @FormUrlEncoded
    @POST("/api/shop/shopgoods")
    Observable<ShopNewGoodsModel> getShopNewGoods(
            @FieldMap Map<String,Object> params
    );

    /**
     * Returns a raw JsonObject, so the location fields are read by the caller rather than mapped
     * to a model.
     */
    @GET("/api/shop/getShopLocation")
    Observable<JsonObject> getLocation(
            @Query("shop_id")int shop_id
    );

    @FormUrlEncoded
    @POST("/api/shop/shopgroups")
    Observable<ShopNewGoodsModel> getShopGroup(
            @FieldMap Map<String,Object> params
    );

    /**
     * The regular order list is a GET with query parameters, while the address list below pages
     * through a POST form. Callers must use the matching style for each.
     */
    @GET("/api/order/orderList")
    Observable<OrderListModel> getOrderList(
        @Query("status")int status,
        @Query("page")int page
    );

    @FormUrlEncoded
    @POST("/api/address/list")
    Observable<AddressListModel> getAddressList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/address/del")
    Observable<JsonObject> delAddress(
        @Field("id")int id
    );

    @FormUrlEncoded
    @POST("/api/address/add")
    Observable<JsonObject> addAddress(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/address/edit")
    Observable<JsonObject> editAddress(
            @FieldMap Map<String,Object> params
    );

    /**
     * Starts the regular order sequence, mirroring the group one: preview from goods_list, then
     * orderShowForPrice with an address, then makeOrder to create the order.
     */
    @FormUrlEncoded
    @POST("/api/order/showOrder")
    Observable<OrderShowModel> orderShow(
        @Field("goods_list")String goods_list
    );

    @FormUrlEncoded
    @POST("/api/order/calculationOrder")
    Observable<OrderShowModelForPrice> orderShowForPrice(
            @Field("address_id")int address_id,
            @Field("goods_list")String goods_list
    );

    /**
     * from_cart is a boolean, so Retrofit writes it into the form body as the text true or false.
     */
    @FormUrlEncoded
    @POST("/api/order/createOrder")
    Observable<MakeOrderModel> makeOrder(
            @Field("address_id")int address_id,
            @Field("from_cart")boolean from_cart,
            @Field("goods_list")String goods_list
    );

    @GET("/api/order/orderDetail")
    Observable<OrderDetailsModel> getOrderDetails(
        @Query("order_id")int order_id
    );

    @GET("/api/order/orderExpress")
    Observable<ExpressModel> getExpressInfo(
        @Query("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/order/changeOrderAddress")
    Observable<JsonObject> alterAddress(
        @Field("order_id")int order_id,
        @Field("address_id")int address_id
    );

    @FormUrlEncoded
    @POST("/api/order/cancelOrder")
    Observable<JsonObject> cancleOrder(
        @Field("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/order/deleteOrder")
    Observable<JsonObject> delOrder(
        @Field("order_id")int order_id
    );

    @FormUrlEncoded
    @POST("/api/order/confirmOrder")
    Observable<JsonObject> receiveOrder(
        @Field("order_id")int order_id
    );

    /**
     * Takes no input and returns the options model used when filling in a refund application.
     */
    @GET("/api/refund/getRefundParams")
    Observable<RefundParamsModel> getRefundParams();

    /**
     * The refund form is built entirely from the caller's map. editRefund uses the same approach
     * for changes, so both calls depend on the caller supplying the right keys.
     */
    @FormUrlEncoded
    @POST("/api/refund/addApply")
    Observable<JsonObject> applyRefund(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/refund/refundList")
    Observable<RefundListModel> getRefundList(
        @Field("page")int page
    );

    @GET("/api/refund/getRefundInfo")
    Observable<RefundDetailsModel> getRefundDetails(
        @Query("refund_id")int refund_id
    );

    @FormUrlEncoded
    @POST("/api/refund/closeRefund")
    Observable<JsonObject> cancleRefund(
        @Field("refund_id")int refund_id
    );

    @FormUrlEncoded
    @POST("/api/refund/deleteRefund")
    Observable<JsonObject> delRefund(
        @Field("refund_id")int refund_id
    );

    @FormUrlEncoded
    @POST("/api/refund/editRefund")
    Observable<JsonObject> editRefund(
            @FieldMap Map<String,Object> params
    );

    @GET("/api/refund/getRefundLog")
    Observable<RefundHistoryModel> getRefundHistory(
        @Query("refund_id")int refund_id
    );

    /**
     * Sends the return shipment for a refund as three form fields. A null express_name or
     * express_no is dropped from the body rather than sent empty.
     */
    @FormUrlEncoded
    @POST("/api/refund/submitExpress")
    Observable<JsonObject> submitExpress(
        @Field("refund_id")int refund_id,
        @Field("express_name")String express_name,
        @Field("express_no")String express_no
    );

    /**
     * The cart list comes back as a raw JsonObject, not a model class, so the caller parses its
     * structure itself.
     */
    @FormUrlEncoded
    @POST("/api/cart/cartList")
    Observable<JsonObject> getShopCarList(
        @Field("page")int page
    );

    /**
     * Sets the line's quantity to the given number rather than adding to it: cart_id and number
     * are both ints sent as form fields.
     */
    @FormUrlEncoded
    @POST("/api/cart/changeCartGoodsNumber")
    Observable<JsonObject> updateShopCar(
        @Field("cart_id")int cart_id,
        @Field("number")int number
    );

    /**
     * cart_id is typed String here but int in updateShopCar. The text is written to the form
     * exactly as the caller passes it.
     */
    @FormUrlEncoded
    @POST("/api/cart/delGoodsFromCart")
    Observable<JsonObject> delShopCar(
        @Field("cart_id")String cart_id
    );

    /**
     * number is a String, unlike the int quantity in updateShopCar, so the caller formats the
     * quantity before sending it.
     */
    @FormUrlEncoded
    @POST("/api/cart/addToCart")
    Observable<JsonObject> addShopCar(
        @Field("goods_id")int goods_id,
        @Field("sku_id")int sku_id,
        @Field("number")String number
    );

    @FormUrlEncoded
    @POST("/api/review/commentList")
    Observable<CommentListModel> getCommentList(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/review/addComment")
    Observable<JsonObject> doComment(
            @FieldMap Map<String,Object> params
    );

    /**
     * Payment parameters come entirely from the caller's map, and the reply is an unmapped
     * JsonObject.
     */
    @FormUrlEncoded
    @POST("/api/pay/paymentOrder")
    Observable<JsonObject> paymentOrder(
            @FieldMap Map<String,Object> params
    );

    /**
     * money goes out as a String, so the amount reaches the server exactly as the caller formatted
     * it. For example, 10.00 stays 10.00 instead of becoming 10.0 as a double would.
     */
    @FormUrlEncoded
    @POST("/api/pay/recharge")
    Observable<JsonObject> doRecharge(
            @Field("money")String money,
            @Field("pay_type")String pay_type
    );

    @FormUrlEncoded
    @POST("/api/article/list")
    Observable<ArticleListModel> getArticleList(
        @Field("page")int page,
        @Field("type")String type
    );

    @FormUrlEncoded
    @POST("/api/article/detail")
    Observable<ArticleModel> getArticleDetails(
        @Field("id")int id
    );

    /**
     * Like doRecharge, money is text, so its formatting is fixed by the caller. account_id is an
     * int that is always sent.
     */
    @FormUrlEncoded
    @POST("/api/cash/withdraw")
    Observable<JsonObject> doCash(
        @Field("account_id")int account_id,
        @Field("money")String money
    );

    @GET("/api/cash/initialCash")
    Observable<CashModel> initCash();

    @GET("/api/cash/log")
    Observable<CashRecordModel> cashRecord(
        @Query("page")int page
    );

    @GET("/api/cash/getAccount")
    Observable<BankListModel> getBankAccount();

    @FormUrlEncoded
    @POST("/api/cash/addAccount")
    Observable<JsonObject> addBankAccount(
            @FieldMap Map<String,Object> params
    );

    /**
     * Sends a single int under the field name ids. A caller can therefore remove one account per
     * call.
     */
    @FormUrlEncoded
    @POST("/api/cash/delAccount")
    Observable<JsonObject> delBankAccount(
        @Field("ids")int ids
    );

    @GET("/api/user/getFriendCount")
    Observable<FriendModel> getFriendData();

    @FormUrlEncoded
    @POST("/api/user/getFriends")
    Observable<FriendListModel> getFriendList(
        @Field("page")int page,
        @Field("user_id")int user_id
    );

    @GET("/api/common/qrCode/{text}/{size}")
    @Streaming
    Observable<ResponseBody> getQRCode(
        @Path("text")String text,
        @Path("size")int size
    );

    @FormUrlEncoded
    @POST("/api/user/moneyLog")
    Observable<BillListModel> getBillRecord(
        @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/user/rechargeLog")
    Observable<RechargeRecordModel> rechargeRecord(
        @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/user/followshoplist")
    Observable<FocusShopModel> getFocus(
        @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/user/followgoods")
    Observable<CollectModel> getCollect(
        @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/user/followgroups")
    Observable<CollectModel> getCollectGroup(
        @Field("page")int page
    );

    /**
     * type selects which footprint list the server returns. It is sent as text beside the page
     * number, and a null type is omitted.
     */
    @FormUrlEncoded
    @POST("/api/user/footlist")
    Observable<FootPrintModel> getFootPrint(
            @Field("page")int page,
            @Field("type")String type
    );

    @FormUrlEncoded
    @POST("/api/user/like")
    Observable<GuessYouLikeModel> getGuessYouLike(
        @Field("page")int page
    );

    /**
     * Pages through search keywords, with flag sent as a text field beside the page number.
     */
    @FormUrlEncoded
    @POST("/api/common/searchList")
    Observable<HotKeyWordsModel> getHotKeyWords(
        @Field("page")int page,
        @Field("flag")String flag
    );

    @FormUrlEncoded
    @POST("/api/user/footdel")
    Observable<JsonObject> delFootPrint(
        @Field("id")int id
    );

    /**
     * noticeMessageList, noticeExpressList and noticeSystemList all take only a page number and
     * decode into NoticeExpressModel, differing only by path.
     */
    @FormUrlEncoded
    @POST("/api/notice/noticeList")
    Observable<NoticeExpressModel> noticeMessageList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/notice/logisticsList")
    Observable<NoticeExpressModel> noticeExpressList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/notice/sysList")
    Observable<NoticeExpressModel> noticeSystemList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/notice/readFromType")
    Observable<JsonObject> readNotices(
            @Field("type")String type
    );

    @GET("/api/share/shareRegister")
    Observable<JsonObject> getShareRegister();

    @GET("/api/user/cancellation")
    Observable<JsonObject> cancleAccount();

    /**
     * id is sent as a String form field. A null value leaves the form with no fields at all.
     */
    @FormUrlEncoded
    @POST("/api/signin/dosign")
    Observable<JsonObject> doSign(
        @Field("id")String id
    );

    @GET("/api/signin/total")
    Observable<SignModel> getSignData();

    /**
     * The month is passed as text and written to the form as given, so its format is the caller's
     * choice.
     */
    @FormUrlEncoded
    @POST("/api/signin/getMonthSign")
    Observable<SignDataModel> getSignDataByMonth(
        @Field("month")String month
    );

    @GET("/api/signin/rank")
    Observable<SignRankingModel> getSignRanking();

    @GET("/api/user/getUserLevelInfo")
    Observable<RuleModel> getRuleData();

    @FormUrlEncoded
    @POST("/api/signin/scoreLog")
    Observable<ScoreRecordModel> getScoreRecord(
        @Field("page")int page,
        @Field("type")String type
    );

    /**
     * Three place names go in the query string and the result is a raw JsonObject. Any name passed
     * as null is omitted from the URL.
     */
    @GET("/api/common/getAreaId")
    Observable<JsonObject> getAreaId(
            @Query("province")String province,
            @Query("city")String city,
            @Query("area")String area
    );

    @GET("/api/notice/index")
    Observable<MessageDataBean> getMessageData();

    @FormUrlEncoded
    @POST("/api/notice/getShopChat")
    Observable<ShopChatModel> getShopChat(
        @Field("shop_id")int shop_id,
        @Field("type")String type
    );

    @FormUrlEncoded
    @POST("/api/notice/msgList")
    Observable<MessageListModel> getMessageList(
        @Field("page")int page
    );

    /**
     * Pages through the chat history with one shop. shop_id and page are both ints and always
     * present.
     */
    @FormUrlEncoded
    @POST("/api/notice/history")
    Observable<ChatHistoryModel> getHistoryMessage(
            @Field("shop_id")int shop_id,
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/notice/read")
    Observable<JsonObject> readAllMessage(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/notice/readNotice")
    Observable<JsonObject> readNotice(
            @Field("id")int id
    );

    /**
     * The only JSON call here: the caller's RequestBody is sent as the PUT body. The Content-Type
     * declared on this method is applied to the request in place of whatever media type that body
     * carries.
     */
    @Headers("Content-Type: application/json")
    @PUT("/api/report/up")
    Observable<JsonObject> upMessage(
            @Body RequestBody body
    );

    @FormUrlEncoded
    @POST("/api/notice/send")
    Observable<JsonObject> sendMessage(
            @Field("message")String message,
            @Field("type")String type
    );

    /**
     * Sends the client_id string as a form field and returns an unmapped JsonObject.
     */
    @FormUrlEncoded
    @POST("/api/notice/bind")
    Observable<JsonObject> bindSocket(
        @Field("client_id")String client_id
    );

    @GET("/api/notice/state")
    Observable<JsonObject> checkState();

    /**
     * Reports through a GET with two int query parameters, so both are always in the URL, even as
     * 0.
     */
    @GET("/api/notice/report")
    Observable<JsonObject> report(
            @Query("report_type")int report_type,
            @Query("report_chat_id")int report_chat_id
    );

    @GET("/api/notice/reportType")
    Observable<ReportModel> getReportType();

    /**
     * Each annotated RequestBody becomes a form-data part named type or pathname. The unnamed
     * MultipartBody.Part carries its own name and filename, so the caller must build it with them.
     */
    @Multipart
    @POST("/api/common/upload")
    Observable<UpLoadFilesModel> upLoadFile(
        @Part("type")RequestBody type,
        @Part("pathname")RequestBody pathname,
        @Part MultipartBody.Part file
    );

    /**
     * Same as upLoadFile, but every element of the array is added as its own file part. An empty
     * array sends only the type and pathname parts.
     */
    @Multipart
    @POST("/api/common/uploadMany")
    Observable<UpLoadFilesModel> upLoadFiles(
            @Part("type") RequestBody type,
            @Part("pathname")RequestBody pathname,
            @Part MultipartBody.Part[] file
    );

    @FormUrlEncoded
    @POST("/api/complaint/save")
    Observable<JsonObject> doJuBao(
            @FieldMap Map<String,Object> params
    );

    @FormUrlEncoded
    @POST("/api/complaint/list")
    Observable<JuBaoListModel> getJuBaoList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/complaint/reason")
    Observable<FastInputModel> getJuBaoReason(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/feedback/list")
    Observable<FeedBackListModel> getFeedBackList(
            @Field("page")int page
    );

    @FormUrlEncoded
    @POST("/api/feedback/content")
    Observable<FastInputModel> getFastInputList(
            @Field("id")int id
    );

    @FormUrlEncoded
    @POST("/api/feedback/save")
    Observable<JsonObject> doFeedBack(
            @FieldMap Map<String,Object> params
    );

    @GET("/api/index/getHelpData")
    Observable<JsonObject> getHelpData();

    /**
     * Points-shop goods are queried with a free-form QueryMap, following the same null-value rules
     * as getGoodsList.
     */
    @GET("/api/integral/goodsList")
    Observable<ScoreShopListModel> getScoreShopGoods(
            @QueryMap Map<String,Object> params
    );

    @GET("/api/integral/goodsDetail")
    Observable<ScoreGoodsDetailsModel> getScoreGoodsDetails(
            @Query("goods_id")int goods_id
    );

    /**
     * Starts the points order sequence, mirroring the regular and group ones: preview from
     * goods_list, then scoreOrderShowForPrice with an address, then makeScoreOrder. Each step
     * returns its own points-specific model.
     */
    @FormUrlEncoded
    @POST("/api/integral/showOrder")
    Observable<OrderShowScoreModel> scoreOrderShow(
            @Field("goods_list") String goods_list
    );

    @FormUrlEncoded
    @POST("/api/integral/calculationOrder")
    Observable<OrderShowScoreModelForPrice> scoreOrderShowForPrice(
            @Field("address_id") int address_id,
            @Field("goods_list") String goods_list
    );

    @FormUrlEncoded
    @POST("/api/integral/createOrder")
    Observable<ScoreMakeOrderModel> makeScoreOrder(
            @Field("address_id") int address_id,
            @Field("goods_list") String goods_list
    );

    @GET("/api/share/getShare")
    Observable<ShareModel> getShare(
            @Query("share_id")int share_id,
            @Query("type")String type
    );

    /**
     * is_integral_goods is a primitive int, so the flag is always sent, for example 0 or 1.
     */
    @GET("/api/share/getShareImg")
    Observable<ShareModel> getShareImage(
            @Query("goods_id")int goods_id,
            @Query("is_integral_goods")int is_integral_goods
    );

    /**
     * recommend_switch is a primitive int form field, so the switch state must be encoded as a
     * number by the caller.
     */
    @FormUrlEncoded
    @POST("/api/user/changeRecommendSwitch")
    Observable<JsonObject> changeRecommendSwitch(
            @Field("recommend_switch")int recommend_switch
    );

    @FormUrlEncoded
    @POST("/api/coupon/couponList")
    Observable<CouponCenterModel> getCouponList(
            @Field("type") String type,
            @Field("page") int page
    );

    @FormUrlEncoded
    @POST("/api/coupon/receiveCoupon")
    Observable<JsonObject> receiveCoupon(
            @Field("coupon_id") int coupon_id
    );

    @FormUrlEncoded
    @POST("/api/coupon/myCouponList")
    Observable<MyCouponModel> getMyCouponList(
            @Field("type") String type
    );

    /**
     * price is a double written with Double.toString. So 12.5 goes out as 12.5, but any value of
     * ten million or more switches to scientific notation, for example 1.0E7.
     */
    @FormUrlEncoded
    @POST("/api/coupon/getGoodsCouponList")
    Observable<CouponListModel> getGoodsCouponList(
            @Field("goods_id") int goods_id,
            @Field("shop_id") int shop_id,
            @Field("price") double price
    );

    /**
     * Lists goods usable with one coupon, paged. Both values are ints and always appear in the
     * query string.
     */
    @GET("/api/goods/couponGoods")
    Observable<GoodsForCouponModel> getCouponGoods(
            @Query("coupon_id") int coupon_id,
            @Query("page") int page
    );

    /**
     * Pages through the signed-in user's own comments. Only the page number is sent, so which
     * user's comments come back is not chosen by any argument here.
     */
    @FormUrlEncoded
    @POST("/api/review/myCommentList")
    Observable<MyCommentListModel> getMyCommentList(
            @Field("page") int page
    );

}
