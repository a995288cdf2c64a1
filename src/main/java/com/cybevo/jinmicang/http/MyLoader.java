/*
 * Wraps each call on the Retrofit-built Apiservice proxy in an RxJava Observable for the rest of
 * the app. Every public method gets an Observable from one service method, adds an identity map
 * step, and returns the stream passed through observe, which comes from ObjectLoader. The two
 * upload methods also build their multipart parts here. Most other methods hand their arguments to
 * the service unchanged. The only state is the service proxy, fixed by the constructor. The
 * constructor compares the stored token with MyApplication.curToken, so a loader built before the
 * stored token changes keeps the proxy it created then.
 */
package com.cybevo.jinmicang.http;

import com.cybevo.jinmicang.MyApplication;
import com.cybevo.jinmicang.base.BaseApplication;
import com.cybevo.jinmicang.http.api.Apiservice;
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
import com.cybevo.jinmicang.utils.TLog;
import com.google.gson.JsonObject;

import io.reactivex.Observable;
import io.reactivex.functions.Function;

import java.io.File;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * Extends ObjectLoader so that every request can go through its observe method. Each public method
 * builds and returns an Observable from a single service call. None of them keeps anything between
 * calls.
 */
public class MyLoader extends ObjectLoader {

    /**
     * Service proxy created once in the constructor and never reassigned. Every method of this
     * loader uses whatever RetrofitManager.getInstance returned at construction time.
     */
    private Apiservice mMyService;

    public MyLoader(){
        // Logs the uid read from BaseApplication, with 0 passed as the fallback argument, turned
        // into text by appending an empty string.
        TLog.error((int)BaseApplication.get("uid", 0)+"");
        // An empty stored token clears the shared RetrofitManager instance. Because this test runs
        // first, the String cast and the curToken comparison below only run when the token is
        // non-empty.
        if ("".equals(BaseApplication.get("token", ""))){
            RetrofitManager.setGetInstance(null);
        }else if (!((String)BaseApplication.get("token", "")).equals(MyApplication.curToken)){
            RetrofitManager.setGetInstance(null);
        }
        // Runs after any reset, so the proxy is created from whatever getInstance returns once a
        // cleared instance is gone. If neither branch fired, the existing instance is reused as
        // is.
        mMyService = RetrofitManager.getInstance().create(Apiservice.class);


    }

    /**
     * Sends one file and two text fields as a single multipart request. The file part and both
     * text parts are built here before the service call.
     */
    public Observable<UpLoadFilesModel> upLoadFile (int type, String res, File file) {

        // The whole file becomes the part body under a multipart/form-data media type. OkHttp
        // reads the file contents when the request body is written, so the file must still exist
        // when the request actually goes out, not just when this method runs.
        RequestBody requestFile = RequestBody.create(MediaType.parse("multipart/form-data"), file);

        // MultipartBody.Part is used to send also the actual file name
        MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // add another part within the multipart request
        RequestBody type1 = RequestBody.create(MediaType.parse("multipart/form-data"), type+"");
        // Both values become plain-text parts by string concatenation. So type 3 is sent as "3",
        // and a null res is sent as the four characters "null" rather than being left out.
        RequestBody res1 = RequestBody.create(MediaType.parse("multipart/form-data"), res+"");

        // The map step is an identity function: it returns each UpLoadFilesModel unchanged, so the
        // emitted value is exactly what the service produced. Every other method in this class
        // repeats this pattern with its own model type.
        return observe(mMyService.upLoadFile(type1,res1,body).map(new Function<UpLoadFilesModel, UpLoadFilesModel>() {
            @Override
            public UpLoadFilesModel apply(UpLoadFilesModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Multi-file variant of upLoadFile. It creates one part per list element, all under the same
     * field name, plus the same type and res text parts.
     */
    public Observable<UpLoadFilesModel> upLoadFiles (int type, String res, List<File> files) {
        // The array is sized from the list. An empty list sends only the type and res parts, and a
        // null list throws before any request is built.
        MultipartBody.Part[] parts = new MultipartBody.Part[files.size()];
//创建多个Part
        int n=0;
        // n advances in step with i, so each part lands at the same index as its file. With three
        // files, slots 0, 1 and 2 are filled and none stays null.
        for (int i=0;i<files.size();i++) {
            File file = files.get(i);
            RequestBody imgBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
            // Every part uses the same key file[] and keeps that file's own name as its filename.
            // Two files with the same name are still sent as two separate parts.
            parts[n] = MultipartBody.Part.createFormData("file[]", file.getName(), imgBody);
            n++;
        }
        // add another part within the multipart request
        RequestBody type1 = RequestBody.create(MediaType.parse("multipart/form-data"), type+"");
        RequestBody res1 = RequestBody.create(MediaType.parse("multipart/form-data"), res+"");

        // The whole parts array goes to the service in one call, after the two text parts. The
        // result takes the same identity map and observe path as the single-file upload.
        return observe(mMyService.upLoadFiles(type1,res1,parts).map(new Function<UpLoadFilesModel, UpLoadFilesModel>() {
            @Override
            public UpLoadFilesModel apply(UpLoadFilesModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Passes the caller's map to the service as is. The loader adds no keys, so every field the
     * request needs must already be in the map.
     */
    public Observable<JsonObject> getCode (Map<String, Object> map) {
        return observe(mMyService.getCode(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Same map pass-through as getCode, yielding a raw JsonObject. The caller must read any status
     * or message fields from the JSON itself.
     */
    public Observable<JsonObject> checkCode (Map<String, Object> map) {
        return observe(mMyService.checkCode(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Unlike getCode and checkCode, the reply arrives as a RegisterModel. The two login methods
     * below return that same model type.
     */
    public Observable<RegisterModel> register (Map<String, Object> map) {
        return observe(mMyService.register(map).map(new Function<RegisterModel, RegisterModel>() {
            @Override
            public RegisterModel apply(RegisterModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Mobile and msgcode are forwarded as two separate arguments in that order. No trimming or
     * validation happens here, so empty strings reach the service unchanged.
     */
    public Observable<RegisterModel> loginByCode (String mobile, String msgcode) {
        return observe(mMyService.loginByCode(mobile, msgcode).map(new Function<RegisterModel, RegisterModel>() {
            @Override
            public RegisterModel apply(RegisterModel models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Shares RegisterModel with register and loginByCode, so one handler can process all three
     * replies. The password is passed through untouched.
     */
    public Observable<RegisterModel> loginByPwd (String mobile, String pwd) {
        return observe(mMyService.loginByPwd(mobile, pwd).map(new Function<RegisterModel, RegisterModel>() {
            @Override
            public RegisterModel apply(RegisterModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Returns an untyped JsonObject instead of RegisterModel. Its result cannot go to a
     * RegisterModel handler without parsing the JSON first.
     */
    public Observable<JsonObject> loginByWx (String code) {
        return observe(mMyService.loginByWx(code).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Arguments go to the service in the order keyword, then cat. getHotKeyWords below takes the
     * same kinds of values in the opposite order, so check which one you are calling.
     */
    public Observable<BannerModel> getBanner (String keyword, int cat) {
        return observe(mMyService.getBanner(keyword,cat).map(new Function<BannerModel, BannerModel>() {
            @Override
            public BannerModel apply(BannerModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes cat before keyword, the reverse of getBanner, and forwards them in that order.
     */
    public Observable<HotKeyWordsModel> getHotKeyWords (int cat, String keyword) {
        return observe(mMyService.getHotKeyWords(cat,keyword).map(new Function<HotKeyWordsModel, HotKeyWordsModel>() {
            @Override
            public HotKeyWordsModel apply(HotKeyWordsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Map-based query. Paging and filter keys come entirely from the caller, and the ShopListModel
     * is emitted unchanged.
     */
    public Observable<ShopListModel> getShopList (Map<String,Object> map) {
        return observe(mMyService.getShopList(map).map(new Function<ShopListModel, ShopListModel>() {
            @Override
            public ShopListModel apply(ShopListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Has no parameters. Compare getShopSortData below, which returns the same SortModel type for
     * a given shop_id.
     */
    public Observable<SortModel> getSortData () {
        return observe(mMyService.getSortData().map(new Function<SortModel, SortModel>() {
            @Override
            public SortModel apply(SortModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same SortModel type as getSortData, with shop_id as the only forwarded argument, so one
     * consumer can handle either result.
     */
    public Observable<SortModel> getShopSortData (int shop_id) {
        return observe(mMyService.getShopSortData(shop_id).map(new Function<SortModel, SortModel>() {
            @Override
            public SortModel apply(SortModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map-driven list query emitting GoodsModel. getSelfGoods, getGroupList and getGroupGoodsList
     * produce the same model type from their own service calls.
     */
    public Observable<GoodsModel> getGoodsList (Map<String,Object> map) {
        return observe(mMyService.getGoodsList(map).map(new Function<GoodsModel, GoodsModel>() {
            @Override
            public GoodsModel apply(GoodsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Calls a different service method from getGoodsList but yields the same GoodsModel. Callers
     * can switch between the two by changing only the call.
     */
    public Observable<GoodsModel> getSelfGoods(Map<String,Object> map) {
        return observe(mMyService.getSelfGoods(map).map(new Function<GoodsModel, GoodsModel>() {
            @Override
            public GoodsModel apply(GoodsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and emits GroupTabModel unchanged, through the same identity map and
     * observe path as the rest.
     */
    public Observable<GroupTabModel> getGroupTabData () {
        return observe(mMyService.getGroupTabData().map(new Function<GroupTabModel, GroupTabModel>() {
            @Override
            public GroupTabModel apply(GroupTabModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Issues exactly the same service call as getGroupGoodsList below, getGroupGoodsList on the
     * service. For the same map, the two loader methods send identical requests.
     */
    public Observable<GoodsModel> getGroupList (Map<String,Object> map) {
        return observe(mMyService.getGroupGoodsList(map).map(new Function<GoodsModel, GoodsModel>() {
            @Override
            public GoodsModel apply(GoodsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards the map to the service's getGroupGoodsList and emits the GoodsModel unchanged.
     */
    public Observable<GoodsModel> getGroupGoodsList (Map<String,Object> map) {
        return observe(mMyService.getGroupGoodsList(map).map(new Function<GoodsModel, GoodsModel>() {
            @Override
            public GoodsModel apply(GoodsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Detail lookups by int id all follow one shape. The id is forwarded unchecked, so zero or
     * negative ids reach the service as they are.
     */
    public Observable<GoodsDetailsModel> getGoodsDetails (int id) {
        return observe(mMyService.getGoodsDetails(id).map(new Function<GoodsDetailsModel, GoodsDetailsModel>() {
            @Override
            public GoodsDetailsModel apply(GoodsDetailsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Same single-id shape as getGoodsDetails, but it calls its own service method and yields
     * ScoreGoodsDetailsModel.
     */
    public Observable<ScoreGoodsDetailsModel> getScoreGoodsDetails (int id) {
        return observe(mMyService.getScoreGoodsDetails(id).map(new Function<ScoreGoodsDetailsModel, ScoreGoodsDetailsModel>() {
            @Override
            public ScoreGoodsDetailsModel apply(ScoreGoodsDetailsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes one int id and yields GroupDetailsModel. getGroupGoodsDetails below uses a different
     * service method and model despite the same parameter.
     */
    public Observable<GroupDetailsModel> getGroupDetails (int id) {
        return observe(mMyService.getGroupDetails(id).map(new Function<GroupDetailsModel, GroupDetailsModel>() {
            @Override
            public GroupDetailsModel apply(GroupDetailsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Distinct from getGroupDetails: its service method and model type differ, though both take a
     * single int id.
     */
    public Observable<GroupGoodsDetailsModel> getGroupGoodsDetails (int id) {
        return observe(mMyService.getGroupGoodsDetails(id).map(new Function<GroupGoodsDetailsModel, GroupGoodsDetailsModel>() {
            @Override
            public GroupGoodsDetailsModel apply(GroupGoodsDetailsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards the id and emits ExpressModel. getGroupExpressInfo returns the same type, so one
     * consumer can show either result.
     */
    public Observable<ExpressModel> getExpressInfo (int id) {
        return observe(mMyService.getExpressInfo(id).map(new Function<ExpressModel, ExpressModel>() {
            @Override
            public ExpressModel apply(ExpressModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Calls the service's getGroupExpressInfo but yields the same ExpressModel as getExpressInfo.
     */
    public Observable<ExpressModel> getGroupExpressInfo (int id) {
        return observe(mMyService.getGroupExpressInfo(id).map(new Function<ExpressModel, ExpressModel>() {
            @Override
            public ExpressModel apply(ExpressModel models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Paired with unFocus below. Both take an int id and a type string in the same order and
     * return raw JSON.
     */
    public Observable<JsonObject> doFocus (int id, String type) {
        return observe(mMyService.doFocus(id, type).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards the single id and returns raw JSON, so the caller reads the outcome from the
     * JsonObject.
     */
    public Observable<JsonObject> receiveCoupon (int id) {
        return observe(mMyService.receiveCoupon(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * id comes before page. Page is forwarded as given, with no default or lower bound applied
     * here.
     */
    public Observable<GoodsForCouponModel> getCouponGoods (int id, int page) {
        return observe(mMyService.getCouponGoods(id, page).map(new Function<GoodsForCouponModel, GoodsForCouponModel>() {
            @Override
            public GoodsForCouponModel apply(GoodsForCouponModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * The token here is an explicit argument from the caller, separate from the stored token the
     * constructor checks. Price travels as a String, so no numeric conversion or rounding happens
     * in this class.
     */
    public Observable<JsonObject> doRecharge (String price, String token) {
        return observe(mMyService.doRecharge(price, token).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and yields ReportModel. report below sends the chosen id and type back as
     * ints.
     */
    public Observable<ReportModel> getReportType () {
        return observe(mMyService.getReportType().map(new Function<ReportModel, ReportModel>() {
            @Override
            public ReportModel apply(ReportModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Both id and type are ints here, unlike doFocus and unFocus, where type is a String.
     */
    public Observable<JsonObject> report (int id, int type) {
        return observe(mMyService.report(id, type).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Mirror of doFocus: same id and type order, and a raw JsonObject result.
     */
    public Observable<JsonObject> unFocus (int id, String type) {
        return observe(mMyService.unFocus(id, type).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Argument order is num, goods_id, spec. Swapping the two ints still compiles but sends the
     * values in the wrong slots, so keep this order when changing callers.
     */
    public Observable<JsonObject> addShopCar (int num, int goods_id, String spec) {
        return observe(mMyService.addShopCar(num, goods_id, spec).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes an int id and a type string and yields ShareModel.
     */
    public Observable<ShareModel> getShare (int id, String type) {
        return observe(mMyService.getShare(id, type).map(new Function<ShareModel, ShareModel>() {
            @Override
            public ShareModel apply(ShareModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Returns the same ShareModel as getShare, but keyed by two int ids instead of an id and a
     * type string.
     */
    public Observable<ShareModel> getShareImage (int id, int goods_id) {
        return observe(mMyService.getShareImage(id,goods_id).map(new Function<ShareModel, ShareModel>() {
            @Override
            public ShareModel apply(ShareModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Returns raw JSON rather than a model, so the caller parses the rows itself. Page goes
     * through with no bound.
     */
    public Observable<JsonObject> getShopCarList (int page) {
        return observe(mMyService.getShopCarList(page).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards id, then num. No bound check is applied, so a zero or negative num reaches the
     * service unchanged.
     */
    public Observable<JsonObject> updateShopCar (int id, int num) {
        return observe(mMyService.updateShopCar(id, num).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes the id as a String rather than an int and passes it through unchanged. Any formatting
     * of the value is left to the caller.
     */
    public Observable<JsonObject> delShopCar (String id) {
        return observe(mMyService.delShopCar(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments. The request carries nothing but what the proxy chosen in the constructor
     * adds, and the UcenterModel comes back unchanged.
     */
    public Observable<UcenterModel> getUserInfo () {
        return observe(mMyService.getUserInfo().map(new Function<UcenterModel, UcenterModel>() {
            @Override
            public UcenterModel apply(UcenterModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only list query emitting GuessYouLikeModel, forwarded without any default page.
     */
    public Observable<GuessYouLikeModel> getGuessYouLike (int page) {
        return observe(mMyService.getGuessYouLike(page).map(new Function<GuessYouLikeModel, GuessYouLikeModel>() {
            @Override
            public GuessYouLikeModel apply(GuessYouLikeModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query. getCollectGroup below returns the same CollectModel type from a different
     * service method.
     */
    public Observable<CollectModel> getCollect (int page) {
        return observe(mMyService.getCollect(page).map(new Function<CollectModel, CollectModel>() {
            @Override
            public CollectModel apply(CollectModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same CollectModel as getCollect, taken from the service's getCollectGroup call.
     */
    public Observable<CollectModel> getCollectGroup (int page) {
        return observe(mMyService.getCollectGroup(page).map(new Function<CollectModel, CollectModel>() {
            @Override
            public CollectModel apply(CollectModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards page and the delete string together, in that order. delFootPrint below is a
     * separate call that takes an int id.
     */
    public Observable<FootPrintModel> getFootPrint (int page, String delete) {
        return observe(mMyService.getFootPrint(page, delete).map(new Function<FootPrintModel, FootPrintModel>() {
            @Override
            public FootPrintModel apply(FootPrintModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, raw JsonObject result.
     */
    public Observable<JsonObject> delFootPrint (int id) {
        return observe(mMyService.delFootPrint(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, emitting ShopInfoModel unchanged.
     */
    public Observable<ShopInfoModel> getShopInfo (int id) {
        return observe(mMyService.getShopInfo(id).map(new Function<ShopInfoModel, ShopInfoModel>() {
            @Override
            public ShopInfoModel apply(ShopInfoModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query yielding FocusShopModel.
     */
    public Observable<FocusShopModel> getFocus (int page) {
        return observe(mMyService.getFocus(page).map(new Function<FocusShopModel, FocusShopModel>() {
            @Override
            public FocusShopModel apply(FocusShopModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards id, then grade, both ints, so swapping them still compiles but sends them reversed.
     */
    public Observable<ShopHomepageModel> getShopHomepage (int id, int grade) {
        return observe(mMyService.getShopHomepage(id, grade).map(new Function<ShopHomepageModel, ShopHomepageModel>() {
            @Override
            public ShopHomepageModel apply(ShopHomepageModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map-driven query. getShopGroup below returns the same ShopNewGoodsModel from a different
     * service method.
     */
    public Observable<ShopNewGoodsModel> getShopNewGoods (Map<String,Object> map) {
        return observe(mMyService.getShopNewGoods(map).map(new Function<ShopNewGoodsModel, ShopNewGoodsModel>() {
            @Override
            public ShopNewGoodsModel apply(ShopNewGoodsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same ShopNewGoodsModel as getShopNewGoods, fetched through the service's getShopGroup.
     */
    public Observable<ShopNewGoodsModel> getShopGroup (Map<String,Object> map) {
        return observe(mMyService.getShopGroup(map).map(new Function<ShopNewGoodsModel, ShopNewGoodsModel>() {
            @Override
            public ShopNewGoodsModel apply(ShopNewGoodsModel models) throws Exception {
                return models;
            }
        }));
    }



    /**
     * Address fields come entirely from the caller's map. editAddress below takes a map the same
     * way, while delAddress needs only an int id.
     */
    public Observable<JsonObject> addAddress (Map<String, Object> map) {
        return observe(mMyService.addAddress(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query yielding AddressListModel.
     */
    public Observable<AddressListModel> getAddressList (int page) {
        return observe(mMyService.getAddressList(page).map(new Function<AddressListModel, AddressListModel>() {
            @Override
            public AddressListModel apply(AddressListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Map pass-through like addAddress. Whatever key the service uses to pick the record must be
     * in the map, since none is added here.
     */
    public Observable<JsonObject> editAddress (Map<String,Object> map) {
        return observe(mMyService.editAddress(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, raw JSON result.
     */
    public Observable<JsonObject> delAddress (int id) {
        return observe(mMyService.delAddress(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }



    /**
     * Forwards the map to the service method of the same spelling and returns raw JSON.
     */
    public Observable<JsonObject> eidtUserInfo (Map<String,Object> map) {
        return observe(mMyService.eidtUserInfo(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }



    /**
     * Map pass-through with a raw JSON reply. getCommentList below also takes a map but parses its
     * reply into CommentListModel.
     */
    public Observable<JsonObject> doComment (Map<String,Object> map) {
        return observe(mMyService.doComment(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Map-driven query yielding CommentListModel.
     */
    public Observable<CommentListModel> getCommentList (Map<String,Object> map) {
        return observe(mMyService.getCommentList(map).map(new Function<CommentListModel, CommentListModel>() {
            @Override
            public CommentListModel apply(CommentListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only variant yielding MyCommentListModel, a different type from getCommentList.
     */
    public Observable<MyCommentListModel> getMyCommentList (int page) {
        return observe(mMyService.getMyCommentList(page).map(new Function<MyCommentListModel, MyCommentListModel>() {
            @Override
            public MyCommentListModel apply(MyCommentListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards goods_id, shop_id and amount in that order. amount is a double and passes through
     * without rounding, so 19.9 leaves this class as that same double.
     */
    public Observable<CouponListModel> getGoodsCouponList (int goods_id, int shop_id, double amount) {
        return observe(mMyService.getGoodsCouponList(goods_id, shop_id, amount).map(new Function<CouponListModel, CouponListModel>() {
            @Override
            public CouponListModel apply(CouponListModel models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Map pass-through, raw JSON result.
     */
    public Observable<JsonObject> doFeedBack (Map<String,Object> map) {
        return observe(mMyService.doFeedBack(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Map pass-through, raw JSON result. getJuBaoList and getJuBaoReason below are the page-based
     * reads.
     */
    public Observable<JsonObject> doJuBao (Map<String,Object> map) {
        return observe(mMyService.doJuBao(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards order_id, express_work and express_no in that order. Both strings go through
     * unchanged, including empty ones.
     */
    public Observable<JsonObject> submitExpress (int order_id, String express_work, String express_no) {
        return observe(mMyService.submitExpress(order_id, express_work, express_no).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query yielding FeedBackListModel.
     */
    public Observable<FeedBackListModel> getFeedBackList (int page) {
        return observe(mMyService.getFeedBackList(page).map(new Function<FeedBackListModel, FeedBackListModel>() {
            @Override
            public FeedBackListModel apply(FeedBackListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only query yielding JuBaoListModel.
     */
    public Observable<JuBaoListModel> getJuBaoList (int page) {
        return observe(mMyService.getJuBaoList(page).map(new Function<JuBaoListModel, JuBaoListModel>() {
            @Override
            public JuBaoListModel apply(JuBaoListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only query yielding FastInputModel. getJuBaoReason below returns the same type.
     */
    public Observable<FastInputModel> getFastInputList (int page) {
        return observe(mMyService.getFastInputList(page).map(new Function<FastInputModel, FastInputModel>() {
            @Override
            public FastInputModel apply(FastInputModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Same FastInputModel as getFastInputList, from the service's getJuBaoReason call.
     */
    public Observable<FastInputModel> getJuBaoReason (int page) {
        return observe(mMyService.getJuBaoReason(page).map(new Function<FastInputModel, FastInputModel>() {
            @Override
            public FastInputModel apply(FastInputModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map pass-through. alterPayPwd and alterMobile below follow the same shape, each calling its
     * own service method.
     */
    public Observable<JsonObject> alterPwd (Map<String,Object> map) {
        return observe(mMyService.alterPwd(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Map pass-through to the service's alterPayPwd, raw JSON result.
     */
    public Observable<JsonObject> alterPayPwd (Map<String,Object> map) {
        return observe(mMyService.alterPayPwd(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Map pass-through to the service's alterMobile, raw JSON result.
     */
    public Observable<JsonObject> alterMobile (Map<String,Object> map) {
        return observe(mMyService.alterMobile(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map pass-through. delBankAccount takes an int id, and getBankAccount takes nothing and
     * returns BankListModel.
     */
    public Observable<JsonObject> addBankAccount (Map<String,Object> map) {
        return observe(mMyService.addBankAccount(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, raw JSON result.
     */
    public Observable<JsonObject> delBankAccount (int id) {
        return observe(mMyService.delBankAccount(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes no arguments and yields BankListModel.
     */
    public Observable<BankListModel> getBankAccount () {
        return observe(mMyService.getBankAccount().map(new Function<BankListModel, BankListModel>() {
            @Override
            public BankListModel apply(BankListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map pass-through. All payment fields must already be in the map, since this class adds none.
     */
    public Observable<JsonObject> paymentOrder (Map<String,Object> map) {
        return observe(mMyService.paymentOrder(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards the password string untouched and returns raw JSON.
     */
    public Observable<JsonObject> checkLoginPwd (String password) {
        return observe(mMyService.checkLoginPwd(password).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards only the status string and yields MyCouponModel, with no page argument.
     */
    public Observable<MyCouponModel> getMyCouponList (String status) {
        return observe(mMyService.getMyCouponList(status).map(new Function<MyCouponModel, MyCouponModel>() {
            @Override
            public MyCouponModel apply(MyCouponModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards status, then page, and yields CouponCenterModel, a different type from
     * getMyCouponList.
     */
    public Observable<CouponCenterModel> getCouponList (String status, int page) {
        return observe(mMyService.getCouponList(status,page).map(new Function<CouponCenterModel, CouponCenterModel>() {
            @Override
            public CouponCenterModel apply(CouponCenterModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes no arguments and yields CashModel.
     */
    public Observable<CashModel> initCash () {
        return observe(mMyService.initCash().map(new Function<CashModel, CashModel>() {
            @Override
            public CashModel apply(CashModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Here price is an int, whereas doRecharge takes price as a String. Callers must convert to
     * whole numbers before calling this one.
     */
    public Observable<JsonObject> doCash (int price, String password) {
        return observe(mMyService.doCash(price,password).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only query yielding CashRecordModel.
     */
    public Observable<CashRecordModel> cashRecord (int page) {
        return observe(mMyService.cashRecord(page).map(new Function<CashRecordModel, CashRecordModel>() {
            @Override
            public CashRecordModel apply(CashRecordModel models) throws Exception {
                return models;
            }
        }));
    }

    public Observable<SignModel> getSignData (String date) {
        return observe(mMyService.getSignData().map(new Function<SignModel, SignModel>() {
            @Override
            public SignModel apply(SignModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards the date string unchanged. Its format must match what the service expects, because
     * nothing here parses it.
     */
    public Observable<SignDataModel> getSignDataByMonth (String date) {
        return observe(mMyService.getSignDataByMonth(date).map(new Function<SignDataModel, SignDataModel>() {
            @Override
            public SignDataModel apply(SignDataModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes no arguments and yields SignRankingModel.
     */
    public Observable<SignRankingModel> getSignRanking () {
        return observe(mMyService.getSignRanking().map(new Function<SignRankingModel, SignRankingModel>() {
            @Override
            public SignRankingModel apply(SignRankingModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards page, then the type string, and yields ScoreRecordModel.
     */
    public Observable<ScoreRecordModel> getScoreRecord (int page, String type) {
        return observe(mMyService.getScoreRecord(page, type).map(new Function<ScoreRecordModel, ScoreRecordModel>() {
            @Override
            public ScoreRecordModel apply(ScoreRecordModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query yielding BillListModel.
     */
    public Observable<BillListModel> getBillRecord (int page) {
        return observe(mMyService.getBillRecord(page).map(new Function<BillListModel, BillListModel>() {
            @Override
            public BillListModel apply(BillListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only query yielding RechargeRecordModel.
     */
    public Observable<RechargeRecordModel> rechargeRecord (int page) {
        return observe(mMyService.rechargeRecord(page).map(new Function<RechargeRecordModel, RechargeRecordModel>() {
            @Override
            public RechargeRecordModel apply(RechargeRecordModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes no arguments and yields MainModel unchanged.
     */
    public Observable<MainModel> getMainData () {
        return observe(mMyService.getMainData().map(new Function<MainModel, MainModel>() {
            @Override
            public MainModel apply(MainModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards parent_id as the only argument and yields CategoryModel.
     */
    public Observable<CategoryModel> getChildrenCategory (int parent_id) {
        return observe(mMyService.getChildrenCategory(parent_id).map(new Function<CategoryModel, CategoryModel>() {
            @Override
            public CategoryModel apply(CategoryModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes goods_id as a String, passed through unchanged. The ForPrice methods below add an
     * addressId in front of this same argument.
     */
    public Observable<OrderShowModel> orderShow (String goods_id) {
        return observe(mMyService.orderShow(goods_id).map(new Function<OrderShowModel, OrderShowModel>() {
            @Override
            public OrderShowModel apply(OrderShowModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * addressId comes first, then goods_id. The three ForPrice methods share this argument shape,
     * but each has its own model type.
     */
    public Observable<OrderShowModelForPrice> orderShowForPrice (int addressId, String goods_id) {
        return observe(mMyService.orderShowForPrice(addressId,goods_id).map(new Function<OrderShowModelForPrice, OrderShowModelForPrice>() {
            @Override
            public OrderShowModelForPrice apply(OrderShowModelForPrice models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same argument shape as orderShowForPrice, yielding OrderShowGroupModelForPrice from the
     * service's groupOrderShowForPrice.
     */
    public Observable<OrderShowGroupModelForPrice> groupOrderShowForPrice (int addressId, String goods_id) {
        return observe(mMyService.groupOrderShowForPrice(addressId,goods_id).map(new Function<OrderShowGroupModelForPrice, OrderShowGroupModelForPrice>() {
            @Override
            public OrderShowGroupModelForPrice apply(OrderShowGroupModelForPrice models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same argument shape again, yielding OrderShowScoreModelForPrice from the service's
     * scoreOrderShowForPrice.
     */
    public Observable<OrderShowScoreModelForPrice> scoreOrderShowForPrice (int addressId, String goods_id) {
        return observe(mMyService.scoreOrderShowForPrice(addressId,goods_id).map(new Function<OrderShowScoreModelForPrice, OrderShowScoreModelForPrice>() {
            @Override
            public OrderShowScoreModelForPrice apply(OrderShowScoreModelForPrice models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Takes only goods_id, like orderShow, but yields OrderShowScoreModel.
     */
    public Observable<OrderShowScoreModel> scoreOrderShow (String goods_id) {
        return observe(mMyService.scoreOrderShow(goods_id).map(new Function<OrderShowScoreModel, OrderShowScoreModel>() {
            @Override
            public OrderShowScoreModel apply(OrderShowScoreModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Yields the same OrderShowModel as orderShow, fetched through the service's groupOrderShow.
     */
    public Observable<OrderShowModel> groupOrderShow (String goods_id) {
        return observe(mMyService.groupOrderShow(goods_id).map(new Function<OrderShowModel, OrderShowModel>() {
            @Override
            public OrderShowModel apply(OrderShowModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards page, then status, both ints. Swapping them compiles but sends them reversed.
     */
    public Observable<OrderListModel> getOrderList (int page, int status) {
        return observe(mMyService.getOrderList(page,status).map(new Function<OrderListModel, OrderListModel>() {
            @Override
            public OrderListModel apply(OrderListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same page and status order as getOrderList, yielding GroupOrderListModel.
     */
    public Observable<GroupOrderListModel> getGroupOrderList (int page, int status) {
        return observe(mMyService.getGroupOrderList(page,status).map(new Function<GroupOrderListModel, GroupOrderListModel>() {
            @Override
            public GroupOrderListModel apply(GroupOrderListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, raw JSON result. receiveGroupOrder below is the parallel call with its own
     * service method.
     */
    public Observable<JsonObject> receiveOrder (int id) {
        return observe(mMyService.receiveOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and always passes the fixed int 1 to the service, so callers cannot vary
     * that value.
     */
    public Observable<JsonObject> readAllMessage () {
        return observe(mMyService.readAllMessage(1).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes the ids as one String, passed through unchanged. No joining or splitting happens here,
     * unlike readNotice below, which takes a single int.
     */
    public Observable<JsonObject> readNotices (String ids) {
        return observe(mMyService.readNotices(ids).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, raw JSON result.
     */
    public Observable<JsonObject> readNotice (int id) {
        return observe(mMyService.readNotice(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, forwarded to the service's receiveGroupOrder.
     */
    public Observable<JsonObject> receiveGroupOrder (int id) {
        return observe(mMyService.receiveGroupOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Callers pass nothing. The one service argument is fixed inside this method.
     */
    public Observable<JsonObject> doSign () {
        return observe(mMyService.doSign("").map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, raw JSON result. delGroupOrder below calls its own service method with the
     * same shape.
     */
    public Observable<JsonObject> delOrder (int id) {
        return observe(mMyService.delOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, forwarded to the service's delGroupOrder.
     */
    public Observable<JsonObject> delGroupOrder (int id) {
        return observe(mMyService.delGroupOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards id, then address_id, both ints. Swapping them compiles but sends the values
     * reversed.
     */
    public Observable<JsonObject> alterAddress (int id, int address_id) {
        return observe(mMyService.alterAddress(id, address_id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Same id and address_id order as alterAddress, sent through the service's alterGroupAddress.
     */
    public Observable<JsonObject> alterGroupAddress (int id, int address_id) {
        return observe(mMyService.alterGroupAddress(id, address_id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id forwarded to the service method of the same spelling.
     */
    public Observable<JsonObject> cancleOrder (int id) {
        return observe(mMyService.cancleOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id forwarded to the service's cancleGroupOrder.
     */
    public Observable<JsonObject> cancleGroupOrder (int id) {
        return observe(mMyService.cancleGroupOrder(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards pay_pwd untouched and returns raw JSON, so the caller reads the check result from
     * the JsonObject.
     */
    public Observable<JsonObject> checkPayPwd (String pay_pwd) {
        return observe(mMyService.checkPayPwd(pay_pwd).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards address_id, the is_fictitious flag and the cart_ids string in that order. The
     * boolean and the string reach the service as given.
     */
    public Observable<MakeOrderModel> makeOrder (int address_id, boolean is_fictitious, String cart_ids ) {
        return observe(mMyService.makeOrder(address_id,is_fictitious,cart_ids).map(new Function<MakeOrderModel, MakeOrderModel>() {
            @Override
            public MakeOrderModel apply(MakeOrderModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Calls makeGroupeOrder on the service. The makeGroupOrder call below is a different service
     * method, though both take address_id and goods_id and return MakeOrderModel.
     */
    public Observable<MakeOrderModel> makeGroupeOrder (int address_id,String goods_id) {
        return observe(mMyService.makeGroupeOrder(address_id,goods_id).map(new Function<MakeOrderModel, MakeOrderModel>() {
            @Override
            public MakeOrderModel apply(MakeOrderModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Same address_id and goods_id shape, but it yields ScoreMakeOrderModel instead of
     * MakeOrderModel.
     */
    public Observable<ScoreMakeOrderModel> makeScoreOrder (int address_id,String goods_id) {
        return observe(mMyService.makeScoreOrder(address_id,goods_id).map(new Function<ScoreMakeOrderModel, ScoreMakeOrderModel>() {
            @Override
            public ScoreMakeOrderModel apply(ScoreMakeOrderModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Calls the service's makeGroupOrder, distinct from makeGroupeOrder above despite the
     * identical signature and model.
     */
    public Observable<MakeOrderModel> makeGroupOrder (int address_id,String goods_id) {
        return observe(mMyService.makeGroupOrder(address_id,goods_id).map(new Function<MakeOrderModel, MakeOrderModel>() {
            @Override
            public MakeOrderModel apply(MakeOrderModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, emitting OrderDetailsModel unchanged.
     */
    public Observable<OrderDetailsModel> getOrderDetails (int id) {
        return observe(mMyService.getOrderDetails(id).map(new Function<OrderDetailsModel, OrderDetailsModel>() {
            @Override
            public OrderDetailsModel apply(OrderDetailsModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, emitting GroupOrderDetailsModel from its own service method.
     */
    public Observable<GroupOrderDetailsModel> getGroupOrderDetails (int id) {
        return observe(mMyService.getGroupOrderDetails(id).map(new Function<GroupOrderDetailsModel, GroupOrderDetailsModel>() {
            @Override
            public GroupOrderDetailsModel apply(GroupOrderDetailsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards the int type, then the is_point string, and yields ArticleListModel.
     */
    public Observable<ArticleListModel> getArticleList (int type, String is_point) {
        return observe(mMyService.getArticleList(type,is_point).map(new Function<ArticleListModel, ArticleListModel>() {
            @Override
            public ArticleListModel apply(ArticleListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and returns raw JSON.
     */
    public Observable<JsonObject> getHelpData () {
        return observe(mMyService.getHelpData().map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, yielding ArticleModel.
     */
    public Observable<ArticleModel> getArticleDetails (int id) {
        return observe(mMyService.getArticleDetails(id).map(new Function<ArticleModel, ArticleModel>() {
            @Override
            public ArticleModel apply(ArticleModel models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Forwards the int status as is. No check limits which values reach the service.
     */
    public Observable<JsonObject> changeRecommendSwitch (int status) {
        return observe(mMyService.changeRecommendSwitch(status).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * Takes no arguments and yields RuleModel.
     */
    public Observable<RuleModel> getRuleData () {
        return observe(mMyService.getRuleData().map(new Function<RuleModel, RuleModel>() {
            @Override
            public RuleModel apply(RuleModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map-driven query yielding ScoreShopListModel.
     */
    public Observable<ScoreShopListModel> getScoreShopGoods (Map<String,Object> map) {
        return observe(mMyService.getScoreShopGoods(map).map(new Function<ScoreShopListModel, ScoreShopListModel>() {
            @Override
            public ScoreShopListModel apply(ScoreShopListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and yields FriendModel. getFriendList below is the paged call.
     */
    public Observable<FriendModel> getFriendData () {
        return observe(mMyService.getFriendData().map(new Function<FriendModel, FriendModel>() {
            @Override
            public FriendModel apply(FriendModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards level, then page, both ints, and yields FriendListModel.
     */
    public Observable<FriendListModel> getFriendList (int level, int page ) {
        return observe(mMyService.getFriendList(level,page).map(new Function<FriendListModel, FriendListModel>() {
            @Override
            public FriendListModel apply(FriendListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Emits the raw OkHttp ResponseBody instead of a parsed model. The subscriber must read and
     * close the body, since OkHttp requires every response body to be closed.
     */
    public Observable<ResponseBody> getQRCode (String url, int w) {
        return observe(mMyService.getQRCode(url, w).map(new Function<ResponseBody, ResponseBody>() {
            @Override
            public ResponseBody apply(ResponseBody models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and returns raw JSON.
     */
    public Observable<JsonObject> getShareRegister () {
        return observe(mMyService.getShareRegister().map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and yields RefundParamsModel.
     */
    public Observable<RefundParamsModel> getRefundParams () {
        return observe(mMyService.getRefundParams().map(new Function<RefundParamsModel, RefundParamsModel>() {
            @Override
            public RefundParamsModel apply(RefundParamsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, yielding RefundDetailsModel.
     */
    public Observable<RefundDetailsModel> getRefundDetails (int id) {
        return observe(mMyService.getRefundDetails(id).map(new Function<RefundDetailsModel, RefundDetailsModel>() {
            @Override
            public RefundDetailsModel apply(RefundDetailsModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Page-only query yielding RefundListModel.
     */
    public Observable<RefundListModel> getRefundList (int page) {
        return observe(mMyService.getRefundList(page).map(new Function<RefundListModel, RefundListModel>() {
            @Override
            public RefundListModel apply(RefundListModel models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, yielding RefundHistoryModel.
     */
    public Observable<RefundHistoryModel> getRefundHistory (int id) {
        return observe(mMyService.getRefundHistory(id).map(new Function<RefundHistoryModel, RefundHistoryModel>() {
            @Override
            public RefundHistoryModel apply(RefundHistoryModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map pass-through. editRefund below follows the same shape with its own service method.
     */
    public Observable<JsonObject> applyRefund (Map<String,Object> map) {
        return observe(mMyService.applyRefund(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Map pass-through to the service's editRefund, raw JSON result.
     */
    public Observable<JsonObject> editRefund (Map<String,Object> map) {
        return observe(mMyService.editRefund(map).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, forwarded to the service method of the same spelling.
     */
    public Observable<JsonObject> cancleRefund (int id) {
        return observe(mMyService.cancleRefund(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Single int id, raw JSON result.
     */
    public Observable<JsonObject> delRefund (int id) {
        return observe(mMyService.delRefund(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }


    /**
     * The loader name and the service name differ here: this calls noticeExpressList. The next two
     * methods return the same NoticeExpressModel.
     */
    public Observable<NoticeExpressModel> getNoticeExpress (int page) {
        return observe(mMyService.noticeExpressList(page).map(new Function<NoticeExpressModel, NoticeExpressModel>() {
            @Override
            public NoticeExpressModel apply(NoticeExpressModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Calls the service's noticeSystemList and yields NoticeExpressModel.
     */
    public Observable<NoticeExpressModel> getNoticeSystem (int page) {
        return observe(mMyService.noticeSystemList(page).map(new Function<NoticeExpressModel, NoticeExpressModel>() {
            @Override
            public NoticeExpressModel apply(NoticeExpressModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Calls the service's noticeMessageList and yields NoticeExpressModel.
     */
    public Observable<NoticeExpressModel> getNoticeMessage (int page) {
        return observe(mMyService.noticeMessageList(page).map(new Function<NoticeExpressModel, NoticeExpressModel>() {
            @Override
            public NoticeExpressModel apply(NoticeExpressModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and returns raw JSON.
     */
    public Observable<JsonObject> checkState () {
        return observe(mMyService.checkState().map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards the socketId string unchanged and returns raw JSON.
     */
    public Observable<JsonObject> bindSocket (String socketId) {
        return observe(mMyService.bindSocket(socketId).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Forwards page, then the type string, and yields ShopChatModel.
     */
    public Observable<ShopChatModel> getShopChat (int page, String type) {
        return observe(mMyService.getShopChat(page,type).map(new Function<ShopChatModel, ShopChatModel>() {
            @Override
            public ShopChatModel apply(ShopChatModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes to_user_id as an int. sendMessage below takes the same id as a String, so callers may
     * need to convert between the two.
     */
    public Observable<ChatHistoryModel> getHistoryMessage (int page, int to_user_id) {
        return observe(mMyService.getHistoryMessage(page,to_user_id).map(new Function<ChatHistoryModel, ChatHistoryModel>() {
            @Override
            public ChatHistoryModel apply(ChatHistoryModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards to_user_id, then content, both strings, passed through without trimming.
     */
    public Observable<JsonObject> sendMessage (String to_user_id, String content) {
        return observe(mMyService.sendMessage(to_user_id,content).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }
    /**
     * Takes no arguments and yields MessageDataBean.
     */
    public Observable<MessageDataBean> getMessageData () {
        return observe(mMyService.getMessageData().map(new Function<MessageDataBean, MessageDataBean>() {
            @Override
            public MessageDataBean apply(MessageDataBean models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Page-only query yielding MessageListModel.
     */
    public Observable<MessageListModel> getMessageList (int page) {
        return observe(mMyService.getMessageList(page).map(new Function<MessageListModel, MessageListModel>() {
            @Override
            public MessageListModel apply(MessageListModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards appVersionCode, then deviceType, both strings, and yields VersionModel.
     */
    public Observable<VersionModel> checkVersion (String appVersionCode, String deviceType) {
        return observe(mMyService.checkVersion(appVersionCode, deviceType).map(new Function<VersionModel, VersionModel>() {
            @Override
            public VersionModel apply(VersionModel models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Takes no arguments and returns raw JSON.
     */
    public Observable<JsonObject> cancleAccount () {
        return observe(mMyService.cancleAccount().map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Forwards province, city and area in that order as strings and returns raw JSON.
     */
    public Observable<JsonObject> getAreaId (String province, String city, String area) {
        return observe(mMyService.getAreaId(province, city, area).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }

    /**
     * Single int id, raw JSON result.
     */
    public Observable<JsonObject> getLocation (int id) {
        return observe(mMyService.getLocation(id).map(new Function<JsonObject, JsonObject>() {
            @Override
            public JsonObject apply(JsonObject models) throws Exception {
                return models;
            }
        }));
    }






}
