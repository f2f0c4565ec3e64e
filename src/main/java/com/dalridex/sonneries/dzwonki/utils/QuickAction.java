/*
 * Vertical popup of text items anchored below a view. addActionItem adds one clickable row per
 * call, show opens the popup as a drop-down, and a click closes it before reporting that item's id
 * to the listener. isOn tells whether show or dismiss ran last.
 */
package com.dalridex.sonneries.dzwonki.utils;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * Popup menu anchored on a view.
 */
public class QuickAction extends PopupWindow {

    /**
     * 1 after show, 0 after dismiss, and 0 before either.
     */
    public int isOn;

    private final LinearLayout mTrack;
    private OnActionItemClickListener mItemClickListener;

    public interface OnActionItemClickListener {
        void onItemClick(QuickAction source, int actionId);
    }

    public QuickAction(Context context) {
        // The popup is made focusable, and its content view is the LinearLayout that the next line
        // casts back.
        super(new LinearLayout(context), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mTrack = (LinearLayout) getContentView();
        mTrack.setOrientation(LinearLayout.VERTICAL);
    }

    public void addActionItem(final int actionId, String title) {
        TextView item = new TextView(mTrack.getContext());
        item.setText(title);
        // These padding values are in pixels.
        item.setPadding(24, 16, 24, 16);
        item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Because dismiss runs first, the listener already sees isOn as 0; with no
                // listener set, a click just closes the popup.
                dismiss();
                if (mItemClickListener != null) {
                    mItemClickListener.onItemClick(QuickAction.this, actionId);
                }
            }
        });
        mTrack.addView(item);
    }

    public void setOnActionItemClickListener(OnActionItemClickListener listener) {
        mItemClickListener = listener;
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
