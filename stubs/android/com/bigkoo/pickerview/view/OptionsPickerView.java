// Stand-in for Android-PickerView (not served by any registry): a dialog with the custom layout over a plain list; a tap picks a row, returnData reports it.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.pickerview.listener.CustomListener;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;

import java.util.List;

public class OptionsPickerView<T> {
    private final OnOptionsSelectListener listener;
    private final Dialog dialog;
    private final View customView;
    private final ListView listView;
    private int selected;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener, int layoutRes,
                             CustomListener customListener, int selected) {
        this.listener = listener;
        this.selected = selected;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        customView = layoutRes == 0 ? null : LayoutInflater.from(context).inflate(layoutRes, root, false);
        if (customView != null) {
            root.addView(customView);
            if (customListener != null) {
                customListener.customLayout(customView);
            }
        }
        listView = new ListView(context);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OptionsPickerView.this.selected = position;
            }
        });
        root.addView(listView);
        dialog = new Dialog(context);
        dialog.setContentView(root);
    }

    public void setPicker(List<T> options) {
        listView.setAdapter(new ArrayAdapter<>(listView.getContext(), android.R.layout.simple_list_item_1, options));
    }

    public void show() {
        dialog.show();
    }

    public void dismiss() {
        dialog.dismiss();
    }

    /** Reports the current row to the OnOptionsSelectListener. */
    public void returnData() {
        if (listener != null) {
            // Options two and three are always 0 in this stub, and the view passed is the custom
            // layout, or null without one; Android-PickerView reports the current item of each of
            // its wheels.
            listener.onOptionsSelect(selected, 0, 0, customView);
        }
    }
}
