package com.dalridex.sonneries.dzwonki.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

/**
 * Popup menu anchored on a view.
 */
public class QuickAction extends PopupWindow {

    public int isOn;

    public QuickAction(Context context) {
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }

    public void show(View anchor) {
        showAsDropDown(anchor);
        isOn = 1;
    }

    @Override
    public void dismiss() {
        super.dismiss();
        isOn = 0;
    }
}
