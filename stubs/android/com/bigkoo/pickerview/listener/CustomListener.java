// Stand-in for Android-PickerView (not served by any registry): gets the inflated custom picker layout to wire its buttons.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface CustomListener {
    void customLayout(View v);
}
