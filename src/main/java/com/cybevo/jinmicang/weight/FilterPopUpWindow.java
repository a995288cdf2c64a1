/*
 * Builds one shared full-screen filter panel in a PopupWindow, where the user sets a price range,
 * one city, one brand and a yes/no tasting flag, then passes those values to a registered
 * listener. The constructor inflates the layout and wires two three-column selectable grids, a
 * radio group, a reset button and a confirm button. All of them write into the shared fields
 * areaId, brandName and eatFlag. When show is given search data, it fills the grids once and sets
 * each section's visibility from that data's is_show flags. Confirm reports the fields and
 * dismisses, while a tap outside the panel's width discards the instance, so the next getInstance
 * builds a fresh window.
 */
package com.cybevo.jinmicang.weight;

import android.content.Context;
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
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.cybevo.jinmicang.R;
import com.cybevo.jinmicang.model.GoodsModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FilterPopUpWindow {
    /**
     * Created lazily by getInstance and reset to null by destoryDialog, so the selections below
     * last only as long as this instance does.
     */
    private static FilterPopUpWindow instance;
    private PopupWindow mPopupWindow;
    private Context mContexct;
    private LinearLayout root;
    private LinearLayout cityLl;//城市
    private LinearLayout brandLl;//品牌
    private LinearLayout eatLl;//试吃
    private RadioGroup radioGroup;//是否试吃
    private EditText et1;//价格区间最小值
    private EditText et2;//价格区间最大值
    private Button btn1;
    private Button btn2;
    private RecyclerView cityRv;
    private List<GoodsModel.CommonSearchBean.CityBean.DataBean> cityList = new ArrayList<>();
    private FilterCityAdapter cityAdapter;
    private RecyclerView brandRv;
    private List<GoodsModel.CommonSearchBean.BrandBean.DataBeanX> brandList = new ArrayList<>();
    private FilterBrandAdapter brandAdapter;

    /**
     * "0" is both the starting value and the value after reset, so the listener gets "0" when no
     * city is picked.
     */
    private String areaId = "0";//城市id
    private String brandName = "";//品牌名称
    /**
     * This is 0 both when "no" is picked and when nothing is picked, so the listener cannot tell
     * those apart.
     */
    private int eatFlag;//1是 0否

    private FilterPopUpWindow(Context context) {
        mContexct = context;
        View dialogView = LayoutInflater.from(context).inflate(R.layout.layout_filter_pop, null);
        LinearLayout connect_usb_bt = (LinearLayout) dialogView.findViewById(R.id.connect_usb_bt);
        // The width is 300 raw pixels, not dp, so the panel's physical width changes with screen
        // density.
        ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(300, ConstraintLayout.LayoutParams.MATCH_PARENT);
        connect_usb_bt.setLayoutParams(params);

        root = (LinearLayout) dialogView.findViewById(R.id.pop_filter_ll);
        cityLl = (LinearLayout) dialogView.findViewById(R.id.pop_filter_city_ll);
        brandLl = (LinearLayout) dialogView.findViewById(R.id.pop_filter_brand_ll);
        eatLl = (LinearLayout) dialogView.findViewById(R.id.pop_filter_eat_ll);
        radioGroup = (RadioGroup) dialogView.findViewById(R.id.pop_filter_rgp);
        et1 = (EditText) dialogView.findViewById(R.id.pop_filter_et1);
        et2 = (EditText) dialogView.findViewById(R.id.pop_filter_et2);
        btn1 = (Button) dialogView.findViewById(R.id.pop_filter_btn1);
        btn2 = (Button) dialogView.findViewById(R.id.pop_filter_btn2);
        cityRv = dialogView.findViewById(R.id.pop_filter_city_rv);
        cityAdapter = new FilterCityAdapter(R.layout.item_filter_city, cityList);
        // Three columns, with the same setup used for the brand grid below.
        cityRv.setLayoutManager(new FullyGridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        cityRv.setAdapter(cityAdapter);
        cityAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Single selection: the clicked city's id becomes areaId and every other item is
                // unchecked, and the full refresh redraws the cell that was highlighted before.
                areaId = cityList.get(position).getId();
                for (int i = 0; i < cityList.size(); i++) {
                    if (i == position) {
                        cityList.get(i).setChecked(true);
                    } else {
                        cityList.get(i).setChecked(false);
                    }
                }
                cityAdapter.notifyDataSetChanged();
            }
        });

        brandRv = dialogView.findViewById(R.id.pop_filter_brand_rv);
        brandAdapter = new FilterBrandAdapter(R.layout.item_filter_brand, brandList);
        brandRv.setLayoutManager(new FullyGridLayoutManager(context, 3, RecyclerView.VERTICAL, false));
        brandRv.setAdapter(brandAdapter);
        brandAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Same single-selection rule as the city grid, but it stores the brand's name, not
                // an id.
                brandName = brandList.get(position).getName();
                for (int i = 0; i < brandList.size(); i++) {
                    if (i == position) {
                        brandList.get(i).setChecked(true);
                    } else {
                        brandList.get(i).setChecked(false);
                    }
                }
                brandAdapter.notifyDataSetChanged();
            }
        });
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any id other than pop_filter_rbtn1 gives 0, including the -1 that clearCheck
                // reports.
                if (checkedId == R.id.pop_filter_rbtn1) {
                    eatFlag = 1;
                } else {
                    eatFlag = 0;
                }
            }
        });

        btn1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset puts every filter value back to its starting state but leaves the popup
                // open.
                et1.setText("");
                et2.setText("");
                brandName = "";
                areaId = "0";
                eatFlag = 0;
                for (int i = 0; i < cityList.size(); i++) {
                    cityList.get(i).setChecked(false);
                }
                cityAdapter.notifyDataSetChanged();
                for (int i = 0; i < brandList.size(); i++) {
                    brandList.get(i).setChecked(false);
                }
                brandAdapter.notifyDataSetChanged();
                // clearCheck also fires the radio listener with -1, which sets eatFlag to 0 again.
                radioGroup.clearCheck();
            }
        });


        btn2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The price fields are passed as raw text and may be empty. setOnItemClickListener
                // must have been called before confirm is tapped.
                onClickListener.onClick(v, et1.getText().toString(), et2.getText().toString(), areaId, brandName, eatFlag);
                mPopupWindow.dismiss();
            }
        });

        mPopupWindow = new PopupWindow(dialogView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mPopupWindow.setBackgroundDrawable(new BitmapDrawable());
        mPopupWindow.setAnimationStyle(R.style.right_popwindow_anim_style);
        // This is black at alpha 0x50, about 31%, and it replaces the BitmapDrawable set just
        // above, dimming the area around the panel.
        ColorDrawable dw = new ColorDrawable(Color.parseColor("#50000000"));
        mPopupWindow.setBackgroundDrawable(dw);
        // Focusable lets the price EditTexts take the keyboard, and ADJUST_RESIZE below shrinks
        // the window when the keyboard appears.
        mPopupWindow.setFocusable(true);
        mPopupWindow.setClippingEnabled(false);
        mPopupWindow.setOutsideTouchable(false);
        mPopupWindow.setContentView(dialogView);
        mPopupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mPopupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // A release whose x lies left of (window width − root width) closes the panel; for
                // example, with a 1080 px window and a 300 px root, x < 780 closes it. Touches
                // inside the panel return false and pass through.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getX() < (v.getWidth() - root.getWidth())) {
                    mPopupWindow.dismiss();
                    // This also clears the singleton and the window, so current selections and
                    // loaded lists are dropped.
                    destoryDialog();
                    return true;
                }
                return false;
            }
        });
    }

    public static FilterPopUpWindow getInstance(Context context) {
        // The first caller's context is kept for the instance's whole life, and contexts from
        // later calls are ignored until destoryDialog runs.
        if (instance == null) {
            synchronized (FilterPopUpWindow.class) {
                if (instance == null) {
                    instance = new FilterPopUpWindow(context);
                }
            }
        }
        return instance;
    }

    /**
     * Without search data, all three optional sections are hidden and only the price range shows.
     * Nothing happens if the panel is already showing or the window has been destroyed.
     */
    public void show(View view) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            cityLl.setVisibility(View.GONE);
            brandLl.setVisibility(View.GONE);
            eatLl.setVisibility(View.GONE);
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void show(View view, GoodsModel.CommonSearchBean commonSearchBean) {
        if (mPopupWindow != null && !mPopupWindow.isShowing()) {
            if (commonSearchBean != null) {
                // The lists are filled only while empty, so the first bean's data and the user's
                // checks stay the same across later calls with other beans.
                if (cityList.size() < 1) {
                    cityList.addAll(commonSearchBean.getCity().getData());
                    cityAdapter.notifyDataSetChanged();
                }

                if (brandList.size() < 1) {
                    brandList.addAll(commonSearchBean.getBrand().getData());
                    brandAdapter.notifyDataSetChanged();
                }

                // Visibility is worked out again on every show, unlike the list contents.
                if (!commonSearchBean.getCity().isIs_show()) {
                    cityLl.setVisibility(View.GONE);
                } else {
                    cityLl.setVisibility(View.VISIBLE);
                }

                if (!commonSearchBean.getBrand().isIs_show()) {
                    brandLl.setVisibility(View.GONE);
                } else {
                    brandLl.setVisibility(View.VISIBLE);
                }

                if (!commonSearchBean.getForetaste().isIs_show()) {
                    eatLl.setVisibility(View.GONE);
                } else {
                    eatLl.setVisibility(View.VISIBLE);
                }
            } else {
                cityLl.setVisibility(View.GONE);
                brandLl.setVisibility(View.GONE);
                eatLl.setVisibility(View.GONE);
            }
            mPopupWindow.showAtLocation(view, Gravity.BOTTOM, 0, 0);
        }
    }


    public void dismiss() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
    }

    /**
     * Afterwards this object's show and dismiss do nothing because mPopupWindow is null, so
     * callers must get a new one from getInstance.
     */
    public void destoryDialog() {
        if (mPopupWindow != null && mPopupWindow.isShowing()) {
            mPopupWindow.dismiss();
        }
        mPopupWindow = null;
        instance = null;
    }

    OnItemClickListener onClickListener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onClickListener = onItemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * The arguments are min price text, max price text, city id ("0" for none), brand name (""
         * for none) and tasting flag (1 yes, 0 otherwise).
         */
        void onClick(View view, String price1, String pirce2, String city_id, String brand_name, int is_eat);
    }

    private class FilterCityAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.CityBean.DataBean, BaseViewHolder> {

        public FilterCityAdapter(int layoutResId, @Nullable List<GoodsModel.CommonSearchBean.CityBean.DataBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.CommonSearchBean.CityBean.DataBean item) {
            helper.setText(R.id.item_filter_city_tv, item.getName());
            // Checked state mirrors the item's flag set by the click handler, so the selected cell
            // is drawn as checked.
            helper.setChecked(R.id.item_filter_city_tv, item.isChecked());
        }
    }

    private class FilterBrandAdapter extends BaseQuickAdapter<GoodsModel.CommonSearchBean.BrandBean.DataBeanX, BaseViewHolder> {

        public FilterBrandAdapter(int layoutResId, @Nullable List<GoodsModel.CommonSearchBean.BrandBean.DataBeanX> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, GoodsModel.CommonSearchBean.BrandBean.DataBeanX item) {
            helper.setText(R.id.item_filter_brand_tv, item.getName());
            // Same checked-state display as the city cell.
            helper.setChecked(R.id.item_filter_brand_tv, item.isChecked());
        }
    }

}
