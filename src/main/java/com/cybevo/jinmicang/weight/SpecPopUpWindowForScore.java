/*
 * Shows a full-screen popup anchored at the bottom, where the user picks one value in each spec
 * group of a points item and a quantity, then hands the chosen SKU id and quantity text to a
 * registered listener. getInstance creates one shared instance. show fills the views from a
 * DataBean and rebuilds the spec rows. Each row's tag selection writes into a map keyed by row
 * position, and once every group has a value the combined list is matched against each SKU's
 * difference list to set id, image, price and stock. setOnItemClickListener must be called before
 * either action button is pressed. destoryDialog clears both the window and the shared instance,
 * so the next getInstance builds a new one.
 */
package com.cybevo.jinmicang.weight;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.ScoreGoodsDetailsModel;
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

public class SpecPopUpWindowForScore {

    /**
     * Shared instance handed out by getInstance; destoryDialog sets it back to null.
     */
    private static SpecPopUpWindowForScore instance;
    private PopupWindow mPopupWindow;
    private Context mContexct;
    private ConstraintLayout root;
    private RecyclerView recyclerView;
    private ImageView iv;
    private ImageView closeIv;
    private TextView priceTv;
    private TextView stockTv;
    private TextView chooseTv;
    private FlowTagLayout tagLayout;
    private TextView cutTv;
    private TextView addTv;
    private Button addCarBtn;
    private Button buyBtn;
    private EditText et;
    private SkusAdapter adapter;
    /**
     * Id of the SKU that matches the current full selection, or 0 while there is no complete
     * match; the buy button refuses to go on at 0.
     */
    private int id;
    /**
     * Chosen tag text for each spec row, keyed by the row's adapter position. The list built from
     * its values is compared element by element with each SKU's difference list.
     */
    private Map<Integer,String> map = new HashMap<>();
    /**
     * Model from the last show call; the tag handlers read skus, spec_list, album and price from
     * it.
     */
    private ScoreGoodsDetailsModel.DataBean myModel;
    OnItemClickListener onClickListener;
    /**
     * Index in skus of the matched SKU, used as the starting page of the image preview.
     */
    private int mPosition;
    /**
     * One LocalMedia per SKU thumbnail, in skus order, so index mPosition previews the matched
     * SKU's image.
     */
    private ArrayList<LocalMedia> selectList = new ArrayList<>();

    /**
     * Inflates the layout once and wires every listener. The context must be an Activity, because
     * the image tap casts it for PictureSelector.
     */
    private SpecPopUpWindowForScore(Context context) {
        mContexct = context;
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_spec_pop_score, null);
        root = view.findViewById(R.id.layout_spec_pop_root);
        recyclerView = view.findViewById(R.id.pop_spec_tag_rv);
        iv = view.findViewById(R.id.pop_spec_img);
        closeIv = view.findViewById(R.id.pop_spec_close);
        priceTv = view.findViewById(R.id.pop_spec_price);
        stockTv = view.findViewById(R.id.pop_spec_stock);
        chooseTv = view.findViewById(R.id.pop_spec_choose);
        tagLayout = view.findViewById(R.id.pop_spec_tag);
        cutTv = view.findViewById(R.id.pop_spec_cut);
        addTv = view.findViewById(R.id.pop_spec_add);
        addCarBtn = view.findViewById(R.id.pop_spec_addcar);
        buyBtn = view.findViewById(R.id.pop_spec_buy);
        addTv = view.findViewById(R.id.pop_spec_add);
        et = view.findViewById(R.id.pop_spec_et);

        closeIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Previews all SKU thumbnails, starting at the matched SKU; before any match
                // mPosition is 0, so the preview opens on the first SKU.
                PictureSelector.create((Activity)  context).themeStyle(R.style.picture_default_style).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED).isNotPreviewDownload(true).imageEngine(GlideEngine.createGlideEngine()).openExternalPreview(mPosition, selectList);
            }
        });

        cutTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty text is ignored and 1 is the floor, so "3" becomes "2" while "1" stays
                // "1".
                if (et.getText().toString().isEmpty()) return;
                int num = Integer.parseInt(et.getText().toString());
                if (num == 1)return;
                et.setText(String.valueOf(num-1));
            }
        });

        addTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no upper bound here; "3" becomes "4".
                if (et.getText().toString().isEmpty()) return;
                int num = Integer.parseInt(et.getText().toString());
                et.setText(String.valueOf(num+1));
            }
        });

        addCarBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onClickListener.onClick(v,id,et.getText().toString());
            }
        });

        buyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An id of 0 means some group is unchosen or no SKU matched, so a toast is shown
                // and the listener is not called.
                if (id==0){
                    ToastUtil.getInstance().showToast("请选择规格");
                    return;
                }
                onClickListener.onClick(v,id,et.getText().toString());
            }
        });


        // The window fills the screen. The second setBackgroundDrawable replaces the first, giving
        // a translucent dark backdrop above the content panel.
        mPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.custom_popwindow_anim_style);
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        // Focusable lets the quantity EditText take keyboard input; the backdrop close is done by
        // the touch interceptor below.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(view);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @SuppressLint("ClickableViewAccessibility")
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                Log.e("onTouch---",v.getHeight()+"-"+event.getY()+"-"+root.getHeight()+"-"+event.getAction());
                // Releasing a touch above the content panel closes the popup
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    // Example: with a window height of 2000 and a panel height of 800, a release
                    // at y < 1200 lands on the backdrop. After dismiss, destoryDialog finds the
                    // window no longer showing and only nulls the fields.
                    if (event.getY() < v.getHeight() - root.getHeight()) {
                        mPopupWindow.dismiss();
                        destoryDialog();
                        return true;
                    }
                }
                return false;
            }
        });
    }


    /**
     * One row per spec group, each holding a FlowTagLayout of that group's item values.
     */
    class SkusAdapter extends BaseQuickAdapter<ScoreGoodsDetailsModel.DataBean.SpecListBean, BaseViewHolder> {

        /**
         * Same list as passed to super, read by row position to find this row's values.
         */
        private List<ScoreGoodsDetailsModel.DataBean.SpecListBean> list;

        public SkusAdapter(int layoutResId, @Nullable List<ScoreGoodsDetailsModel.DataBean.SpecListBean> data) {
            super(layoutResId, data);
            this.list = data;
        }

        @Override
        protected void convert(@NonNull BaseViewHolder holder, ScoreGoodsDetailsModel.DataBean.SpecListBean o) {
            holder.setText(R.id.item_goods_skus_name, o.getName());
            FlowTagLayout tagLayout = holder.getView(R.id.item_goods_skus_tag);
            tagLayout.setTagCheckedMode(1);
            List goodsSkusList = new ArrayList<String>();
            // Copies only the items of the row at this holder's position into goodsSkusList.
            for (int i = 0; i < list.size(); i++) {
                if (i == holder.getAbsoluteAdapterPosition()) {
                    goodsSkusList.addAll(list.get(i).getItem());
                }
            }
            TagAdapterForSkuPop tagAdapter = new TagAdapterForSkuPop(mContexct);
            tagLayout.setAdapter(tagAdapter);
            tagAdapter.clearAndAddAll(goodsSkusList);

            tagLayout.setOnTagSelectListener(new OnTagSelectListener() {
                @Override
                public void onItemSelect(FlowTagLayout parent, int position) {
                    if (map.size()>holder.getAbsoluteAdapterPosition())
                        map.remove(holder.getAbsoluteAdapterPosition());

                    // A selected tag stores its text under the row position and a deselected one
                    // removes the row, so the map size counts the rows that have a choice.
                    if (parent.getChildAt(position).isSelected()){
                        map.put(holder.getAbsoluteAdapterPosition(),(String)goodsSkusList.get(position));
                    }else {
                        map.remove(holder.getAbsoluteAdapterPosition());
                    }

                    List<String> chooseList = new ArrayList<>(map.values());
                    TLog.error(myModel.getSkus().size()+"chooseList-------"+chooseList.toString());

                    // Example: with groups for colour and size, choosing "red" and "L" gives
                    // ["red","L"]. The first SKU whose difference equals it supplies id, index,
                    // thumbnail, price, stock and the chosen text. If none is equal, id stays 0
                    // and the views keep their earlier content.
                    if (chooseList.size() == myModel.getSpec_list().size()){
                        id = 0;
                        for (int i = 0; i < myModel.getSkus().size(); i++) {
                            if (chooseList.equals(myModel.getSkus().get(i).getDifference())){
                                id = myModel.getSkus().get(i).getId();
                                mPosition = i;
                                Glide.with(mContexct).load(myModel.getSkus().get(i).getThumbnail()).into(iv);
                                priceTv.setText(myModel.getSkus().get(i).getPrice_text());
                                stockTv.setVisibility(View.VISIBLE);
                                stockTv.setText("库存"+myModel.getSkus().get(i).getIntegral_stock()+"件");
                                chooseTv.setText("已选择："+ StringUtils.strip(myModel.getSkus().get(i).getDifference().toString(),"[]"));
                                break;
                            }
                        }
                    }else{
                        // An incomplete selection restores the item-level view: the first album
                        // image, the item price, hidden stock and a prompt listing every group
                        // name. Album and skus must be non-empty here.
                        id = 0;
                        List<String> tag = new ArrayList<>();
                        for (int i =0; i <myModel.getSpec_list().size(); i++) {
                            tag.add(myModel.getSpec_list().get(i).getName());
                        }
                        Glide.with(mContexct).load(myModel.getAlbum().get(0)).into(iv);
                        priceTv.setText(myModel.getPrice_text());
                        stockTv.setText("库存"+myModel.getSkus().get(0).getIntegral_stock()+"件");
                        stockTv.setVisibility(View.GONE);
                        chooseTv.setText("请选择："+ StringUtils.strip(tag.toString(),"[]"));
                    }

                }
            });




        }
    }


    /**
     * A new adapter is built on each show, so the rows are rebuilt from spec_list with nothing
     * selected.
     */
    private void initRecyc(ScoreGoodsDetailsModel.DataBean data) {
        recyclerView.setLayoutManager(new LinearLayoutManager(mContexct));
        adapter = new SkusAdapter(R.layout.item_goods_skus, data.getSpec_list());
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
    }

    /**
     * Looks up the platform status_bar_height dimen by name; an identifier of 0 means it was not
     * found, and then 0 is returned.
     */
    public int getStatusBarHeight(Context context) {

        int result = 0;

        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");

        if (resourceId > 0) {

            result = context.getResources().getDimensionPixelSize(resourceId);

        }

        return result;

    }

    /**
     * The context of the first call is kept until destoryDialog; later calls ignore their context
     * argument.
     */
    public static SpecPopUpWindowForScore getInstance(Context context) {
        if (instance == null) {
            synchronized (SpecPopUpWindowForScore.class) {
                if (instance == null) {
                    instance = new SpecPopUpWindowForScore(context);
                }
            }
        }
        return instance;
    }

    /**
     * Does nothing when model is null or the popup is already showing. Album and skus must be
     * non-empty, because their first entries are read.
     */
    public void show(View v, ScoreGoodsDetailsModel.DataBean model) {
        this.myModel = model;
        if (model == null)return;
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            List<String> tag = new ArrayList<>();
            for (int i = 0; i < model.getSpec_list().size(); i++) {
                tag.add(model.getSpec_list().get(i).getName());
            }

            // Rebuilt in skus order so that mPosition indexes the matching thumbnail.
            selectList.clear();
            for (int i = 0; i < model.getSkus().size(); i++) {
                LocalMedia mediaBean = new LocalMedia();
                mediaBean.setPath(model.getSkus().get(i).getThumbnail());
                selectList.add(mediaBean);
            }

            // A fresh adapter drops the tag state of earlier rows, and the selection map and id
            // are reset with it.
            map.clear();
            id = 0;
            mPosition = 0;
            initRecyc(model);
            Glide.with(mContexct).load(model.getAlbum().get(0)).into(iv);
            priceTv.setText(model.getPrice_text());
            stockTv.setText("库存"+model.getSkus().get(0).getIntegral_stock()+"件");
            stockTv.setVisibility(View.GONE);
            chooseTv.setText("请选择："+ StringUtils.strip(tag.toString(),"[]"));
            // Bottom gravity with zero offsets; v only supplies the window to attach to.
            mPopupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Hides the window but keeps it and the instance for the next show.
     */
    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Afterwards this object can no longer show anything, because mPopupWindow is null; callers
     * must obtain a new one through getInstance.
     */
    public void destoryDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        instance = null;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        onClickListener = onItemClickListener;
    }

    /**
     * skuid is the current id field and num is the EditText text as typed, which may be empty.
     */
    public interface OnItemClickListener {
        void onClick(View v, int skuid, String num);
    }


}
