/*
 * A bottom sheet where the shopper picks one value for each product spec and a quantity, then adds
 * to the cart or buys. getInstance builds one shared object. Its constructor inflates the layout,
 * wires the close, preview, quantity and button listeners, and creates the full-screen
 * PopupWindow. show loads a GoodsDetailsModel.DataBean into the views, and SkusAdapter renders one
 * tag row per spec. Each tag tap records that row's pick in map; once every row has a pick, the
 * picks are matched against each sku's difference list to set id, image, price and stock. dismiss
 * only hides the window, while destoryDialog also drops the window and the shared instance.
 */
package com.cybevo.jinmicang.weight;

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
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.GoodsDetailsModel;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SpecPopUpWindow {
    /**
     * Context from the first getInstance call. It is used for inflation, Glide and the preview,
     * and the preview casts it to Activity.
     */
    private Context mContexct;
    private ConstraintLayout root;//根布局
    private RecyclerView recyclerView;
    private ImageView iv;//封面图
    private ImageView closeIv;//关闭
    private TextView priceTv;//价格
    private TextView stockTv;//库存
    private TextView chooseTv;//选择提示
    private FlowTagLayout tagLayout;
    private TextView cutTv;//减数量
    private TextView addTv;//加数量
    private Button addCarBtn,buyBtn;//加入购物车、立即购买
    private EditText et;//数量
    /**
     * One LocalMedia per sku, in sku order, holding that sku's thumbnail path. Each show rebuilds
     * it, and the picture preview reads it.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();
    /**
     * Index in selectList where the preview opens. This class only ever holds 0 here, so the first
     * sku thumbnail is shown first.
     */
    private int mPosition = 0;
    /**
     * Shared object handed out by getInstance and cleared by destoryDialog.
     */
    private static SpecPopUpWindow instance = null;
    private PopupWindow mPopupWindow;
    private SkusAdapter adapter;
    private GoodsDetailsModel.DataBean myModel;
    /**
     * Id of the sku that matches the current picks, or 0 when there is no full match. The buy
     * button refuses to go on while this is 0.
     */
    private int id;
    /**
     * Current pick for each spec row, keyed by the row's adapter position. Its values are compared
     * with each sku's difference list.
     */
    private Map<Integer, String> map = new HashMap<>();

    /**
     * Called on every show, so the rows and their tag listeners are rebuilt from the new model
     * instead of reusing the last product's adapter.
     */
    private void initRecyc(GoodsDetailsModel.DataBean myModel) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContexct));
        adapter = new SkusAdapter(R.layout.item_goods_skus, myModel.getSpec_list());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    OnItemClickListener onClickListener;

    /**
     * Looks up the platform's status_bar_height dimension by name and returns its pixel size.
     * Returns 0 when the resource id lookup gives 0.
     */
    public int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        int statusBarHeight = 0;
        if (resourceId > 0) {
            statusBarHeight = context.getResources().getDimensionPixelSize(resourceId);
        }
        return statusBarHeight;
    }


    /**
     * Private, so objects come only from getInstance. The work here happens once per object, while
     * product data is loaded later by show. The layout is inflated with no parent, so the
     * PopupWindow below becomes its container.
     */
    private SpecPopUpWindow(Context context) {
        this.mContexct = context;
        View view = LayoutInflater.from(context).inflate(R.layout.layout_spec_pop, null);
        root = (ConstraintLayout) view.findViewById(R.id.layout_spec_pop_root);
        recyclerView = (RecyclerView) view.findViewById(R.id.pop_spec_tag_rv);
        iv = (ImageView) view.findViewById(R.id.pop_spec_img);
        closeIv = (ImageView) view.findViewById(R.id.pop_spec_close);
        priceTv = (TextView) view.findViewById(R.id.pop_spec_price);
        stockTv = (TextView) view.findViewById(R.id.pop_spec_stock);
        chooseTv = (TextView) view.findViewById(R.id.pop_spec_choose);
        tagLayout = (FlowTagLayout) view.findViewById(R.id.pop_spec_tag);
        cutTv = (TextView) view.findViewById(R.id.pop_spec_cut);
        addTv = (TextView) view.findViewById(R.id.pop_spec_add);
        addCarBtn = (Button) view.findViewById(R.id.pop_spec_addcar);
        buyBtn = (Button) view.findViewById(R.id.pop_spec_buy);
        addTv = (TextView) view.findViewById(R.id.pop_spec_add);
        et = (EditText) view.findViewById(R.id.pop_spec_et);
        //关闭
        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only hides the window. The object and its PopupWindow stay ready for the next
                // show.
                dismiss();
            }
        });
        //点击图片看大图
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Opens a full-screen preview of the sku thumbnails, starting at mPosition. The
                // cast requires the stored context to be an Activity.
                PictureSelector.create((Activity) context)
                        .themeStyle(R.style.picture_default_style)
                        .setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED)
                        .isNotPreviewDownload(true)
                        .imageEngine(GlideEngine.createGlideEngine())
                        .openExternalPreview(mPosition, selectList);
            }
        });
        //数量-1
        cutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing if the field is empty or not a number. Tapping
                // minus never goes below 1, but typing 0 directly is not prevented.
                int cut;
                try {
                    cut = Integer.parseInt(et.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                if (cut == 1) {
                    return;
                }
                et.setText(String.valueOf(cut - 1));
            }
        });
        //数量+1
        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int cut;
                try {
                    cut = Integer.parseInt(et.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // Like minus, non-numeric text leaves the field as it is. No upper cap is applied
                // here.
                et.setText(String.valueOf(cut + 1));
            }
        });
        //加入购物车
        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Forwards the tap even when id is 0, and passes the quantity as the raw field
                // text. onClickListener must be set before this tap.
                onClickListener.onClick(view, id, et.getText().toString());
            }
        });
        //立即购买
        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 0 means no sku fully matches the picks, so buying is stopped with a prompt to
                // choose a spec.
                if (id == 0) {
                    ToastUtil.getInstance().showToast("请选择规格");
                    return;
                }
                onClickListener.onClick(view, id, et.getText().toString());
            }
        });

        // The window is full-screen in both directions. The touch interceptor below treats the
        // area above root as outside the sheet.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));//半透明背景
        // Replaces the BitmapDrawable set two lines above, because the last call decides the
        // window background.
        mPopupWindow.setBackgroundDrawable(dw);
        mPopupWindow.setFocusable(true);//点击返回键的时候，PopupWindow消失
        mPopupWindow.setClippingEnabled(true);

        mPopupWindow.setOutsideTouchable(false);
        // The quantity field needs the keyboard. ADJUST_RESIZE asks for the window to be resized
        // rather than covered when the keyboard opens.
        mPopupWindow.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);


        //内容布局
        mPopupWindow.setContentView(view);


        //点击内容区域上方时关闭并销毁
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Touch y is measured against the full-screen window, and the check closes on
                    // anything above the bottom root-height pixels. Example: with a window 1920 px
                    // tall and root 800 px, a release at y 1000 closes and destroys, while y 1200
                    // falls on the sheet and passes through.
                    if (event.getY() < (v.getHeight() - root.getHeight())) {
                        mPopupWindow.dismiss();
                        // Unlike the close icon, this also drops the shared instance, so the next
                        // getInstance builds a new window.
                        destoryDialog();
                        return true;
                    }

                }
                // Returning false lets the event reach the content views as usual.
                return false;
            }
        });

    }

    /**
     * 自定义popupWindow里面相应的按钮点击事件
     */
    public interface OnItemClickListener {

        /**
         * id is the matched sku id, or 0 from add-to-cart when nothing matches. num is the
         * quantity field's text as typed.
         */
        void onClick(View view, int id, String num);
    }


    /**
     * Builds the object on first use with the given context. Later calls return it and ignore
     * their context until destoryDialog clears instance.
     */
    public static SpecPopUpWindow getInstance(Context context) {
        if (instance == null) {
            synchronized (SpecPopUpWindow.class) {//防止多线程同时访问
                if (instance == null) {
                    instance = new SpecPopUpWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing while the window is already showing, or after destoryDialog has nulled it. The
     * model needs a non-empty album and skus list, because entry 0 of each is read. A null model
     * is still stored before the early return.
     */
    public void show(View v, GoodsDetailsModel.DataBean myModel) {
        this.myModel = myModel;
        if (myModel == null) return;
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                List<String> nameList = new ArrayList<>();
                for (int i = 0; i < myModel.getSpec_list().size(); i++) {
                    nameList.add(myModel.getSpec_list().get(i).getName());
                }
                selectList.clear();
                // Clearing id and map starts each showing with no recorded picks.
                id = 0;
                map.clear();
                for (int i = 0; i < myModel.getSkus().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(myModel.getSkus().get(i).getThumbnail());
                    selectList.add(localMedia);
                }
                initRecyc(myModel);
                Glide.with(mContexct).load(myModel.getAlbum().get(0)).into(iv);
                priceTv.setText("¥ " + myModel.getPrice());
                // The stock text is filled from the first sku but stays hidden until a full match
                // shows that sku's own stock.
                stockTv.setText("库存"+myModel.getSkus().get(0).getStock()+"件");
                stockTv.setVisibility(View.GONE);
                // The spec names come from the list's bracketed toString form, prompting for every
                // spec at once.
                chooseTv.setText("请选择：" + StringUtils.strip(nameList.toString(), "[]"));
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }

    }
    /**
     * Works like the two-argument show, except id and map are not reset. A sku id and picks from
     * an earlier showing stay in effect while the tag rows are rebuilt.
     */
    public void show(View v, GoodsDetailsModel.DataBean myModel,boolean bb) {
        this.myModel = myModel;
        if (myModel == null) return;
        if (mPopupWindow != null) {
            if (!mPopupWindow.isShowing()) {
                List<String> nameList = new ArrayList<>();
                for (int i = 0; i < myModel.getSpec_list().size(); i++) {
                    nameList.add(myModel.getSpec_list().get(i).getName());
                }
                selectList.clear();
                for (int i = 0; i < myModel.getSkus().size(); i++) {
                    LocalMedia localMedia = new LocalMedia();
                    localMedia.setPath(myModel.getSkus().get(i).getThumbnail());
                    selectList.add(localMedia);
                }
                initRecyc(myModel);
                Glide.with(mContexct).load(myModel.getAlbum().get(0)).into(iv);
                priceTv.setText("¥ " + myModel.getPrice());
                stockTv.setText("库存"+myModel.getSkus().get(0).getStock()+"件");
                stockTv.setVisibility(View.GONE);
                chooseTv.setText("请选择：" + StringUtils.strip(nameList.toString(), "[]"));
                mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
            }
        }

    }
    /**
     * 隐藏PopWindow
     */
    public void dismiss() {
        // Does nothing when the window is already hidden or has been destroyed.
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }

    }

    /**
     * 隐藏销毁PopWindow
     */
    public void destoryDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {

            mPopupWindow.dismiss();
        }
        // After this, this object's show and dismiss skip the null window, and getInstance builds
        // a replacement.
        mPopupWindow = null;
        instance = null;
    }

    /**
     * Must be called before either button is tapped, since both buttons call onClickListener
     * directly.
     */
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;

    }

    /**
     * Renders one row per spec: the spec's name and a FlowTagLayout of its values. Tag selections
     * in a row update map and the sku match.
     */
    private class SkusAdapter extends BaseQuickAdapter<GoodsDetailsModel.DataBean.SpecListBean, BaseViewHolder> {
        private List<GoodsDetailsModel.DataBean.SpecListBean> list;

        public SkusAdapter(int layoutResId, @Nullable List<GoodsDetailsModel.DataBean.SpecListBean> data) {
            super(layoutResId, data);
            this.list = data;
        }

        @Override
        protected void convert(BaseViewHolder holder, GoodsDetailsModel.DataBean.SpecListBean bean) {
            holder.setText(R.id.item_goods_skus_name, bean.getName());
            FlowTagLayout tagLayout = holder.getView(R.id.item_goods_skus_tag);
            tagLayout.setTagCheckedMode(1);
            List<String> tagList = new ArrayList<>();
            // Keeps only the item list of the spec at this holder's position. For example, row 1
            // gets list.get(1).getItem(), so each row shows just its own values.
            for (int i = 0; i < list.size(); i++) {
                if (i == holder.getAbsoluteAdapterPosition()) {
                    tagList.addAll(list.get(i).getItem());
                }
            }
            // A new tag adapter and listener are made on each bind, so the listener's tagList and
            // holder belong to this row.
            TagAdapterForSkuPop<String> adapter = new TagAdapterForSkuPop<>(mContexct);
            tagLayout.setAdapter(adapter);
            adapter.clearAndAddAll(tagList);
            tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, int position) {
                    // Together with the branch below, map ends up holding this row's tapped value
                    // when the tag is selected, and no entry for the row when it is not.
                    if (map.size() > holder.getAbsoluteAdapterPosition()) {
                        map.remove(holder.getAbsoluteAdapterPosition());
                    }
                    if (parent.getChildAt(position).isSelected()) {
                        map.put(holder.getAbsoluteAdapterPosition(), tagList.get(position));
                    } else {
                        map.remove(holder.getAbsoluteAdapterPosition());
                    }
                    // The values come from a HashMap, and List.equals below compares element by
                    // element in order. A match needs them to come out in the same order as the
                    // sku's difference list.
                    List<String> chooseList = new ArrayList<>(map.values());
                    TLog.error(myModel.getSkus().size()+"chooseList-------" + chooseList.toString());
                    // A sku is matched only once every spec row has a pick. A full set of picks
                    // that no sku's difference equals clears id and restores the product image
                    // and price.
                    if (chooseList.size() == myModel.getSpec_list().size()) {
                        // Example with two spec rows: picking A on row 0 and B on row 1 gives a
                        // two-item chooseList. The first sku whose difference equals [A, B]
                        // supplies id, thumbnail, price and stock.
                        for (int i = 0; i < myModel.getSkus().size(); i++) {
                            if (chooseList.equals(myModel.getSkus().get(i).getDifference())) {
                                id = myModel.getSkus().get(i).getId();
                                Glide.with(mContexct).load(myModel.getSkus().get(i).getThumbnail()).into(iv);
                                priceTv.setText("¥ " + myModel.getSkus().get(i).getPrice());
                                stockTv.setVisibility(View.VISIBLE);
                                stockTv.setText("库存"+myModel.getSkus().get(i).getStock()+"件");
                                chooseTv.setText("已选择：" + StringUtils.strip(myModel.getSkus().get(i).getDifference().toString(), "[]"));
                                return;
                            }

                        }
                        // chooseTv keeps its earlier text in this case.
                        id = 0;
                        Glide.with(mContexct).load(myModel.getAlbum().get(0)).into(iv);
                        priceTv.setText("¥ " + myModel.getPrice());
                        stockTv.setVisibility(View.GONE);
                    } else {
                        // Fewer picks than rows, such as after deselecting a tag, returns to the
                        // same state show starts with.
                        id=0;
                        List<String> nameList = new ArrayList<>();
                        for (int i = 0; i < myModel.getSpec_list().size(); i++) {
                            nameList.add(myModel.getSpec_list().get(i).getName());
                        }
                        Glide.with(mContexct).load(myModel.getAlbum().get(0)).into(iv);
                        priceTv.setText("¥ " + myModel.getPrice());
                        stockTv.setText("库存"+myModel.getSkus().get(0).getStock()+"件");
                        stockTv.setVisibility(View.GONE);
                        chooseTv.setText("请选择：" + StringUtils.strip(nameList.toString(), "[]"));
                    }

                }
            });

        }
    }
}
