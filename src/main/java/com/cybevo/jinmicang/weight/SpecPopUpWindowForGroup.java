/*
 * Shows a full-screen popup for choosing a group-buy product's specs, an optional people-count
 * tier and a quantity, then passes the result to a listener. The instance is shared, and each
 * `show` clears the chosen SKU id, tier id, discount and per-row choices before the popup opens.
 * Each spec row's tag taps write into `map`. Once every row has a choice, the chosen values are
 * matched against each SKU's value list to set `id`, the picture, the stock and the price. Callers
 * get the popup from `getInstance`, set the listener, then call `show` with a non-null model.
 */
package com.cybevo.jinmicang.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.GroupGoodsDetailsModel;
import com.cybevo.jinmicang.utils.StringUtils;
import com.cybevo.jinmicang.utils.TLog;
import com.cybevo.jinmicang.utils.ToastUtil;
import com.cybevo.jinmicang.weight.taglayout.FlowTagLayout;
import com.cybevo.jinmicang.weight.taglayout.OnTagSelectListener;
import com.cybevo.jinmicang.weight.taglayout.TagAdapterForSkuPop;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Only one popup exists at a time, held in `instance`, until `destoryDialog` clears it.
 */
public class SpecPopUpWindowForGroup {
    private static SpecPopUpWindowForGroup instance;
    private PopupWindow mPopupWindow;
    private ConstraintLayout root;
    private RecyclerView recyclerView;
    private ImageView iv;
    private ImageView closeIv;
    private TextView priceTv;
    private TextView stockTv;
    private TextView chooseTv;
    private TextView cutTv;
    private TextView addTv;
    private Button addCarBtn;
    private Button buyBtn;
    private EditText et;
    private SkusAdapter adapter;
    /**
     * Maps a spec row's adapter position to the tag text chosen in that row; a row with no choice
     * has no key.
     */
    private Map<Integer, String> map = new HashMap<>();
    private GroupGoodsDetailsModel.DataBean myModel;
    private LinearLayout ladderLl;
    private FlowTagLayout ladderTag;
    private Context mContexct;
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Index of the first image the preview opens on.
     */
    private int mPosition;
    /**
     * Id of the SKU whose values match all chosen tags; 0 means no full match yet.
     */
    private int id;
    /**
     * Id of the chosen people-count tier, 0 until one is tapped.
     */
    private int ladderId;
    /**
     * Price string that the tier discount is applied to, held as text and parsed at each use.
     */
    private String skuPrice;
    /**
     * Discount percent of the chosen tier, such as 90 for 90%; 0 means no tier has been chosen
     * since the last show.
     */
    private double ladderPercent;
    private String mGroupType;

    /**
     * Builds the view tree and window once per instance, so the context given here is the one
     * every later show uses.
     */
    private SpecPopUpWindowForGroup(Context context) {
        mContexct = context;
        View contentView = LayoutInflater.from(mContexct).inflate(R.layout.layout_spec_pop_group, null);
        root = contentView.findViewById(R.id.layout_spec_pop_root);
        ladderLl = contentView.findViewById(R.id.pop_group_ladder_ll);
        recyclerView = contentView.findViewById(R.id.pop_spec_tag_rv);
        iv = contentView.findViewById(R.id.pop_spec_img);
        closeIv = contentView.findViewById(R.id.pop_spec_close);
        priceTv = contentView.findViewById(R.id.pop_spec_price);
        stockTv = contentView.findViewById(R.id.pop_spec_stock);
        chooseTv = contentView.findViewById(R.id.pop_spec_choose);
        ladderTag = contentView.findViewById(R.id.pop_group_ladder_tag);
        cutTv = contentView.findViewById(R.id.pop_spec_cut);
        addTv = contentView.findViewById(R.id.pop_spec_add);
        addCarBtn = contentView.findViewById(R.id.pop_spec_addcar);
        buyBtn = contentView.findViewById(R.id.pop_spec_buy);
        addTv = contentView.findViewById(R.id.pop_spec_add);
        et = contentView.findViewById(R.id.pop_spec_et);
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Casts the context to Activity, so `getInstance` must first be called with an
                // Activity or this tap throws.
                PictureSelector.create((Activity) context)

                        .themeStyle(R.style.picture_default_style) // xml设置主题
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)// 预览图片长按是否可以下载
                        .imageEngine(GlideEngine.createGlideEngine())// 外部传入图片加载引擎，必传项
                        .openExternalPreview(mPosition, selectList);
            }
        });

        cutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing if the field is empty or not an integer. The count
                // never goes below 1 through this button, but a value typed directly into the
                // field is not checked.
                int num;
                try {
                    num = Integer.parseInt(et.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (num == 1) {
                    return;
                }
                et.setText(String.valueOf(num - 1));
            }
        });
        // No upper limit is applied; text that does not parse as an int, including values above
        // 2147483647, leaves the field unchanged.
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int num;
                try {
                    num = Integer.parseInt(et.getText().toString()) + 1;
                } catch (NumberFormatException e) {
                    return;
                }
                et.setText(String.valueOf(num));
            }
        });
        // Forwards the current ids even when no SKU is matched (`id` 0) or no tier is chosen
        // (`ladderId` 0), and passes quantity as raw text.
        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onClickListener.onClick(view, id, ladderId, et.getText().toString());
            }
        });
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Buying needs a full SKU match first; otherwise a toast asks the user to choose a
                // spec.
                if (0 == id) {
                    ToastUtil.getInstance().showToast("请选择规格");
                    return;
                }
                onClickListener.onClick(view, id, ladderId, et.getText().toString());
            }
        });

        // The window covers the whole screen; the content sits at the bottom and the rest is the
        // dimmed area above it.
        mPopupWindow = new PopupWindow(contentView,  //内容View
                FrameLayout.LayoutParams.MATCH_PARENT,//宽
                FrameLayout.LayoutParams.MATCH_PARENT//高
        );
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        // Black at alpha 0x50, about 31% opaque, shades the screen above the content.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(contentView);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        // Taps are caught here because the full-screen window never gets outside touches.
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                //由于我popWindow是全屏的，所以需要判断点击的位置，点击内容布局自己处理，否则就取消它
                if (event.getAction() == MotionEvent.ACTION_UP && event.getY() < v.getHeight() - root.getHeight()) {
                    mPopupWindow.dismiss();
                    // Unlike the close icon, this also drops the shared instance, so the next
                    // `getInstance` builds a new window.
                    destoryDialog();
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * A new adapter is made on every show, so the tag rows and their checked states are rebuilt
     * from the model rather than kept.
     */
    private void initRecyc(GroupGoodsDetailsModel.DataBean model) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContexct));
        adapter = new SkusAdapter(R.layout.item_goods_skus, model.getSpec_list());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        if ("ladder".equals(mGroupType)) {
            ladderLl.setVisibility(View.VISIBLE);
            // 单选
            ladderTag.setTagCheckedMode(1);
            List<String> chooseList = new ArrayList<>();
            // Each tier label is its people count plus a suffix; a tier with `people_num` 3 reads
            // "3人团". Label order follows `getLadderList`, so tag positions index that list
            // directly.
            for (int i = 0; i < model.getLadderList().size(); i++) {
                chooseList.add(model.getLadderList().get(i).getPeople_num() + "人团");
            }

            TagAdapterForSkuPop tagAdapter = new TagAdapterForSkuPop(mContexct);
            ladderTag.setAdapter(tagAdapter);
            tagAdapter.clearAndAddAll(chooseList);
            ladderTag.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, int position) {
                    ladderId = model.getLadderList().get(position).getId();
                    // The discount is read as text and parsed, so it must print as a number or
                    // this throws.
                    ladderPercent = Double.parseDouble("" + model.getLadderList().get(position).getDiscount());
                    if (0 != id) {
                        // The price updates only if a SKU is already matched. With discount 85 and
                        // price "19.99", 0.85 × 19.99 = 16.9915, which rounds half-up to 16.99 and
                        // shows as "¥ 16.99".
                        BigDecimal bigDecimal = new BigDecimal(ladderPercent / 100 * Double.parseDouble(skuPrice));
                        double result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                        priceTv.setText("¥ " + result);
                    }
                }
            });
        } else {
            ladderLl.setVisibility(View.GONE);
        }
    }

    /**
     * Reads the platform's status bar height resource and returns 0 when the lookup finds no such
     * resource.
     */
    public int getStatusBarHeight(Context context) {
        int statusBarHeight = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * The context is used only when the instance is created; later calls return the existing popup
     * and ignore their argument until `destoryDialog` runs.
     */
    public static SpecPopUpWindowForGroup getInstance(Context context) {
        if (null == instance) {
            synchronized (SpecPopUpWindowForGroup.class) {
                if (null == instance) {
                    instance = new SpecPopUpWindowForGroup(context);
                }
            }
        }
        return instance;
    }

    /**
     * The group type and model are stored before the null check, so a null model still replaces
     * the stored values, but the popup does not open.
     */
    public void show(View parent, GroupGoodsDetailsModel.DataBean model, String groupType) {
        mGroupType = groupType;
        myModel = model;
        if (null == myModel) {
            return;
        }
        // Calling `show` while the popup is open does nothing. Once `destoryDialog` has run, a
        // held reference to the old instance also does nothing here.
        if (null != mPopupWindow && !mPopupWindow.isShowing()) {
            id = 0;
            ladderId = 0;
            ladderPercent = 0;
            map.clear();
            if (!"ladder".equals(model.getGroup().getGroup_type())) {
                ladderLl.setVisibility(View.GONE);
            }
            // The prompt lists every spec row's name until all rows are chosen.
            List<String> chooseList = new ArrayList<>();
            for (int i = 0; i < model.getSpec_list().size(); i++) {
                chooseList.add(model.getSpec_list().get(i).getName());
            }
            // The preview list is rebuilt from this model's thumbnails on every show. mPosition is
            // never changed here, so the preview always opens at 0.
            selectList.clear();
            for (int i = 0; i < model.getSkus().size(); i++) {
                LocalMedia localMedia = new LocalMedia();
                localMedia.setPath(model.getSkus().get(i).getThumbnail());
                selectList.add(localMedia);
            }
            initRecyc(model);
            // The model must have at least one album image and one SKU, or these lookups fail.
            Glide.with(mContexct)
                    .load(model.getAlbum().get(0))
                    .into(iv);
            if ("alone".equals(mGroupType)) {
                priceTv.setText("¥ " + model.getGroup().getAlone_price());
            } else {//全部 优惠团
                // `skuPrice` starts at the base price here, but the tier handler only uses it
                // after a SKU match has replaced it.
                skuPrice = model.getPrice();
                priceTv.setText("¥ " + model.getPrice());
            }
            // Stock text is filled from the first SKU but hidden until a full match shows the
            // matched SKU's stock.
            stockTv.setText("库存" + model.getSkus().get(0).getStock() + "件");
            stockTv.setVisibility(View.GONE);
            chooseTv.setText("请选择：" + StringUtils.strip(chooseList.toString(), "[]"));
            mPopupWindow.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Closes the window but keeps the instance and its views for the next `show`.
     */
    public void dismiss() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * After this, the instance is unusable; callers must use `getInstance` again, with a context,
     * to get a working popup.
     */
    public void destoryDialog() {
        if (null != mPopupWindow && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        instance = null;
    }

    /**
     * Each row is one spec with a single-choice tag group of its values, and taps update the
     * shared selection state.
     */
    private class SkusAdapter extends BaseQuickAdapter<GroupGoodsDetailsModel.DataBean.SpecListBean, BaseViewHolder> {
        private List<GroupGoodsDetailsModel.DataBean.SpecListBean> list;

        public SkusAdapter(int layoutResId, @Nullable List<GroupGoodsDetailsModel.DataBean.SpecListBean> list) {
            super(layoutResId, list);
            this.list = list;
        }

        @Override
        protected void convert(BaseViewHolder holder, GroupGoodsDetailsModel.DataBean.SpecListBean item) {
            holder.setText(R.id.item_goods_skus_name, item.getName());
            FlowTagLayout tagView = holder.getView(R.id.item_goods_skus_tag);
            // 单选
            tagView.setTagCheckedMode(1);
            final List<String> tagList = new ArrayList<>();
            // Takes the values of the spec at this holder's position, so each row shows only its
            // own spec's values.
            for (int i = 0; i < list.size(); i++) {
                if (i == holder.getAbsoluteAdapterPosition()) {
                    tagList.addAll(list.get(i).getItem());
                }
            }
            TagAdapterForSkuPop tagAdapter = new TagAdapterForSkuPop(mContexct);
            tagView.setAdapter(tagAdapter);
            tagAdapter.clearAndAddAll(tagList);
            tagView.setOnTagSelectListener(new OnTagSelectListener() {
                @SuppressLint("SetTextI18n")
                @Override
                public void onItemSelect(FlowTagLayout parent, int position) {
                    // The row's old choice is removed first. It is then put back as the tapped tag
                    // only if that tag is still selected, so tapping a chosen tag again clears the
                    // row.
                    if (map.size() > holder.getAbsoluteAdapterPosition()) {
                        map.remove(holder.getAbsoluteAdapterPosition());
                    }
                    if (parent.getChildAt(position).isSelected()) {
                        map.put(holder.getAbsoluteAdapterPosition(), tagList.get(position));
                    } else {
                        map.remove(holder.getAbsoluteAdapterPosition());
                    }
                    // The chosen values are compared as a list with each SKU's value list. For
                    // rows Color = "Red" and Size = "L", the list ["Red", "L"] matches only a SKU
                    // whose value list equals it in both order and count.
                    List<String> chooseList = new ArrayList<>(map.values());
                    TLog.error(myModel.getSkus().size() + "chooseList-------" + chooseList.toString());
                    // A full match is tried only when every spec row has a choice.
                    if (chooseList.size() == myModel.getSpec_list().size()) {
                        for (int i = 0; i < myModel.getSkus().size(); i++) {
                            if (chooseList.equals(myModel.getSkus().get(i).getDifference())) {
                                id = myModel.getSkus().get(i).getId();
                                Glide.with(mContexct)
                                        .load(myModel.getSkus().get(i).getThumbnail())
                                        .into(iv);
                                stockTv.setVisibility(View.VISIBLE);
                                stockTv.setText("库存" + myModel.getSkus().get(i).getStock() + "件");
                                chooseTv.setText("已选择：" + StringUtils.strip(myModel.getSkus().get(i).getDifference().toString(), "[]"));
                                if ("alone".equals(mGroupType)) {
                                    priceTv.setText("¥ " + myModel.getSkus().get(i).getMarket_price());
                                } else if ("ladder".equals(mGroupType)) {
                                    // In tier mode with no tier chosen, this returns after the SKU
                                    // id, picture, stock and choice text are set; the price and
                                    // `skuPrice` stay unchanged.
                                    if (0 == ladderPercent) {
                                        return;
                                    }
                                    // The matched SKU's price becomes the base for later tier
                                    // taps, and the shown price is that price times the tier
                                    // percent, rounded half-up to 2 decimal places.
                                    skuPrice = myModel.getSkus().get(i).getPrice();
                                    BigDecimal bigDecimal = new BigDecimal(ladderPercent / 100 * Double.parseDouble(skuPrice));
                                    double result = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                                    priceTv.setText("¥ " + result);
                                } else {//优惠团
                                    skuPrice = myModel.getSkus().get(i).getPrice();
                                    priceTv.setText("¥ " + skuPrice);
                                }
                                // Only the first matching SKU is used. If none matches, nothing
                                // here runs and `id` keeps its earlier value.
                                break;
                            }
                        }
                    } else {
                        // With any row unchosen, the popup returns to the state `show` sets up.
                        // `ladderId` and `ladderPercent` are kept, so a chosen tier still applies
                        // after the SKU is completed.
                        id = 0;
                        List<String> chooseList1 = new ArrayList<>();
                        for (int i = 0; i < myModel.getSpec_list().size(); i++) {
                            chooseList1.add(myModel.getSpec_list().get(i).getName());
                        }
                        Glide.with(mContexct)
                                .load(myModel.getAlbum().get(0))
                                .into(iv);
                        if ("alone".equals(mGroupType)) {
                            priceTv.setText("¥ " + myModel.getGroup().getAlone_price());
                        } else {
                            priceTv.setText("¥ " + myModel.getPrice());
                        }
                        stockTv.setText("库存" + myModel.getSkus().get(0).getStock() + "件");
                        stockTv.setVisibility(View.GONE);
                        chooseTv.setText("请选择：" + StringUtils.strip(chooseList1.toString(), "[]"));
                    }
                }
            });
        }

    }

    /**
     * Must be set before the add or buy button is tapped, since both call it directly.
     */
    OnItemClickListener onClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * `id` is the matched SKU or 0, `ladderId` is the chosen tier or 0, and `num` is the
         * quantity field's text, which may be empty or non-numeric.
         */
        void onClick(View v, int id, int ladderId, String num);
    }
}
